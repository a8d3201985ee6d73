/*
 * Shows one chapter's name and text from a DramaVo passed in the intent, along with the bought
 * flag that comes with it. Touch handling on the scroll view and a runnable posted to the content
 * view are handed to ChapterTouchListener and ChapterPostRunnable. Both receive this activity and
 * can read its public fields, such as autoScroll, isBought and lockLayout.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.ChapterBackListener;
import app.core.script.ui.activity.ChapterPostRunnable;
import app.core.script.ui.activity.ChapterTouchListener;
import app.core.script.util.BuyHelper;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.DramaVo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class EvneDorChapterDetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public BuyHelper buyHelper;

    public TextView nameText;
    public TextView contentText;
    public ScrollView scrollView;

    public boolean autoScroll = true;

    public boolean isBought;
    public RelativeLayout lockLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_script_store_chapter_detail);

        TextView titleText = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.sv_content);

        titleText.setText(getString(R.string.tv_script_store_chapter_detail));
        findViewById(R.id.iv_back).setOnClickListener(new ChapterBackListener(this));

        nameText = findViewById(R.id.tv_name);
        contentText = findViewById(R.id.tv_content);
        lockLayout = findViewById(R.id.rl_lock);

        buyHelper = new BuyHelper(this.context);
        Intent intent = getIntent();

        // Without a DramaVo extra, the name and content keep their layout text and isBought stays
        // false.
        if (intent != null && intent.getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_DETAIL") instanceof DramaVo) {
            DramaVo dramaVo = (DramaVo) intent.getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_DETAIL");
            // The bought flag must be present whenever a DramaVo is passed, because the cast
            // Boolean is unboxed into a primitive field.
            isBought = (Boolean) intent.getSerializableExtra("INTENT_KEY_SCRIPT_STORE_CHAPTER_ISBUYED");
            nameText.setText(dramaVo.dramaName);
            contentText.setText(dramaVo.content);
        }
        scrollView.setOnTouchListener(new ChapterTouchListener(this));
        // Posting queues the runnable to run after onCreate returns, so it sees contentText with
        // its text already set.
        contentText.post(new ChapterPostRunnable(this));
    }


}
