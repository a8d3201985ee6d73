/*
 * Receives the group list response for the store fragment. On success it queues GroupsLoadTask and
 * then StopRefreshTask through runOnTabView. On failure it calls the base handler and, only while
 * the fragment is added, runs HideLoadingTask on the UI thread.
 */
package app.pririro.ui;

import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import app.carousel.BaseFragment;

import app.json.util.JsonUtil;

public class StoreRequestCallback extends BaseFragment.ResponseHandler {
    public final PririRoFragment fragment;

    public StoreRequestCallback(PririRoFragment pririRoFragment) {
        pririRoFragment.super();
        this.fragment = pririRoFragment;
    }

    @Override // app.carousel.BaseFragment.ResponseHandler
    public void onFailure(String str) {
        super.onFailure(str);
        Fragment fragment = this.fragment;
        HideLoadingTask hideLoadingTask = new HideLoadingTask(this);
        int i = PririRoFragment.initialValue;
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(hideLoadingTask);
        }
    }

    @Override // app.carousel.BaseFragment.ResponseHandler
    public void onSuccess(JSONObject json) {
        try {
            // code and msg are read before the task is built, so a parse error skips
            // GroupsLoadTask and only prints the stack trace.
            PririRoFragment.runOnTabView(this.fragment, new GroupsLoadTask(this, JsonUtil.toInt(json.get("code")), json, json.getString("msg")));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Queued in every case, so the spinner stops even when parsing failed.
            PririRoFragment.runOnTabView(this.fragment, new StopRefreshTask(this));
        }
    }
}
