/*
 * Handles the response to the detail request that EvneDorDetailActivity.requestDetail sends. If
 * the code is non-zero or there is no data, it shows the server message as a toast. Otherwise it
 * parses the data into activity.detail, cuts the original price down to its integer part, and
 * posts an EvneDorDetailBindTask. All UI work is posted through activity.viewPager, so nothing
 * happens while that pager is null.
 */
package ai.cyvato.si_script.ui.activity.evnedor;

import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;
import android.view.ViewGroup;

import app.listener.evnedor.EvneDorDetailBindTask;
import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

//请求剧本商城 商品详情 页面数据结果回调
public class DetailResultCallback extends BaseActivity.ApiCallback {

    public final EvneDorDetailActivity activity;

    public DetailResultCallback(EvneDorDetailActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so the super constructor needs an
        // enclosing instance; qualifying it with activity ties this callback to that activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i(activity.TAG, "onResult: " + result);

            int cde = JsonUtil.toInt(result.get("code"));
            String msg = result.getString("msg");

            // A zero code with a null "data" field also counts as failure, so the parser below is
            // never given null.
            if (cde != 0 || result.getString("data") == null) {//请求失败

                Runnable runnable = () -> {
                    MediaUtil.showToast(msg);
                };
                ViewGroup viewPager = activity.viewPager;
                if (viewPager != null) {
                    viewPager.post(runnable);
                }
                return;
            }
            //请求成功
            activity.detail = JsonParser.parseObject(result.getString("data"), EvneDorDetail.class);

            try {
                //去掉价格的小数部分
                int price = (int) Double.parseDouble(activity.detail.originalPrice);
                activity.detail.originalPrice = Integer.toString(price);

            } catch (Exception e) {
            }

            // The bind task gets this callback, not the activity, and can reach the activity and
            // the freshly parsed detail through the public activity field.
            EvneDorDetailBindTask bindTask = new EvneDorDetailBindTask(this);
            ViewGroup viewPager = activity.viewPager;
            if (viewPager != null) {
                viewPager.post(bindTask);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
