/*
 * A centred progress dialog driven by public fields. setMessage, setShowProgress and setClosable
 * only store values, and show() copies message, closable, showProgress and progress into the
 * views. Nothing reaches the screen until show() runs, so a visible dialog picks up a new progress
 * value only when show() is called again.
 */
package app.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog shown while a video's audio is extracted and turned into text. The percent is
 * kept in progress and drawn once the views are built and showing; the close button, when
 * enabled, just dismisses it.
 */
public class AudioParseDialog extends Dialog {

    public Context context;
    public View rootView;
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView percentText;
    public View closeView;
    /** True once onCreate has built the window, so the views can take the progress. */
    public boolean initialized = false;

    public String message;
    public boolean showProgress = false;
    public boolean closable = true;
    public int progress = 0;

    public AudioParseDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_audio_parse, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = rootView.findViewById(R.id.tv_content);
        progressBar = rootView.findViewById(R.id.progress_bar);
        percentText = rootView.findViewById(R.id.tv_progress);
        closeView = rootView.findViewById(R.id.iv_close);
        // Set once here. Because onCreate disables the back key and outside taps, this button is
        // the only user control in this class that closes the dialog.
        closeView.setOnClickListener(v -> dismiss());
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither the back key nor an outside tap closes it, so with closable false the dialog
        // stays open until code calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initialized = true;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    @Override
    public void show() {
        // A dead activity can't take a window: showing is skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
        messageView.setText(message);
        // closable is read on every show, so it can be changed between shows.
        closeView.setVisibility(closable ? View.VISIBLE : View.GONE);
        // The bar and the percent text share the showProgress flag, so they always appear or hide
        // together.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        percentText.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        progressBar.setProgress(progress);
        // The int is formatted into tv_percent; for example, progress 45 passes 45 as the
        // argument, and with the default 0 the bar is empty.
        percentText.setText(context.getString(R.string.tv_percent, progress));
    }
}
