package app.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
 * Confirm dialog with a title, a message and a cancel and a confirm button. Its texts and flags are
 * public fields read when it is shown, so set them before calling show(). The args travel with the
 * dialog and are handed back to the listener with the click.
 */
public class ConfirmDialog extends Dialog {

    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public View closeView;
    public TextView tipView;

    public ConfirmDialogListener listener;

    public Context context;
    public boolean cancelable;
    /** Only the confirm button is shown. */
    public boolean singleButton = false;
    /** The confirm button is drawn bold, for a step that can't be undone. */
    public boolean highlightConfirm = false;

    public String title;
    public CharSequence message;
    public String cancelText;
    public String confirmText;
    public String tipText;
    // never null: the Kotlin listeners take the args as a vararg
    public Object[] args = new Object[0];

    /**
     * The cancelable value takes effect in onCreate, on the first show(), for the back key and
     * outside taps alike.
     */
    public ConfirmDialog(Context context, ConfirmDialogListener listener, boolean cancelable) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_general2_tip, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        cancelView = rootView.findViewById(R.id.tv_left);
        confirmView = rootView.findViewById(R.id.tv_right);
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
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCancelVisible(boolean visible) {
        singleButton = !visible;
    }

    /**
     * Fills title, message and both button texts in one call.
     */
    public void setup(String title, CharSequence message, String cancelText, String confirmText) {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void show() {
        // A dead activity can't take a window: showing is skipped.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        closeView.setVisibility(View.GONE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(message);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        confirmView.setTypeface(null, highlightConfirm ? Typeface.BOLD : Typeface.NORMAL);
        cancelView.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        tipView.setVisibility(TextUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
        tipView.setText(tipText);

        // Without a listener a button only closes the dialog; a listener decides itself.
        cancelView.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onCancel(cancelView.getText().toString(), args);
            }
        });
        confirmView.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onConfirm(confirmView.getText().toString(), args);
            }
        });
    }

    /**
     * Each button hands back its text and the dialog's args, so one listener can serve several
     * dialogs.
     */
    public interface ConfirmDialogListener {
        void onConfirm(String tag, Object... args);

        void onCancel(String tag, Object... args);
    }
}
