/*
 * Builds the mine tab. On the first resume after each view creation it binds the views, click
 * listeners and two function lists, registers three notification callbacks under the fragment's
 * hash code, and loads data. refreshData starts independent loads whose callbacks write fields
 * such as inviteCode and proxyCheckStatus and post view updates through runOnUi.
 * onPermissionResult later reads those fields to open the chosen function. onDestroyView drops the
 * notifications, and needInit makes the next view go through setup again.
 */
package app.home.ui;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.account.AccountBean;
import ai.cyvato.si_script.bean.invite.ProxyDetailBean;
import ai.cyvato.si_script.bean.main.MineEnum;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.partner.PartnerStatusEnum;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.callback.UserInfo;
import app.carousel.BaseFragment;
import app.dialog.CopyUrlDialog;
import app.dialog.SwitchOrganizationDialog;
import app.main.ui.MineFunctionAdapter;
import app.main.ui.OtherFunctionAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * @description 首页-我的：账号信息、资产入口、功能列表
 */
public class MineTabFragment extends BaseFragment {

    public ViewGroup rootView;
    public SwipeRefreshLayout refreshLayout;
    public TextView usernameView;
    public TextView vipLevelView;
    public TextView partnerStatusView;
    public View unreadBadge;
    /**
     * 邀请码布局，没有邀请码时隐藏
     */
    public View inviteView;

    public MineFunctionAdapter mineFunctionAdapter;
    public OtherFunctionAdapter otherFunctionAdapter;

    /**
     * Read by VipBadgeRunnable, which shows its levelMsg or hides the level view when it is null.
     */
    public AccountBean accountBean;
    public String inviteCode;
    /**
     * Stays 0 until InviteCodeCallback stores the server status, and is put into the intent of any
     * function screen opened by class.
     */
    public int proxyCheckStatus;
    /**
     * 帮助中心地址，来自基础配置
     */
    public String showHelpCenter;

    public SwitchOrganizationDialog switchAccountDialog;
    public CopyUrlDialog upgradeDialog;
    /**
     * Non-null once MineGuideRunnable has run; it stops onResume from posting the guide again and
     * is used by MineGuideProvider for step 2.
     */
    public NewUserViewUtil guideUtil;

    /**
     * Set again by each onCreateView so that onResume rebinds everything to the new rootView.
     */
    public boolean needInit = true;
    /**
     * 不在前台时收到的刷新请求，回到前台时执行
     */
    public boolean needRefreshOnResume = false;

    /**
     * 回到主线程执行；页面已移除时丢弃
     */
    public static void runOnUi(MineTabFragment host, Runnable runnable) {
        // The check runs when the runnable is posted, so a response that arrives after the
        // fragment is removed does not reach requireActivity, which would throw.
        if (host.isAdded()) {
            host.requireActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用 Main 主题的 inflater
        rootView = (ViewGroup) inflater.cloneInContext(SiScript.applyMainTheme(activity)).inflate(R.layout.fragment_mine, container, false);
        needInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needInit) {
            // Views are looked up here rather than in onCreateView, and refreshData below depends
            // on them being set.
            refreshLayout = rootView.findViewById(R.id.srl);
            usernameView = rootView.findViewById(R.id.tv_username);
            vipLevelView = rootView.findViewById(R.id.tv_vip_level);
            partnerStatusView = rootView.findViewById(R.id.tv_partner_value);
            unreadBadge = rootView.findViewById(R.id.view_unread);
            inviteView = rootView.findViewById(R.id.layout_invite_code);

            HomeClickListener clickListener = new HomeClickListener(this);
            rootView.findViewById(R.id.iv_message).setOnClickListener(clickListener);
            rootView.findViewById(R.id.layout_proxy_status).setOnClickListener(clickListener);
            rootView.findViewById(R.id.layout_partner_status).setOnClickListener(clickListener);
            rootView.findViewById(R.id.layout_digital_property).setOnClickListener(clickListener);
            rootView.findViewById(R.id.layout_my_wallet).setOnClickListener(clickListener);
            rootView.findViewById(R.id.img_invite).setOnClickListener(clickListener);
            rootView.findViewById(R.id.tv_switch_account).setOnClickListener(clickListener);
            refreshLayout.setOnRefreshListener(this::refreshData);

            mineFunctionAdapter = new MineFunctionAdapter(activity);
            mineFunctionAdapter.items.addAll(MineEnum.getNormalEnum());
            mineFunctionAdapter.listener = new MineFunctionListener(this);
            ((RecyclerView) rootView.findViewById(R.id.rv_normal_function)).setAdapter(mineFunctionAdapter);
            otherFunctionAdapter = new OtherFunctionAdapter(activity);
            otherFunctionAdapter.items.addAll(MineEnum.getOtherEnum(false));
            otherFunctionAdapter.listener = new HomeTabListener(this);
            ((RecyclerView) rootView.findViewById(R.id.rv_other_function)).setAdapter(otherFunctionAdapter);

            // The hashCode key is the same one onDestroyView passes to removeNotify.
            SiScript.addNotify(hashCode(),
                    new NotifyBean(rootView, NotifyEnum.MINE, new ResumeRefreshCallback(this)),
                    new NotifyBean(rootView, NotifyEnum.UNREAD_MSG, new ResumeRefreshListener(this)),
                    new NotifyBean(rootView, NotifyEnum.DIGITAL_TIME, new PurchaseAccountCallback(this)));
            // Cleared before loading so later resumes only reload when needRefreshOnResume asks
            // for it.
            needInit = false;
            refreshData();
        } else if (needRefreshOnResume) {
            // The flag is reset first, so a later resume without a new request does not load
            // again.
            needRefreshOnResume = false;
            refreshData();
        }
        // 跳转码3、12、13只切到本页，用过即删
        if (getArguments() != null) {
            getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
        }
        if (guideUtil == null) {
            // Each resume while guideUtil is null posts another delayed runnable, but
            // MineGuideRunnable re-checks guideUtil, so only the first one creates the guide.
            rootView.postDelayed(new MineGuideRunnable(new GuideHolder(this)), 300L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume, since the notify beans hold this view's
        // rootView.
        SiScript.removeNotify(hashCode());
    }

    /**
     * 重新加载账号、邀请码、合伙人状态、未读消息和帮助中心配置
     */
    public void refreshData() {
        UserInfo userInfo = MediaUtil.getUserInfo();
        // nickname holds the log-in's country code; the account is the phone (or e-mail) the log-in stored
        usernameView.setText(userInfo.phone);
        // The account load and the requests below start together and finish in any order, and each
        // callback updates only its own part of the screen.
        new PurchaseAccountCallback(this).call();
        ApiClient.getInstance().get("https://api.example/kb-sys-api/agent/get", new InviteCodeCallback(this));
        ApiClient.getInstance().get("https://api.example/kb-sys-api/partner/getDetail", new PartnerDetailCallback(this, activity));
        JSONObject object = new JSONObject();
        object.put("publishChannel", 2);
        object.put("userId", MediaUtil.getUserInfo().userId);
        ApiClient.getInstance().postJson("https://api.example/message-api/message/queryMessageInfoPrivate", object.toJSONString(), new UnreadMessageCallback(this), -1);
        ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/get?namespace=base-config", new BaseConfigCallback(this));
    }

    public void updatePartnerStatus(int status) {
        // The server status code is mapped to its display text through PartnerStatusEnum.
        partnerStatusView.setText(PartnerStatusEnum.Companion.getEnumBuyType(status).getMDetail());
    }

    /**
     * 功能列表点击，权限通过后按类型打开
     */
    @Override
    public void onPermissionResult(boolean isGranted, int type) {
        MineEnum mineEnum = MineEnum.getMineEnum(type);
        // A denied permission or a type with no MineEnum ends the click without any message.
        if (!isGranted || mineEnum == null) {
            return;
        }
        if (MineEnum.HELP == mineEnum) {
            // Help does nothing until the base config has supplied a non-empty address.
            if (!TextUtils.isEmpty(showHelpCenter)) {
                activity.showWeb(mineEnum.getDetail(), showHelpCenter, true);
            }
        } else if (MineEnum.CONTACT_SERVICE == mineEnum) {
            WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html");
        } else if (mineEnum.getClazz() != null) {
            Intent intent = new Intent(activity, mineEnum.getClazz());
            intent.putExtra("INTENT_PROXY_CHECK_STATUS", proxyCheckStatus);
            startActivity(intent);
        }
    }

    /**
     * 自己的邀请码和代理审核状态
     */
    public static class InviteCodeCallback extends BaseFragment.ResponseHandler {

        public final MineTabFragment fragment;

        public InviteCodeCallback(MineTabFragment fragment) {
            fragment.super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                Integer code = TypeUtils.castToInt(response.get("code"));
                // Success needs code 0 and a data field. Anything else clears inviteCode but keeps
                // the last proxyCheckStatus.
                if (code != null && code == 0 && response.getString("data") != null) {
                    ProxyDetailBean bean = JSON.parseObject(response.getString("data"), ProxyDetailBean.class);
                    fragment.inviteCode = bean.invitationCode;
                    fragment.proxyCheckStatus = bean.status;
                } else {
                    fragment.inviteCode = null;
                }
            } catch (Exception e) {
                // A parse error is only logged, and the finally block still posts both updates.
                e.printStackTrace();
            } finally {
                runOnUi(fragment, new EmptyHintRunnable(this));
                // With a null inviteCode the text view is set to null, which TextView shows as
                // empty.
                runOnUi(fragment, () -> ((TextView) fragment.rootView.findViewById(R.id.tv_invite)).setText(fragment.inviteCode));
            }
        }
    }
}
