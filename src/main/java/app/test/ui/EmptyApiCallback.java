/*
 * An API callback for the test activity that ignores successful responses; failures keep whatever
 * the base callback does.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.test.ApiActivity;

import com.alibaba.fastjson.JSONObject;

public class EmptyApiCallback extends BaseActivity.ApiCallback {

    public EmptyApiCallback(ApiActivity activity) {
        activity.super();
    }


    @Override
    public void onSuccess(JSONObject jsonObject) {
    }
}
