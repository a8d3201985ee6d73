/*
 * Shows a countdown prompt whose timer lives in a VideoNoteHelper reached through the listener.
 * show resets the time text and fills in the title and body. dismiss, also reached through cancel,
 * closes the window, cancels and clears the helper's timer, and notifies the helper through
 * onCountDialogDismiss.
 */
package app.ui.dialog;

import ai.cyvato.si_script.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.video.note.NoteDismissListener;
import app.video.note.VideoNoteHelper;

/**
 * @Description: 倒计时提示弹窗
 */
public class TimeCountDialog extends Dialog {
    public TimeCountListener listener;
    /**
     * Cleared to empty text on each show.
     */
    public TextView timeView;
    public TextView titleView;
    public TextView contentView;

    public String titleText;
    public String contentText;


    /**
     * Inflated with the plain context, without the main theme that the other tip dialogs apply.
     */
    public TimeCountDialog(Context context, TimeCountListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_time_count, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        timeView =view.findViewById(R.id.tv_time_count);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            // 关闭弹窗时停止倒计时
            VideoNoteHelper helper = ((NoteDismissListener) listener).helper;
            CountDownTimer timer = helper.timer;
            if (timer != null) {
                timer.cancel();
                helper.timer = null;
            }
            helper.onCountDialogDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Always cancelable by back press or an outside touch, and both paths end in dismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        timeView.setText("");
        // TextUtils.isEmpty treats null like empty, so a missing title or body shows as blank.
        titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        contentView.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
    }

    /**
     * Declares no methods; dismiss relies on the listener's concrete type.
     */
    public interface TimeCountListener {
    }
}
