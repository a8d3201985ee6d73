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
import android.view.Window;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message. Built with a close listener it shows a close
 * button that hands the click to the listener. The message and cancelable flag are read at show
 * time.
 */
public class LoadingDialog extends Dialog {

    public Context context;
    public View rootView;
    public TextView messageView;
    public View closeView;
    public CloseListener listener;

    public String message;
    public boolean cancelable;

    public LoadingDialog(Context context) {
        this(context, null, true);
    }

    public LoadingDialog(Context context, CloseListener listener, boolean cancelable) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_loading, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = rootView.findViewById(R.id.tv_content);
        closeView = rootView.findViewById(R.id.iv_close);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
    }

    public void setMessage(String message) {
        this.message = message;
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
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        closeView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(v -> listener.onClose());
    }

    /** Called when the close button is tapped; the listener dismisses the dialog itself. */
    public interface CloseListener {
        void onClose();
    }
}
