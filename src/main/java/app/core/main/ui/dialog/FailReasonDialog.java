/*
 * Dialog that shows a subtitle and a list of rejected words joined into one text. The caller sets
 * subtitle and reasons before show, which skips a finishing or destroyed activity and then fills
 * the views. The confirm button only dismisses. onCreate centres a transparent, full-width window.
 */
package app.core.main.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a script failed the review: the server's message and the words it objected to. The button
 * closes it.
 */
public class FailReasonDialog extends Dialog {

    public Context context;
    public View rootView;
    public TextView subtitleView;
    public TextView reasonsView;

    public String subtitle;
    /**
     * Starts empty. setReasons may replace it with null, which show renders as empty text.
     */
    public List<String> reasons = new ArrayList<>();

    public FailReasonDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_fail_reason, null);
        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        subtitleView = rootView.findViewById(R.id.tv_content);
        reasonsView = rootView.findViewById(R.id.tv_tip);
        // The confirm button has no callback: it only closes the dialog.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setReasons(List<String> reasons) {
        // Holds the caller's list itself, so changes made to it before show are displayed.
        this.reasons = reasons;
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
        subtitleView.setText(subtitle);
        // A null or empty subtitle hides its view instead of leaving a blank line.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // For example, ["a", "b"] shows as "a、b".
        reasonsView.setText(reasons == null ? "" : TextUtils.join("、", reasons));
    }
}
