/*
 * Shows a centred, full-width dialog with a title, an editable text and two buttons. The
 * constructor inflates the layout and finds the views. The texts come from the public fields and
 * are applied in show() after the window appears, so fields set before any show() call take
 * effect. Each button click reads the input text at click time and hands it to the listener
 * together with the extras array.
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
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input dialog for a new name. Title, current text, hint and button texts are public fields read
 * at show time; the buttons hand the typed text and the extras to the listener, which dismisses
 * the dialog itself.
 */
public class RenameDialog extends Dialog {

    public Context context;
    public View rootView;
    public TextView titleView;
    public EditText inputView;
    public TextView cancelView;
    public TextView confirmView;
    public InputDialogListener listener;

    public String title;
    public String content;
    public String hint;
    public String cancelText;
    public String confirmText;
    public Object[] extras;

    public RenameDialog(Context context, InputDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Inflating through a clone bound to the main-themed context makes the layout's views take
        // that theme's attributes rather than the caller context's.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_rename, null);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = rootView.findViewById(R.id.tv_title);
        inputView = rootView.findViewById(R.id.et_name);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent window background leaves only the layout's own background visible. The
        // layout then spans the screen width and is as tall as its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // The texts are set again on every show, so changing the fields between shows updates the
        // dialog.
        titleView.setText(title);
        inputView.setText(content);
        inputView.setHint(hint);
        // Places the cursor after the current text, for example after the 5th character for
        // "draft". This is skipped for null content, which leaves the field empty.
        if (content != null) {
            inputView.setSelection(content.length());
        }
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        // Without a listener, either button just closes the dialog. With a listener, the dialog
        // stays open until the listener closes it, so a listener can keep it open, for instance on
        // unusable input.
        cancelView.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onCancel(inputView.getText().toString(), extras);
            }
        });
        confirmView.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onConfirm(inputView.getText().toString(), extras);
            }
        });
    }

    public interface InputDialogListener {
        void onConfirm(String input, Object... extras);

        void onCancel(String input, Object... extras);
    }
}
