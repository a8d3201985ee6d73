/*
 * Shows batch progress as a title, a subtitle, a bar and a percent text. The constructor inflates
 * a themed layout and finds the views. The caller sets centerTitle, subTitle and progress, and
 * bind copies them into the views on show and on each setProgress call made while showing.
 * onCreate centres a transparent, full-width window and turns off back-press and outside-touch
 * cancelling.
 */
package app.common.base.ui.dialog;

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
 * Progress of a batch upload or download: a title, a subtitle and the percent. It can't be
 * cancelled; the batch closes it when done.
 */
public class LoadingProgressDialog extends Dialog {

    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView subTitleView;
    public ProgressBar progressBar;
    public TextView percentText;

    public String centerTitle;
    public String subTitle;
    public int progress;

    public LoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
        // The inflater is cloned with the main theme so the layout's themed attributes resolve
        // against it.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_loading_progress, null);
        // Must come before setContentView. Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_content);
        progressBar = rootView.findViewById(R.id.progress_bar);
        percentText = rootView.findViewById(R.id.tv_progress);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both flags are false, so only code that calls dismiss closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Percent done, 0 to 100; shown at once when the dialog is up. */
    public void setProgress(int progress) {
        // Stored even while hidden so the next show binds the latest value.
        this.progress = progress;
        if (isShowing()) {
            bind();
        }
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
        // Binding after super.show puts fields set before show into the views.
        bind();
    }

    public void bind() {
        // Title changes made after show appear only at the next bind, which setProgress or show
        // triggers.
        titleView.setText(centerTitle);
        subTitleView.setText(subTitle);
        progressBar.setProgress(progress);
        // The int is passed as the argument of the tv_percent string resource's format.
        percentText.setText(context.getString(R.string.tv_percent, progress));
    }
}
