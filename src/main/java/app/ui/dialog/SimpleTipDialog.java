/*
 * Shows a centred, full-width two-button prompt with a title and a body, inflated with the main
 * theme but without an exchange link, tag view or styled body. The text fields are copied into the
 * views on each show, after super.show has run onCreate, and cancelability is applied in onCreate.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class SimpleTipDialog extends Dialog {

    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;
    public View closeView;
    public TextView tipView;

    public TipDialogListener listener;

    public Context context;
    public boolean cancelable = true;
    public boolean centered = false;

    public String titleText;
    public String contentText;
    public String leftText;
    public String rightText;
    public Object[] formatArgs;

    /**
     * Always starts cancelable; set cancelable before the first show to change that.
     */
    public SimpleTipDialog(Context context, TipDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        cancelable = true;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_general2_tip, null);
        // Requested before setContentView, the order Android's Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        leftView = rootView.findViewById(R.id.tv_left);
        rightView = rootView.findViewById(R.id.tv_right);
        closeView = rootView.findViewById(R.id.tv_close);
        tipView = rootView.findViewById(R.id.tv_tip);

        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void show() {
        // Returns without showing when the context is null or its activity is finishing or
        // destroyed, which keeps the window off a dead activity.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // The views are filled after super.show, so the first call sees the window onCreate set
        // up; text is re-applied on every call.
        super.show();
        closeView.setVisibility(View.GONE);
        // The centered flag selects centre alignment for the body; otherwise the text starts at
        // the leading edge.
        contentView.setGravity(centered ? (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL) : Gravity.START);

        // A new listener of each kind, holding this dialog, is attached on each show.
        leftView.setOnClickListener(new SimpleTipLeftClickListener(this));

        rightView.setOnClickListener(new SimpleTipRightClickListener(this));

        closeView.setOnClickListener(new SimpleTipCloseClickListener(this));

        titleView.setText(titleText);
        contentView.setText(contentText);
        leftView.setText(leftText);
        rightView.setText(rightText);
        String tip = null;

        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipView.setText(tip);
    }

    /**
     * Declares no methods; it only gives the listener field its type.
     */
    public interface TipDialogListener {
    }
}
