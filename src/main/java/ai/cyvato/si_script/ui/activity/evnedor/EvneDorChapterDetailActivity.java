/*
 * Shows one chapter of a script, taking its name and content from a DramaVo intent extra, plus a
 * bought flag and an edit flag from the intent. Setup runs on the first onResume after onCreate.
 * It then attaches a ChapterTouchBlocker to the scroll view and posts a ChapterScrollCheckTask on
 * the content view. Both helpers get this activity, and it exposes its state through public fields
 * such as lockLayout, cannotEditView, needsLayout, isBuyed and canEdit, none of which this class
 * reads.
 */
package ai.cyvato.si_script.ui.activity.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.DramaVo;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listener.evnedor.ChapterScrollCheckTask;
import app.listener.evnedor.ChapterTouchBlocker;
import app.login.util.DisplayInfo;

public class EvneDorChapterDetailActivity extends BaseActivity {

    public GeneralTitleLayout titleLayout;
    public ScrollView scrollView;
    public TextView nameView;
    public TextView contentView;
    public RelativeLayout lockLayout;
    public View cannotEditView;
    public boolean needsLayout = true;
    public boolean isBuyed;
    public boolean canEdit = true;
    public boolean needsInit = true; //在 onResume 中首次执行 “初始化页面” 操作
    public DisplayInfo touchHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_store_chapter_detail);
        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> {
                finish();
            });
            scrollView = findViewById(R.id.sv_content);
            nameView = findViewById(R.id.tv_name);
            contentView = findViewById(R.id.tv_content);
            lockLayout = findViewById(R.id.rl_lock);
            cannotEditView = findViewById(R.id.tv_can_not_edit);

            touchHelper = new DisplayInfo(activity);

            // instanceof is false for a missing extra, so without a chapter the texts keep their
            // layout defaults and isBuyed stays false.
            if (getIntent() != null && getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_DETAIL") instanceof DramaVo) {

                DramaVo item = (DramaVo) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_DETAIL");
                // The cast unboxes the extra, so whenever a chapter is passed the ISBUYED extra
                // must be present as a Boolean; a null there would throw on unboxing.
                isBuyed = (Boolean) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_ISBUYED");
                nameView.setText(item.dramaName);
                contentView.setText(item.content);
            }

            if (getIntent() != null) {
                // Read separately from the chapter, and it defaults to true when the extra is
                // absent.
                canEdit = getIntent().getBooleanExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_CAN_EDIT", true);
            }

            scrollView.setOnTouchListener(new ChapterTouchBlocker(this));

            // Posting queues the task on the UI thread behind the current work, so it runs after
            // the name and content text set above.
            contentView.post(new ChapterScrollCheckTask(this));

            needsInit = false;
        }
    }
}
