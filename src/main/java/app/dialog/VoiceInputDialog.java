/*
 * Bottom voice-input panel whose microphone icon toggles recording and whose close icon dismisses
 * it, both behind TouchUtil.isFastClick(). State lives in recording and newInput: show resets
 * both, and each toggle updates the views before calling the listener. dismiss stops any running
 * recording before closing, then tells the listener. pause and onNetworkError only reset the view
 * state and do not call the listener.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.util.TouchUtil;
import app.media.MediaUtil;

/**
 * 语音输入面板：tapping the microphone starts and stops speaking; the host runs the recognizer and
 * types what it hears. The first start after the panel opens is a new input.
 */
public class VoiceInputDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public VoiceInputListener listener;
    public ImageView recordView;
    public TextView statusText;
    /**
     * Drives the status text and the icon's selected state through updateViews.
     */
    public boolean recording = false;
    /**
     * Stays true until the first start after each show, and is passed to startRecoding.
     */
    public boolean newInput = true;

    public VoiceInputDialog(Context context, VoiceInputListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        View rootView = inflater.inflate(R.layout.dialog_voice_input, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordView = rootView.findViewById(R.id.iv_voice_ani);
        statusText = rootView.findViewById(R.id.tv_voice_status);
        recordView.setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text field behind stays usable while the panel is open.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches outside do not close the panel; it closes through the close icon or a dismiss
        // call.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        newInput = true;
        recording = false;
        updateViews();
    }

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isFastClick()) {
            return;
        }
        if (R.id.img_close == view.getId()) {
            dismiss();
        } else if (R.id.iv_voice_ani == view.getId()) {
            // The flag flips and the views change before the listener is told, so the panel shows
            // the new state even with no listener.
            recording = !recording;
            updateViews();
            if (listener != null) {
                if (recording) {
                    listener.startRecoding(newInput);
                    // Example: after show, a first tap calls startRecoding(true), a second calls
                    // stopRecoding(false), and a third calls startRecoding(false); newInput stays
                    // false until the next show.
                    newInput = false;
                } else {
                    listener.stopRecoding(false);
                }
            }
        }
    }

    /**
     * Speaking stopped by the host (for example when it goes to the background).
     */
    public void pause() {
        if (recording) {
            // Only the view state is reset and the listener is not told, so the next tap starts
            // with newInput as it stands.
            recording = false;
            updateViews();
        }
    }

    public void onNetworkError() {
        pause();
        MediaUtil.showToast(context.getString(R.string.tv_no_network_tip));
    }

    @Override
    public void dismiss() {
        // A running recording is stopped first, so the host is not left recording after the panel
        // closes.
        if (recording && listener != null) {
            listener.stopRecoding(false);
        }
        recording = false;
        super.dismiss();
        // The listener's dismiss runs after the window is gone, on every dismiss, whether it comes
        // from the close icon or from elsewhere.
        if (listener != null) {
            listener.dismiss();
        }
    }

    public final void updateViews() {
        statusText.setText(recording ? R.string.tv_voice_input_speaking : R.string.tv_voice_input_tap);
        recordView.setSelected(recording);
    }

    /**
     * The host that records and recognizes.
     */
    public interface VoiceInputListener {
        void dismiss();

        void startRecoding(boolean isNewInput);

        void stopRecoding(boolean isNewInput);
    }
}
