package app.callback;

import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

/**
 * Sets helper.hasDigital from the digital list response.
 */
public class DigitalListCallback extends BaseActivity.ApiCallback {
    public final RefreshHelper helper;

    public DigitalListCallback(RefreshHelper helper, BaseActivity activity) {
        activity.super();
        this.helper = helper;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = JsonUtil.toInt(result.get("code"));
            result.getString("msg");
            if (code == 0) {
                result.getJSONArray("data");
                List<DigitalBean> digitalBeanList = JsonParser.parseArray(result.getString("data"), DigitalBean.class);
                // True only when at least one bean survives filter(list, true).
                List<DigitalBean> newList = DigitalBean.filter(digitalBeanList, true);
                helper.hasDigital = newList.size() > 0;
            } else {
                helper.hasDigital = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
