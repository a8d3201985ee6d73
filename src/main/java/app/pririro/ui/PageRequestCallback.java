/*
 * Receives the store item response for one page fragment and hands the work to the UI thread
 * through runOnUi. runOnUi drops tasks while the fragment is not added.
 */
package app.pririro.ui;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;

import app.carousel.BaseFragment;

import app.json.util.JsonUtil;

public class PageRequestCallback extends BaseFragment.ResponseHandler {
    public final PririRoPageFragment page;

    public PageRequestCallback(PririRoPageFragment pririRoPageFragment) {
        pririRoPageFragment.super();
        this.page = pririRoPageFragment;
    }

    @Override // app.carousel.BaseFragment.ResponseHandler
    public void onFailure(String str) {
        super.onFailure(str);
        PririRoPageFragment.runOnUi(this.page, new StopRefreshOwnerTask(this));
    }

    @SuppressLint("SetTextI18n")
    @Override // app.carousel.BaseFragment.ResponseHandler
    public void onSuccess(JSONObject json) {
        // If reading code or msg throws, the stack trace is printed and no records task is queued.
        try {
            int code = JsonUtil.toInt(json.get("code"));
            String message = json.getString("msg");
            PririRoPageFragment.runOnUi(this.page, new PageRecordsLoadTask(this, code, json, message));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Queued after the records task whether or not parsing succeeded, so the spinner stops
            // even when the response could not be read.
            PririRoPageFragment.runOnUi(this.page, new StopRefreshFragmentTask(this));
        }
    }
}
