/*
 * Lets the user write or edit a prompt script's title and body and posts it to a server. onCreate
 * looks up the script from the intent's long "script" extra, fills the fields in edit mode,
 * attaches one TextWatcher to both fields and may prefill guide text for new users. Every text
 * change calls refreshSaveState, which updates the clear buttons, the character count and whether
 * saving is allowed. saveScript checks the trimmed fields, builds a JSON body and posts it with a
 * SaveCallback, whose onSuccess hands the result to SaveSuccessTask or SaveFailureTask on the UI
 * thread.
 */
package ai.cyvato.si_script.ui.activity;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.HttpClient;
import app.script.base.data.PromptData;
import app.script.base.ui.task.SaveFailureTask;
import app.script.base.ui.task.SaveSuccessTask;

import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class EditScriptActivity extends BaseActivity {

    public TextView titleLabel;
    public TextView countView;
    public EditText titleEdit;
    public EditText contentEdit;
    public ImageView saveButton;

    public ImageView titleClearButton;
    public ImageView contentClearButton;

    public View guideLayout;

    public static final int DEFAULT_ID = 0;
    /**
     * Null in add mode; onCreate sets it from PromptData, and saveScript and SaveCallback use null
     * to tell adding from editing.
     */
    public PromptData.PromptItem script = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_edit);

        titleLabel = (TextView) findViewById(R.id.si_edit_title);
        countView = (TextView) findViewById(R.id.si_tv_count);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        saveButton = (ImageView) findViewById(R.id.si_btn_save);

        titleClearButton = (ImageView) findViewById(R.id.si_title_clear);
        contentClearButton = (ImageView) findViewById(R.id.si_content_clear);

        guideLayout = findViewById(R.id.layout_guide_2);

        {
            //reset the content length counter
            String count = getString(R.string.tv_script_content_length, 0);
            countView.setText(count);
        }
        // Yields -1 when the extra is missing; a null lookup result puts the screen in add mode.
        long id = getIntent().getLongExtra("script", -1L);
        script = PromptData.getInstance().getScript(id);
        if(null == script){
            //add
            titleLabel.setText(R.string.si_title_add);
        }else{
            //edit
            titleLabel.setText(R.string.si_title_edit);
            titleEdit.setText(script.title);
            contentEdit.setText(script.content);
        }
        // The watcher is attached after the edit-mode text is set, so that text fires no callback
        // and refreshSaveState is called by hand below.
        contentEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);
        refreshSaveState();

        int isNewUser = SiScript.getPreferences().getInt("isNewUser", 0);
        // The guide appears only for isNewUser 1 or 2 in add mode; its setText calls come after
        // the watcher is attached, so they refresh the save state.
        if((isNewUser == 1 || isNewUser == 2) && (script == null)){
            guideLayout.setVisibility(View.VISIBLE);
            contentEdit.setText(defaultContent);
            titleEdit.setText(defaultTitle);
        }else{
            guideLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Prefilled title and body used only by onCreate's new-user branch.
     */
    public String defaultTitle = "您好，欢迎来到硅语提词";
    public String defaultContent = "硅语提词是一款让台词跟着语速走的提词工具，AI智能识别语速，一镜到底，轻松创作。美颜提词器，致美滤镜，个性美颜，定制自己专属的美颜方案。全能好用的视频创作工具，帮你轻松完成美好生活透露你个小秘密哦我们将在后续版本推出“数字人模板”，通过创建自己专属的模板，就可以高效的完成视频制作，简简单单将创作好的文本输入进去，等待视频合成就可以了！有了这个好帮手，以后再也不用担心上镜害羞、对着台本朗读等琐碎、复杂的工作了，解放你的双手尽情的去做创意工作吧。";

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSaveState();
        }
    };

    /**
     * Trimmed text decides the state, so whitespace-only counts as empty; content "  ab c " shows
     * a count of 4. Save is clickable only when both title and content are non-empty.
     */
    public final void refreshSaveState(){
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if(TextUtils.isEmpty(title)){
            titleClearButton.setVisibility(View.INVISIBLE);
        }else{
            titleClearButton.setVisibility(View.VISIBLE);
        }

        int count = 0;
        if(TextUtils.isEmpty(content)){
            contentClearButton.setVisibility(View.INVISIBLE);
            count = 0;
        }else{
            contentClearButton.setVisibility(View.VISIBLE);
            count = content.length();
        }
        if(null != countView){
            countView.setText(getString(R.string.tv_script_content_length, count));
        }

        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(title)){
            saveButton.setImageResource(R.mipmap.script_save_1);
            saveButton.setClickable(false);
        }else{
            saveButton.setImageResource(R.mipmap.script_save_0);
            saveButton.setClickable(true);
        }
    }

    /**
     * The title is checked before the content, so when both are empty only the title toast shows.
     */
    public final void saveScript(){
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if(TextUtils.isEmpty(title)){
            Toast.makeText(activity, R.string.tv_script_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(content)){
            Toast.makeText(activity, R.string.tv_script_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject paramsObj = new JSONObject();
        // Only edit mode sends an id.
        if(null != script){
            paramsObj.put("id", script.id);
        }
        paramsObj.put("prompterTextTitle", title);
        // collapse runs of line breaks and tabs into a single line break
        String fmt_content = content.replaceAll("[\\n\\t\\r]+","\n");
        Log.i(tag, "~" + fmt_content);
        paramsObj.put("prompterText", fmt_content);
        paramsObj.put("isPresetPrompterText", false);

        HttpClient.getInstance().post("https://prompter.example:6443/prompter-manager/prompterInfo/save", paramsObj.toJSONString(), new SaveCallback(this));
    }
    @Override
    public void onClickEvent(View v) {
        if(R.id.si_btn_save == v.getId()){
            saveScript();
        }else if(R.id.si_btn_back == v.getId()){
            finish();
        }else if(R.id.si_title_clear == v.getId()){
            titleEdit.setText("");
        }else if(R.id.si_content_clear == v.getId()){
            contentEdit.setText("");
        }else if(R.id.guide_next_2 == v.getId()){
            //update guide state
            SiScript.getPreferences().edit().putInt("isNewUser", 3).apply();
            // Setting isNewUser to 3 before saving means the guide branch in onCreate, which needs
            // 1 or 2, stays hidden on later visits.
            saveScript();
        }else{
            super.onClickEvent(v);
        }
    }

    /**
     * Holds its own reference to the activity and treats a response code of 0 as success.
     */
    public class SaveCallback extends BaseActivity.ApiCallback {

        public final EditScriptActivity activity;

        public SaveCallback(EditScriptActivity activity){
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            Integer code = JsonUtil.toInteger(result.get("code"));
            // A successful save of a new script also sets the add_script preference to 1; both
            // outcome tasks go through runOnUiThread, so they touch views on the UI thread
            // whichever thread calls onSuccess.
            if(0 == code) {
                if(null == activity.script){
                    SiScript.getPreferences().edit().putInt("add_script", 1).apply();
                }
                activity.runOnUiThread(new SaveSuccessTask(this));
            }else {
                activity.runOnUiThread(new SaveFailureTask(this, result));
            }
        }
    }
}
