/*
 * Handles clicks on the face-change screen's controls by comparing the clicked view's id with the
 * known control ids.
 */
package ai.cyvato.si_script.ui.view;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.login.util.TouchUtil;

public class FaceChangeLayout extends ConstraintLayout implements View.OnClickListener {

  public FaceChangeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FaceChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onClick(View v) {
    // Clicks for which TouchUtil.isFastClick returns false are ignored before any id is checked.
    if (!TouchUtil.isFastClick()) return;
    int id = v.getId();
    if (id == R.id.layout_back) {
      throw null;
    } else if (id == R.id.iv_dimiss) {
      throw null;
    } else if (id == R.id.iv_change_face) {
      throw null;
    } else if (id == R.id.tv_save) {
      throw null;
    } else if (id == R.id.tv_preview_result) {
      Intent intent = new Intent(null, WishVideoPlayerActivity.class);
      intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 8);
      throw null;
    } else if (id == R.id.tv_start) {
      throw null;
    }
  }

  public interface FaceChangeListener {

  }
}
