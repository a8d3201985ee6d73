/*
 * Keeps the activity's two tab radio buttons in step with ViewPager2 swipes: page 0 checks the
 * digital-video button, and any other page checks the capture-video button.
 */
package app.ui.changeface.tabs;

import ai.cyvato.si_script.ui.activity.video.MakeChangeFaceVideoActivity;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 滑动翻页切换事件绑定
 */
public class ChangeFacePageListener extends ViewPager2.OnPageChangeCallback {

	public final MakeChangeFaceVideoActivity activity;

	public ChangeFacePageListener (MakeChangeFaceVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected (int position) {
		super.onPageSelected(position);
		// Only index 0 is tested, so every page after the first maps to the capture tab.
		if(position == 0) {
			activity.digitalVideoButton.setChecked(true);
		} else {
			activity.captureVideoButton.setChecked(true);
		}
	}

}
