/*
 * Shows a script directory, passed as the "dirScript" extra, in a ViewPager2 backed by
 * ScriptDirPagerAdapter. The directory's title goes in the title bar, and a title-bar click
 * finishes the page.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.listener.script.ScriptDirPagerAdapter;

public class ScriptDirActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public GeneralTitleLayout titleLayout;
    public ScriptHelper.Script script;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_dir);
        TextView titleText = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(()->finish());
        viewPager = findViewById(R.id.vp);
        if (null != getIntent().getSerializableExtra("dirScript")) {
            this.script = (ScriptHelper.Script) getIntent().getSerializableExtra("dirScript");

        }
        // Without the extra, the title stays unset and no adapter is attached, so the pager stays
        // empty.
        if (null != script) {
            titleLayout.setTextStr(script.title);
            viewPager.setAdapter(new ScriptDirPagerAdapter(this, activity));
        }
    }
}
