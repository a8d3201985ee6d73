/*
 * Lets the user pick the app theme from the rows of SettingThemeEnum and applies it on leaving.
 * themeType starts as the global SiScript.themeType and is the index selected in the list.
 * handleBackPress compares the two to decide whether anything changed. The system back key goes
 * straight to handleBackPress.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.media.MediaUtil;
import app.setting.adapter.SettingThemeAdapter;
import app.setting.listener.ReturnToMainRunnable;
import app.setting.listener.ThemeSelectListener;
import app.setting.listener.ThemeTitleCallback;

/**
 * 主题设置：深色/浅色，按用户保存；返回时主题有变化则重建主页
 */
public class SettingThemeActivity extends BaseActivity {

    public GeneralTitleLayout titleLayout;
    public SettingThemeAdapter themeAdapter;
    public LoadingDialog loadingDialog;
    /**
     * 主题偏好的key前缀：当前用户id
     */
    public String keyPrefix;
    /**
     * 当前选中的主题
     */
    public int themeType;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_theme);
        keyPrefix = MediaUtil.getUserInfo().userId;
        // A copy of the global theme; the global itself stays untouched until handleBackPress.
        themeType = SiScript.themeType;
        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per activity instance, after setContentView in onCreate.
        if (needsInit) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(new ThemeTitleCallback(this));

            themeAdapter = new SettingThemeAdapter(activity);
            themeAdapter.themes.addAll(SettingThemeEnum.getAllEnum());
            // The theme type is the row index, as in SettingThemeClickListener.
            themeAdapter.selectedIndex = themeType;
            themeAdapter.listener = new ThemeSelectListener(this);
            ((RecyclerView) findViewById(R.id.rv_theme)).setAdapter(themeAdapter);
            needsInit = false;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 主题未变直接关闭；变了则应用新主题，关闭旧的主页，再由 ReturnToMainRunnable 打开新主页
     */
    public void handleBackPress() {
        if (themeType == SiScript.themeType) {
            finish();
            return;
        }
        // The global is written before the main page is closed, so anything rebuilt after this
        // point reads the new theme.
        SiScript.themeType = themeType;
        // The dialog is created once and shown only when it is not already visible, so a second
        // back press during the switch adds nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        SiScript.finishActivity(MainActivity.class.getSimpleName());
        // Posting to the title view's queue runs ReturnToMainRunnable on the UI thread after the
        // current back handling has returned, not inside it.
        titleLayout.post(new ReturnToMainRunnable(this));
    }
}
