/*
 * Shows a title bar, a radio group with two video buttons, and a ViewPager2 below it. The layout
 * is set in onCreate, and views are bound on the first onResume only. The group's checked-change
 * listener and the pager's page callback are both built with this activity. Its view fields are
 * public, so those listeners can reach the pager and buttons directly.
 */
package ai.cyvato.si_script.ui.activity.video;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import app.ui.changeface.tabs.ChangeFacePageListener;
import app.ui.changeface.tabs.ChangeFaceTabListener;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

public class MakeChangeFaceVideoActivity extends BaseActivity {

    public boolean firstLoad = true;

    public GeneralTitleLayout titleLayout;
    public ViewPager2 viewPager;
    public RadioGroup changeFaceGroup;
    public RadioButton digitalVideoButton, captureVideoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_change_face_video);
        // Resetting here means each new instance rebinds on its first resume, even if another
        // instance already ran.
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are bound on the first resume only
        if (firstLoad) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            viewPager = findViewById(R.id.vp_content);
            changeFaceGroup = findViewById(R.id.rg_video);
            digitalVideoButton = findViewById(R.id.rb_digital_video);
            captureVideoButton = findViewById(R.id.rb_capture_video);
            changeFaceGroup.setOnCheckedChangeListener(new ChangeFaceTabListener( this));
            // Because this block runs once per instance, only one page callback is registered, so
            // page changes are not handled twice.
            viewPager.registerOnPageChangeCallback(new ChangeFacePageListener(this));
            firstLoad = false;
        }
    }
}
