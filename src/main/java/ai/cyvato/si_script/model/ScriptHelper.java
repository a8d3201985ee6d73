/*
 * Saves and lists prompter scripts and opens the screen for one. Save and list calls build JSON or
 * query parameters and send them through the shared HttpClient; results reach the caller only
 * through the HttpClient.Callback passed in, and nothing here keeps the response. Instance methods
 * run on a lazily created shared helper, while the screen launchers are static and pass the Script
 * as a Serializable Intent extra.
 */
package ai.cyvato.si_script.model;

import app.callback.HttpClient;

import ai.cyvato.si_script.ui.activity.BaseActivity;
import ai.cyvato.si_script.ui.activity.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.SoundScriptActivity;

import android.content.Intent;

import app.activity.result.ActivityLauncher;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 稿件相关.
 */
public class ScriptHelper {
  public static ScriptHelper instance;

  /**
   * Creates the helper on the first call and returns that same object for as long as the field
   * stays non-null.
   */
  public static ScriptHelper getInstance() {
    if(instance == null) {
      instance = new ScriptHelper();
    }
    return instance;
  }

  /**
   * 部分属性和后台服务对应.
   */
  public static class Script implements Serializable {
    /**
     * 主键ID.
     */
    public long id = 0;


    /**
     * 稿件标题
     */
    public String title = "";

    /**
     * 稿件文本内容
     */
    public String content = "";

    public String remark = "";

    /**
     * 稿件类型
     */
    public int type = 0;

    /**
     * 父节点id.
     */
    public long parentId;

    public long update_date;
    public long create_date;

    public int translateFlag = 1;

    /**
     * 是否可编辑
     */
    public int isEdit;

    public String updateTime;

    public int status;
    public int during;
    public int curPos;

    /**
     * Takes "Y" or "N"; isYes and launchScript compare it to "Y" ignoring case, so "y" counts as
     * yes, and anything else, null included, counts as no.
     */
    public String supportSound = "N";
    public String soundUrl;
    public double soundDuration;

    @Override
    public String toString() {
      return "Script{" +
          "id=" + id +
          ", title='" + title + '\'' +
          ", content='" + content + '\'' +
          ", remark='" + remark + '\'' +
          ", type=" + type +
          ", parentId=" + parentId +
          ", update_date=" + update_date +
          ", create_date=" + create_date +
          ", translateFlag=" + translateFlag +
          ", isEdit=" + isEdit +
          ", updateTime='" + updateTime + '\'' +
          ", supportSound='" + supportSound + '\'' +
          ", soundUrl='" + soundUrl + '\'' +
          ", soundDuration=" + soundDuration +
          '}';
    }

  }


  /**
   * @param script 更新新的一篇稿件.
   * @param callback 回调.
   */
  public void saveNewScript(Script script, HttpClient.Callback callback) {
    // Sets type 0 on the caller's own object before saving, so the Script passed in is changed
    // too; replaceable is always submitted as false.
    script.type = 0;
    saveScript(script, false, callback);
  }

  /**
   * 是否可以编辑.
   * @param script 需要判断的稿件.
   * @return 是否可以编辑.
   */
  public boolean isEditable(Script script) {
    // A null script counts as editable; otherwise only isEdit equal to 1 allows editing, so 0 or 2
    // give false.
    return script == null || 1 == script.isEdit;
  }

  /**
   * 启动稿件编辑页面.
   * @param activity 需要从哪个界面启动？
   * @param scriptDir 稿件目录ID，不大于0时传-1.
   * @param script 稿件.
   * @param activityLauncher 启动器，为空时直接启动页面.
   */
  public static void startEditScriptActivity(BaseActivity activity, long scriptDir, Script script,
                                             ActivityLauncher<Intent> activityLauncher) {
    Intent intent = new Intent(activity, EditScriptActivity.class);
    // setFlags replaces any flags already on the Intent; CLEAR_TOP makes Android finish activities
    // above an existing instance of the target rather than stacking a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("script", script);
    // Non-positive directory IDs become -1: 0 or -5 are sent as -1, while 7 stays 7.
    intent.putExtra("scriptDir", scriptDir > 0 ? scriptDir : -1L);
    // With no launcher the screen is started directly; with one, launch is called with a null
    // second argument.
    if(activityLauncher == null) {
      activity.startActivity(intent);
    } else {
      activityLauncher.launch(intent, null);
    }
  }

  /**
   * Opens the sound script screen the same way as startEditScriptActivity, adding the isNew and
   * localUrl extras and applying the same -1 rule to scriptDir.
   */
  public static void startSoundScriptActivity(BaseActivity activity, long scriptDir, Script script,
                                              ActivityLauncher<Intent> activityLauncher,
                                              boolean isNew, String localUrl) {
    Intent intent = new Intent(activity, SoundScriptActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("script", script);
    intent.putExtra("isNew", isNew);
    intent.putExtra("localUrl", localUrl);
    intent.putExtra("scriptDir", scriptDir > 0 ? scriptDir : -1L);
    if(activityLauncher == null) {
      activity.startActivity(intent);
    } else {
      activityLauncher.launch(intent, null);
    }
  }

  public static void launchScript(BaseActivity activity, long scriptDir, Script script) {
    // A supportSound of "Y" in any case opens the sound screen as not new with an empty local URL;
    // a null script or any other flag opens the editor.
    if(script != null && "Y".equalsIgnoreCase(script.supportSound)) {
      startSoundScriptActivity(activity, scriptDir, script, null,
          false, "");
    } else {
      startEditScriptActivity(activity, scriptDir, script, null);
    }
  }

  public boolean isSupportSound(Script script) {
    return script != null && isYes(script.supportSound);
  }

  public boolean isYes(String val) {
    return "Y".equalsIgnoreCase(val);
  }

  /**
   * @param script 新建或者更新稿件.
   * @param replaceable 作为 isPresetPrompterText 提交.
   * @param callback 回调.
   */
  public void saveScript(Script script, boolean replaceable,
                         HttpClient.Callback callback) {
    JSONObject params = new JSONObject();
    // The id is sent only when positive, so the default 0 leaves it out entirely.
    if(script.id > 0) {
      params.put("id", script.id);
    }
    params.put("prompterTextTitle", script.title);
    params.put("prompterText", script.content);
    params.put("type", script.type);
    params.put("isPresetPrompterText", replaceable);
    // parentId follows the same rule: the default 0 sends no parent field.
    if(script.parentId > 0) {
      params.put("parentId", script.parentId);
    }
    params.put("supportSound", script.supportSound);
    // Only an empty soundUrl is skipped; any other value, null included, is put into the
    // parameters.
    if(!"".equalsIgnoreCase(script.soundUrl)) {
      params.put("soundUrl", script.soundUrl);
    }
    // A duration of 0, which is the default, or a negative duration is left out.
    if(script.soundDuration > 0) {
      params.put("soundDuration", script.soundDuration);
    }
    // Sends the serialised parameters as a JSON body; the outcome comes back only through
    // callback.
    HttpClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/save", params.toJSONString(), callback, -1);
  }

  /**
   * @param pageNo 分页号
   * @param pageSize 分页大小
   * @param callback 回调.
   */
  public void loadScriptList(int pageNo, int pageSize, HttpClient.Callback callback) {
    // Page values go out as query strings with no range check, so callers choose the page
    // numbering.
    HashMap<String, String> params = new HashMap<>();
    params.put("pageNo", String.valueOf(pageNo));
    params.put("pageSize", String.valueOf(pageSize));
    HttpClient.getInstance().get("https://api.example/prompter-manager/prompterInfo/getList", params, callback);
  }

  /**
   * 获取多个子稿件.
   * @param id 文件夹ID.
   * @param pageNo 分页号.
   * @param pageSize 每页大小.
   * @param callback 回调.
   */
  public void loadChildScripts(long id, int pageNo, int pageSize, HttpClient.Callback callback) {
    // Uses the same paging as loadScriptList plus the folder id, which is sent even when it is
    // zero or negative.
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(id));
    params.put("pageNo", String.valueOf(pageNo));
    params.put("pageSize", String.valueOf(pageSize));
    HttpClient.getInstance().get("https://api.example/prompter-manager/prompterInfo/getListByParentId", params, callback);
  }

}
