/*
 * Enlarges the tap area of the list fragment's tips text once it has been laid out. Layout changes
 * are ignored until the view has a width; the listener then removes itself, so the expansion
 * happens only once. It passes two dp25 dimension values to TouchUtil.expandTouchArea.
 */
package app.script.dir;

import ai.cyvato.si_script.R;

import android.view.View;

import app.login.util.TouchUtil;

public class TitleLayoutListener implements View.OnLayoutChangeListener{

    public final ScriptListFragment2 fragment;

    public TitleLayoutListener(ScriptListFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.fragment.tipsText.getWidth() > 0) {
            this.fragment.tipsText.removeOnLayoutChangeListener(this);
            TouchUtil.expandTouchArea(this.fragment.tipsText,
                    this.fragment.getResources().getDimensionPixelSize(R.dimen.dp25),
                    this.fragment.getResources().getDimensionPixelSize(R.dimen.dp25));
        }
    }
}
