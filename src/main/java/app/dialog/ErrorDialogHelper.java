/*
 * One-button notice dialog. The constructor inflates a themed two-button layout and hides the left
 * and close buttons. show skips a finishing or destroyed activity, then applies title, message,
 * time, button text and cancelable from the fields. The button calls the callback with its current
 * text and args, or just dismisses when there is no callback. onCreate centres a transparent,
 * full-width window.
 */
package app.dialog;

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

/**
 * One-button notice dialog (errors, upgrade notes, messages). Title, message, time, button text and
 * the cancelable flag are public fields read at show time; the button goes to the callback, which dismisses the
 * dialog itself.
 */
public class ErrorDialogHelper extends Dialog {

    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView timeView;
    /**
     * When null, the button only dismisses. When set, the dialog stays open until the callback
     * dismisses it.
     */
    public DialogCallback callback;

    public String title;
    public CharSequence message;
    public String confirmText;
    /** Shown under the message when set, e.g. a message's publish time. */
    public String time;
    /**
     * Applied at show both to back-press and to outside touches.
     */
    public boolean cancelable;
    /**
     * Passed unchanged to the callback. Empty by default, so the callback never gets null args
     * from here.
     */
    public Object[] args = new Object[0];

    public ErrorDialogHelper(Context context, DialogCallback callback, boolean cancelable) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_general2_tip, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        confirmView = rootView.findViewById(R.id.tv_right);
        // The shared layout has two buttons and a close icon; only the right one is used here.
        rootView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_close).setVisibility(View.GONE);
        // tv_tip serves as the time line under the message.
        timeView = rootView.findViewById(R.id.tv_tip);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Keeps the field in step with direct calls, so the next show reapplies the latest value
        // rather than the constructor's.
        cancelable = flag;
        super.setCancelable(flag);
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
        // Both cancel modes follow the one flag. For example, false keeps the dialog up on
        // back-press and on touches outside it.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        titleView.setText(title);
        // An empty title hides its view. The message view is always shown, even when empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(message);
        timeView.setText(time);
        timeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        // An empty confirmText keeps the button text from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        // The listener is set again on each show, so it uses the callback and args held at that
        // time.
        confirmView.setOnClickListener(v -> {
            if (callback == null) {
                dismiss();
            } else {
                // The button's shown text is the tag. With confirmText "OK" the callback receives
                // "OK"; with none it receives the layout's text.
                callback.onConfirm(confirmView.getText().toString(), args);
            }
        });
    }

    public interface DialogCallback {
        /**
         * Gets the confirm button's text and the dialog's args. Dismissing is left to the
         * implementation.
         */
        void onConfirm(String tag, Object... args);
    }
}
