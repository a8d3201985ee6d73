/*
 * Handles the package-list response on the all-packages screen. When the code is zero, it stores
 * the full list on the activity and copies the displayable packages into pkgList in level order.
 * It then fetches the base config to refresh the page texts on the UI thread and posts a list
 * refresh through the activity's handler. Any exception along the way is printed and swallowed.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.invite.DigitalPkgDetailBean;
import ai.cyvato.si_script.bean.main.BaseConfigBean;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.callback.CommonConfigManager;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import com.alibaba.fastjson.parser.ParserConfig;

public class PackageListCallback extends BaseActivity.ApiCallback {
    public final CustomAllDigitalActivity activity;
    public final boolean showLowLevel;

    public PackageListCallback(CustomAllDigitalActivity activity, boolean showLowLevel) {
        // ApiCallback is an inner class of BaseActivity, so the activity is the enclosing instance
        // passed to the super constructor.
        activity.super();
        this.activity = activity;
        this.showLowLevel = showLowLevel;
    }

    @Override
    public void onSuccess(JSONObject modelObject) {
        try {
            Log.i(activity.TAG, "onResult: " + modelObject);
            // Any nonzero code leaves the activity's lists untouched and does nothing else.
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(modelObject.get("code"));
            if (code == 0) {
                activity.digitalPkgList = com.alibaba.fastjson.JSON.parseArray(modelObject.getString("data"), DigitalPkg.class);
                for (DigitalPkg digitalPkg : activity.digitalPkgList) {
                    // Low-level packages are dropped unless showLowLevel is set, and experience
                    // packages never reach pkgList, though both stay in digitalPkgList.
                    if (DigitalTypeEnum.LOW.getTypeValue() == digitalPkg.packageLevel && !showLowLevel) {
                        continue;
                    }
                    DigitalTypeEnum typeEnum = DigitalTypeEnum.EXPERIENCE;
                    if (!(typeEnum.getTypeValue() == digitalPkg.packageLevel)) {
                        activity.pkgList.add(digitalPkg);
                    }
                }
                if (activity.pkgList != null) {
                    Collections.sort(activity.pkgList, DigitalPkgLevelComparator.PKG_LEVEL_ORDER);
                }
                CommonConfigManager.getInstance().fetchBaseConfig(new Holder() {
                    @Override
                    public void onConfigLoaded(BaseConfigBean data) {
                        // Texts are refreshed only when the config carries customMade.extValueJson
                        // and the activity has a contentList.
                        if (data != null && data.customMade != null && data.customMade.extValueJson != null) {
                            DigitalPkgDetailBean digitalPkgDetailBean = com.alibaba.fastjson.util.TypeUtils.cast(data.customMade.extValueJson, DigitalPkgDetailBean.class, ParserConfig.getGlobalInstance());
                            if (activity.contentList != null) {
                                // Inside this callback, this is the anonymous Holder, which the
                                // refresh runnable uses to reach back to this list callback.
                                activity.runOnUiThread(new DigitalPkgRefreshRunnable(this, digitalPkgDetailBean));
                            }
                        }
                    }
                });
                activity.handler.post(new DigitalPkgListRefresher(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Gets the page texts of the packages from the base config. */
    public abstract class Holder implements CommonConfigManager.BaseConfigCallback {
        /**
         * owner gives the anonymous config callback a reference back to the enclosing list
         * callback.
         */
        public final PackageListCallback owner = PackageListCallback.this;
    }
}
