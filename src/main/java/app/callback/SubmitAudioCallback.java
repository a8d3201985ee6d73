/*
 * Callback for submitting recorded audio through TorreVioUtil. Failure posts SubmitErrorTask to
 * the owner's view. Success reads code and msg and posts an UploadResultRunnable carrying them,
 * the callback and the bean to the same view.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class SubmitAudioCallback extends BaseActivity.ApiCallback {

   public final TorreVioUtil owner;
   public final RecordScriptBean bean;
   public final Runnable callback;

   public SubmitAudioCallback(TorreVioUtil owner, BaseActivity activity, RecordScriptBean bean, Runnable callback) {
      activity.super();
      this.owner = owner;
      this.bean = bean;
      this.callback = callback;
   }

   @Override
   public void onFailure(String resString) {
      this.owner.view.post(new SubmitErrorTask(this));
   }

   @Override
   public void onSuccess(JSONObject json) {
      try {
         // With a null bean or view nothing is posted, and only the loading state is dismissed.
         if(this.bean != null && this.owner.view != null) {
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            View view = this.owner.view;
            Runnable callback = this.callback;
            RecordScriptBean bean = this.bean;
            UploadResultRunnable r = new UploadResultRunnable(this
          		  , code, callback, bean, msg);
            view.post(r);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Runs even when reading the reply throws, so loading is cleared on every success path;
         // on failure, SubmitErrorTask clears it instead.
         this.owner.dismissLoading();
      }

   }
}
