/*
 * Enlarges the touch area of the directory fragment's tips text by the dp25 dimension. It waits
 * until a layout pass gives the text a width above zero.
 */
package app.script.dir;

import ai.cyvato.si_script.R;

import android.view.View;

import app.login.util.TouchUtil;

/** Expands the touch area of the tips text once it has a width, then stops listening. */
public class TextPaddingLayoutListener implements View.OnLayoutChangeListener
{
    public final ScriptDirFragment owner;

    public TextPaddingLayoutListener(ScriptDirFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Before the first measured layout the width is 0, so the expansion would use a bounds
        // area of zero size.
        if (owner.tipsText.getWidth() > 0)
        {
            // The listener is removed before the expansion, so the expansion runs only once.
            owner.tipsText.removeOnLayoutChangeListener(this);
            TouchUtil.expandTouchArea(owner.tipsText,
                owner.getResources().getDimensionPixelSize(R.dimen.dp25),
                owner.getResources().getDimensionPixelSize(R.dimen.dp25));
        }
    }
}
