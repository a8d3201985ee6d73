/*
 * Builds a centred, full-width prompt dialog with a title, a body, left and right buttons and an
 * exchange link, inflated with SiScript.applyMainTheme. Callers set the text fields and flags and
 * then call show, which applies them and attaches fresh click listeners each time. Window size and
 * cancel behaviour are set once, in onCreate.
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class ExchangeTipDialog extends Dialog {
    public ExchangeTipListener listener ;
    public TextView titleView;
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;
    public SpannableStringBuilder richContent;
    public boolean useSpannable = false;
    public View closeView;
    public TextView tipView;
    public TextView exchangeView;
    // 共享套餐的标记
    public View tagView;
    public View rootView;
    public Context context;
    /**
     * Read in onCreate, which Dialog runs once before the first show, so a change made after the
     * first show has no effect.
     */
    public boolean cancelable = true;
    /**
     * When true, the body is centred both ways; otherwise it starts at the leading edge.
     */
    public boolean centered = false;

    /**
     * The text fields are copied into the views on every show, so set them before calling show; a
     * null value shows as empty.
     */
    public String titleText;
    public String contentText;
    public String leftText;
    public String rightText;
    public Object[] formatArgs;

    public ExchangeTipDialog(Context context, ExchangeTipListener listener, boolean cancelable) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        // The inflater is cloned with the main theme so that the layout's themed attributes
        // resolve even when context carries another theme.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        rootView = inflater.inflate(R.layout.dialog_general3_tip, null);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        leftView = rootView.findViewById(R.id.tv_left);
        rightView = rootView.findViewById(R.id.tv_right);
        closeView = rootView.findViewById(R.id.tv_close);
        tipView = rootView.findViewById(R.id.tv_tip);
        exchangeView= rootView.findViewById(R.id.tv_go_to_exchange);
        tagView = rootView.findViewById(R.id.img_label);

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
        // Returns without showing when the context is null or is an activity that is finishing or
        // destroyed.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // On first use, super.show runs onCreate, so the views are configured after it and again
        // on every later call.
        super.show();
        closeView.setVisibility(View.GONE);
        contentView.setGravity(centered ? (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL) : Gravity.START);
        // New listeners are created on each show and replace those from a previous call.
        leftView.setOnClickListener(new ExchangeTipLeftClickListener(this));

        rightView.setOnClickListener(new ExchangeTipRightClickListener(this));

        closeView.setOnClickListener(new ExchangeTipCloseClickListener(this));

        exchangeView.setOnClickListener(new GoToExchangeClickListener(this));

        titleView.setText(titleText);
        // With useSpannable, a non-null richContent wins over contentText and keeps its spans.
        if (useSpannable && richContent != null) {
            contentView.setText(richContent);
        } else {
            contentView.setText(contentText);
        }
        leftView.setText(leftText);
        rightView.setText(rightText);
        String tip = null;

        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipView.setText(tip);
    }

    /**
     * Each action carries a string tag and an argument array.
     */
    public interface ExchangeTipListener {
        void onPrimaryAction(String tag, Object[] data);

        void onSecondaryAction(String tag, Object[] data);

        void onTertiaryAction(String tag, Object[] data);
    }
}
