package app.core.main.ui.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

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
 * Why a script was refused: the server's message and the words it objected to, one a line.
 */
public class FailReasonDialog extends Dialog {

    public Context context;
    public TextView subtitleView;
    public TextView reasonView;
    public String subtitle;
    public final List<String> reasons = new ArrayList<>();

    public FailReasonDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        View rootView = inflater.inflate(R.layout.dialog_fail_reason, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        subtitleView = rootView.findViewById(R.id.tv_title);
        reasonView = rootView.findViewById(R.id.tv_fail_reason);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new CloseClickListener(this));
        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setReasons(List<String> list) {
        reasons.clear();
        reasons.addAll(list);
    }

    @Override
    public void show() {
        super.show();
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        reasonView.setText(TextUtils.join("\n", reasons));
    }

    public static final class CloseClickListener implements View.OnClickListener {
        public final Dialog dialog;

        public CloseClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
