/*
 * Listener for the title slide-out animation: when it ends, the activity's title is set to the
 * second action's prompt, and both the title and tip views start the slide-in animation.
 */
package ui.face.record.anim;

import android.view.animation.Animation;

import com.belretra.esignsdk.video.PreviewActivity;

import app.media.MediaUtil;

/**
 * When the first action's titles have slid out, shows the second action's titles sliding in.
 */
public class TitleAnimationListener implements Animation.AnimationListener {
    private final PreviewActivity.AnimatorFinishHandler handler;
    private final Animation inAnimation;

    public TitleAnimationListener(PreviewActivity.AnimatorFinishHandler handler, Animation inAnimation) {
        this.handler = handler;
        this.inAnimation = inAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PreviewActivity activity = handler.activity;
        // With only one action there is no actions[1], so the title keeps its text but still
        // slides back in.
        if (activity.actions.length > 1) {
            activity.titleView.setText("动作二：请" + MediaUtil.getLabelForCode(activity.actions[1]));
        }
        // One slide-in Animation instance drives both views.
        activity.titleView.startAnimation(inAnimation);
        activity.tipView.startAnimation(inAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
