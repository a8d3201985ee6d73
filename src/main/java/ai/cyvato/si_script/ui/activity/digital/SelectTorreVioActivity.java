/*
 * Hosts a single DigitalPropertyFragment under a title bar and passes it the ActivityBean from the
 * launching intent. Setup runs on the first onResume, not in onCreate, and the needsInit flag
 * stops later resumes from rebuilding the fragment. The bean's justList flag picks the title text.
 */
package ai.cyvato.si_script.ui.activity.digital;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.property.category.DigitalPropertyFragment;

/**
 * 数字人选择界面
 */
public class SelectTorreVioActivity extends BaseActivity {
    /**
     * Cleared at the end of the first onResume setup and never set back, so the fragment is
     * created once per activity instance.
     */
    public boolean needsInit = true;
    public ActivityBean activityBean = new ActivityBean();
    public GeneralTitleLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_digital_man);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            // Without the extra, the default empty ActivityBean is kept and forwarded to the
            // fragment as is.
            if (getIntent() != null && getIntent().hasExtra("INTENT_KEY_ACTIVITY_BEAN"))
                activityBean = (ActivityBean) getIntent().getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            titleLayout.setTextStr(getString(activityBean.justList ? R.string.tv_personal_ai : R.string.tv_select_ai_image));
            Fragment fragment = new DigitalPropertyFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_KEY_ACTIVITY_BEAN", activityBean);
            fragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frame, fragment);
            // commitAllowingStateLoss lets the replace run even after state has been saved, at the
            // risk of the transaction not being restored.
            transaction.commitAllowingStateLoss();
            needsInit = false;
        }
    }
}
