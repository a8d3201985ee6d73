/*
 * Parses the invitation check answer. On success it builds a multi-line share text from the invite
 * bean and hands it to ShareTextRunnable on the UI thread. Otherwise it toasts the server message.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.invite.InviteCheckBean;

import app.carousel.BaseFragment;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

/*
 * Handles the invitation check of the mine tab's invite button: builds the
 * share text and shares it through WeChat, or shows the server message.
 */
public class InviteShareCallback extends BaseFragment.ResponseHandler {

    /** The fragment whose activity shares the text. */
    public final BaseFragment home;

    public InviteShareCallback(MineTabFragment home) {
        home.super();
        this.home = home;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // castToInt gives null when code is absent and throws for a non-numeric value, and
            // either way the share text is not built.
            Integer code = TypeUtils.castToInt(response.get("code"));
            final String message = response.getString("message");
            String data = response.getString("data");
            // A null code, any code but 0, or a missing data field all fall to the toast branch,
            // which may show a null message.
            if (code != null && code == 0 && data != null) {
                InviteCheckBean bean = JSON.parseObject(data, InviteCheckBean.class);
                // Missing fields are appended as empty strings.
                StringBuilder shareText = new StringBuilder()
                        .append(bean.introduce == null ? "" : bean.introduce).append("\n")
                        .append(home.activity.getString(R.string.tv_share_to_wx_link))
                        .append(bean.shareLink == null ? "" : bean.shareLink).append("\n")
                        .append(home.activity.getString(R.string.tv_share_to_wx_code))
                        .append(bean.invitationCode == null ? "" : bean.invitationCode)
                        .append(home.activity.getString(R.string.tv_share_to_wx_valid_time,
                                bean.expirationTime == null ? "" : bean.expirationTime));
                home.activity.runOnUiThread(new ShareTextRunnable(this, shareText));
            } else {
                home.activity.runOnUiThread(() -> MediaUtil.showToast(message));
            }
        } catch (Exception e) {
            // Parse or resource errors are only logged, so the user gets neither the share nor a
            // toast.
            e.printStackTrace();
        }
    }
}
