/*
 * Handles the detail response for EvneDorDetailActivity. When the code is 0 and a data string is
 * present, it parses data into owner.detail and posts a DetailRefreshRunnable. Otherwise it posts
 * MediaUtil.show with the response's msg. Both posts go through owner.viewPager, so nothing is
 * shown if that field is null.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.DetailRefreshRunnable;
import app.media.MediaUtil;

import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;

import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

public class ScriptDetailCallback extends BaseActivity.ResultCallback {

    private final EvneDorDetailActivity owner;

    public ScriptDetailCallback( EvneDorDetailActivity owner){
        // A qualified super call is required because ResultCallback is an inner class of
        // BaseActivity and needs an enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject result) {
        // Any exception here, such as a missing code field or data that cannot be parsed, is
        // caught and only printed. If parsing fails, detail keeps its previous value.
        try {
            Log.i(owner.tag, "onResult: " + result);
            int code = TypeUtils.castToInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0 && result.getString("data") != null) {
                owner.detail = JSON.parseObject(result.getString("data"), EvneDorDetail.class);
                Runnable action = new DetailRefreshRunnable(this);
                ViewGroup viewPager = owner.viewPager;
                if(viewPager != null) {
                    viewPager.post(action);
                }
            } else {
                Runnable action = () -> MediaUtil.show(msg);
                ViewGroup viewPager = owner.viewPager;
                if(viewPager != null){
                    viewPager.post(action);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
