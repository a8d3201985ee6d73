/*
 * Dialog that shows a title and tip and puts copyUrl on the clipboard when tv_copy is tapped. The
 * caller sets the texts of titleView and tipView and the copyUrl field before showing. img_close
 * dismisses. Copying shows a toast and dismisses. onCreate centres a transparent, full-width
 * window.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.login.util.TouchUtil;
import app.media.MediaUtil;

/**
 * Shows a link with a tip and copies the link to the clipboard, e.g. the business upgrade address
 * from the updateCorp config.
 */
public class CopyUrlDialog extends Dialog {

    public final Context context;
    public final TextView titleView;
    public final TextView tipView;
    /**
     * The text put on the clipboard by the copy button.
     */
    public String copyUrl;

    public CopyUrlDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated through a clone carrying the main theme, with no parent.
        View contentView = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.dialog_copy_url, null);
        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        // The caller sets the texts of these views; nothing here fills them.
        titleView = contentView.findViewById(R.id.tv_title);
        tipView = contentView.findViewById(R.id.tv_tip);
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // Copies only when TouchUtil.isFastClick() returns true; otherwise the tap does
            // nothing.
            if (TouchUtil.isFastClick()) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the value held at tap time, so copyUrl may be set after the dialog is
                // shown.
                clipboard.setPrimaryClip(ClipData.newPlainText("url", copyUrl));
                MediaUtil.showToast(context.getString(R.string.tv_copy_url_success));
                // Closes right after the toast, so one successful tap ends the dialog.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window settings are applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
