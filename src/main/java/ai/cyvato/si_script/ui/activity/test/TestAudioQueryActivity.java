/*
 * Shows the activity_audio_query layout, and its click handler returns early whenever
 * TouchUtil.isClickAllowed refuses the click before reading the clicked view's id.
 */
package ai.cyvato.si_script.ui.activity.test;

import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.view.View;

public class TestAudioQueryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_query);
    }


    @Override
    public void onClick(View view) {
        if (!TouchUtil.isClickAllowed()) return;
        int id = view.getId();
    }
}
