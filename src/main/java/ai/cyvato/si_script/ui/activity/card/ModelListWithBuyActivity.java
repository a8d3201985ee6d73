/*
 * Shows a screen with a title bar whose click closes the activity; the bar is looked up and wired
 * once, on the first resume.
 */
package ai.cyvato.si_script.ui.activity.card;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;

public class ModelListWithBuyActivity extends BaseActivity {

    public GeneralTitleLayout titleLayout;

    /**
     * Only marks that the one-time title setup in onResume is still pending.
     */
    public boolean editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_list_with_buy);
        editing = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editing) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            editing = false;
        }
    }
}
