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

/**
 * Bottom dialog asking where a picture comes from: the camera or the album. Each choice closes the
 * dialog and goes to the listener, which asks for the permissions it needs.
 */
public class PhotoPickDialog extends Dialog {

    public final OnPickListener listener;

    public PhotoPickDialog(Context context, OnPickListener listener) {
        super(context);
        this.listener = listener;
        View rootView = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context))
                .inflate(R.layout.dialog_photo_pick, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onFullAccess();
        });
        rootView.findViewById(R.id.tv_choose_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onReadOnly();
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnPickListener {
        /** The album: only reading storage is needed. */
        void onReadOnly();

        /** The camera: storage and camera are needed. */
        void onFullAccess();
    }
}
