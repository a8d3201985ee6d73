/*
 * A NumberPicker that restyles any EditText child as it is added, giving the picker's text field
 * white, bold 18sp text.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 自定义文字样式的NumberPicker
 */
public class CustomNumberPickView extends NumberPicker {
    public CustomNumberPickView(Context context) {
        super(context);
    }

    public CustomNumberPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setTextSize(float) takes scaled pixels, so 18 means 18sp. setTypeface(null, BOLD) picks the
     * default typeface in bold. Children that are not an EditText pass through untouched.
     */
    public final void styleEditText(View child) {
        if (child instanceof EditText){
            ((EditText) child).setTextColor(getResources().getColor(R.color.white));
            ((EditText) child).setTextSize(18);
            ((EditText) child).setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Styling runs after super.addView, so the child is already attached. All three overloads
        // are overridden, so an EditText is styled whichever one adds it.
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }
}
