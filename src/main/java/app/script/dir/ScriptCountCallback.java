/*
 * Reads the total script count from a list response and passes it to the parent CreateFragment
 * through postScrollToLabel with the SCRIPT label. Nothing happens when the code is non-zero or
 * when the fragment has some other parent.
 */
package app.script.dir;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.carousel.BaseFragment;
import app.home.ui.CreateFragment;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class ScriptCountCallback
extends BaseFragment.ResponseHandler {

    public final ScriptListFragment2 fragment;

    public ScriptCountCallback(ScriptListFragment2 fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        Log.i(fragment.tag, "onResult" + jsonObject);
        // Any exception, such as a missing data object or a total that cannot be read, is caught
        // and ignored, so a bad response leaves the parent untouched.
        try {
            int code = JsonUtil.toInteger(jsonObject.get("code"));
            if (code == 0) {
                JSONObject respData = jsonObject.getJSONObject("data");
                int total = JsonUtil.toInteger(respData.get("total"));

                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment instanceof CreateFragment) {
                    CreateFragment createFragment = (CreateFragment)parentFragment;
                    createFragment.postScrollToLabel(MoreCreateLabelEnum.SCRIPT, total);
                }
            }
        } catch (Exception unused) {
        }


    }
}
