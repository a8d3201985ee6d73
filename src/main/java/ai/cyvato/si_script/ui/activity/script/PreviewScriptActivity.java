/*
 * Shows one script read-only, taken from the "INTENT_KEY_SCRIPT_OBJECT" extra, with a modify
 * action handled by ModifyClickListener and a title-bar click that finishes the page. View lookup
 * and binding run in the first onResume rather than in onCreate, guarded by needsLoad.
 */
package ai.cyvato.si_script.ui.activity.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listener.script.ModifyClickListener;

public class PreviewScriptActivity extends BaseActivity {
    public GeneralTitleLayout titleLayout;
    public ScriptHelper.Script script;
    public static final int DEFAULT_INDEX = 0;
    public View modifyLayout;
    public TextView titleText, contentText;
    /**
     * Reset in onCreate and cleared after a successful bind, so later resumes skip reloading; it
     * stays true when the page finishes for lack of a script.
     */
    public boolean needsLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_script);
        needsLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsLoad) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(()->finish());
            modifyLayout = findViewById(R.id.layout_modify);
            titleText = findViewById(R.id.tv_title);
            contentText = findViewById(R.id.tv_content);
            modifyLayout.setOnClickListener(new ModifyClickListener(this));
            if (null != getIntent() && getIntent().hasExtra("INTENT_KEY_SCRIPT_OBJECT")) {
                script = (ScriptHelper.Script) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_OBJECT");
            }
            // Without a script extra, the page finishes before binding any text.
            if (null == script) {
                finish();
                return;
            }
            titleText.setText(script.title);
            contentText.setText(script.content);
            needsLoad = false;
        }
    }
}
