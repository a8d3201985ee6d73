/*
 * Shows the text of a script passed in the intent as a Serializable extra, and finishes at once if
 * none arrives. While it is open, it registers two listeners with the current float window and
 * colours the confirm button by whether that window is showing. The listeners are cleared when the
 * activity is destroyed.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.floatwindow.FloatWindowCallback;
import app.script.core.common.floatwindow.FloatWindowListener;
import app.floatwindow.FloatWindowManager;
import app.ui.callback.PopScriptClickListener;
import androidx.appcompat.content.res.AppCompatResources;

public class PopScriptActivity extends BaseActivity {

    public static final int MODE_DEFAULT = 0;

    public GeneralTitleLayout titleLayout;
    public TextView contentText;
    public TextView confirmButton;

    public ScriptHelper.Script script;
    /**
     * Stays null when the intent has no INTENT_KEY_TO_POP_FROM_AUTOCUE extra.
     */
    public String popFrom;

    public boolean needInit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_script);
        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needInit is cleared even when the activity finishes for lack of a script, so a repeated
        // resume does no setup.
        if (needInit) {
            if (getIntent() != null && getIntent().hasExtra("INTENT_KEY_SCRIPT_OBJECT")) {
                script = (ScriptHelper.Script) getIntent().getSerializableExtra("INTENT_KEY_SCRIPT_OBJECT");
            }
            if (getIntent() != null && getIntent().hasExtra("INTENT_KEY_TO_POP_FROM_AUTOCUE")) {
                popFrom = getIntent().getStringExtra("INTENT_KEY_TO_POP_FROM_AUTOCUE");
            }

            if (script == null) {
                finish();
            } else {
                titleLayout = findViewById(R.id.layout_title);
                titleLayout.setClickListener(this::finish);

                contentText = findViewById(R.id.tv_content);
                confirmButton = findViewById(R.id.tv_confirm);
                // Looks up the same view already held in confirmButton and gives it the click
                // handler.
                findViewById(R.id.tv_confirm).setOnClickListener(new PopScriptClickListener(this));

                contentText.setText(script.content);
                // Listeners are installed only if a float window exists at this moment; a window
                // created later gets none from this activity.
                if (FloatWindowManager.getCurrent() != null) {
                    FloatWindowManager.getCurrent().setCallbacks(emptyListener, scriptCallback);
                }
                updateBackground();
            }
            needInit = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FloatWindowManager.getCurrent() != null) {
            // Clearing the callbacks stops the float window holding listeners that reference this
            // destroyed activity.
            FloatWindowManager.getCurrent().setCallbacks(null, null);
        }
    }

    /**
     * Returns early until the confirm button has been found, and once the activity is finishing or
     * destroyed. Otherwise it picks one of two button drawables, depending on whether the current
     * float window is showing.
     */
    public final void updateBackground() {
        if (isFinishing() || isDestroyed() || confirmButton == null) {
            return;
        }
        if (FloatWindowManager.getCurrent() == null) {
            return;
        }
        if (FloatWindowManager.getCurrent().isShowing()) {
            confirmButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.shape_corners_6_solid_4c4349a9));
        } else {
            confirmButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.shape_corners_6_solid_4349a9));
        }
    }

    /**
     * Overrides nothing, so the default behaviour of FloatWindowCallback applies.
     */
    public final FloatWindowCallback emptyListener = new FloatWindowCallback() {
    };

    public final FloatWindowListener scriptCallback = new FloatWindowListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
            // On failure, the window stored under "default_float_window_tag" is closed and removed
            // from the map, so a later lookup no longer finds it.
            if (FloatWindowManager.windowMap != null && FloatWindowManager.windowMap.containsKey("default_float_window_tag")) {
                FloatWindowManager.windowMap.get("default_float_window_tag").close();
                FloatWindowManager.windowMap.remove("default_float_window_tag");
            }
        }
    };
}
