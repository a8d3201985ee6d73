package app.videomodel.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

/**
 * BaseActivity.ApiCallback for the callbacks of this package that live outside their activity: the
 * activity passed in is the outer instance.
 */
public abstract class ApiCallback extends BaseActivity.ApiCallback {
    public ApiCallback(BaseActivity activity) {
        activity.super();
    }
}
