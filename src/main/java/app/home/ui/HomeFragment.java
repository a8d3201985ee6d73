/*
 * Builds the digital tab of the main page: a collapsing top bar, pull to refresh, a row of
 * category labels and a ViewPager2 of category pages. Views are looked up and wired on the first
 * onResume after each onCreateView, which the needInit flag controls. After that, the app bar
 * offset listener calls updateToolbarVisibility to keep refresh and status bar text in step with
 * the top bar. The pull to refresh gesture and other callers use refreshFragments to reload the
 * child pages that already exist.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MainPageBottomCategoryEnum;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.manager.DigitalFragmentUtil;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.fragment.card.CardListFragment;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.carousel.BaseFragment;
import app.main.ui.MainTabAdapter;
import app.ui.dialog.ConfirmDialog;

import com.google.android.material.appbar.AppBarLayout;

/**
 * @description 首页-数字人：顶部广告、做视频/分享入口，下方为商城数字人、模板、名片三个分类页
 */
public class HomeFragment extends BaseFragment {

    public ViewGroup rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppBarLayout appBarLayout;
    /**
     * 分类标签，新手引导第4到6步依次高亮前三个
     */
    public RecyclerView bottomCategories;
    public MainTabAdapter tabAdapter;
    public ViewPager2 viewPager;
    /**
     * 广告位，新手引导第7步高亮
     */
    public View slideshow;

    public DigitalFragmentUtil digitalUtil;
    /**
     * 新版和旧版新手引导，由MainActivity.loadDialog创建
     */
    public NewUserViewUtil mainGuideUtil;
    public NewUserViewUtil videoGuideUtil;
    public ConfirmDialog notifyPermissionDialog;

    /**
     * 浅色主题下状态栏是否用深色文字；顶部展开时为false
     */
    public boolean statusBarLight = true;
    /**
     * Each onCreateView sets this back to true, so a recreated view is looked up and wired again
     * on its next resume.
     */
    public boolean needInit = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用 Main 主题的 inflater
        rootView = (ViewGroup) inflater.cloneInContext(SiScript.applyMainTheme(activity)).inflate(R.layout.fragment_home, container, false);
        needInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wiring is done in onResume rather than onCreateView, and only once per created view.
        if (needInit) {
            swipeRefreshLayout = rootView.findViewById(R.id.srl);
            appBarLayout = rootView.findViewById(R.id.app_bar);
            bottomCategories = rootView.findViewById(R.id.rv_bottom_category);
            viewPager = rootView.findViewById(R.id.vp);
            slideshow = rootView.findViewById(R.id.fragment_adv);

            rootView.findViewById(R.id.img_change_theme).setOnClickListener(new HomeFragmentClickListener(this));
            rootView.findViewById(R.id.layout_make_video).setOnClickListener(new HomeFragmentClickListener(this));
            rootView.findViewById(R.id.layout_share).setOnClickListener(new HomeFragmentClickListener(this));
            appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
            // The refresh reloads the child pages. Stopping the spinner is posted, so it runs
            // after the current handler returns.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                refreshFragments();
                swipeRefreshLayout.post(new StopRefreshRunnable(this));
            });

            tabAdapter = new MainTabAdapter(activity, new CreateBridge(this));
            tabAdapter.getTabs().addAll(MainPageBottomCategoryEnum.Companion.getMainPage());
            bottomCategories.setAdapter(tabAdapter);
            // 切换只通过分类标签，子页面自己有横向滑动
            viewPager.setUserInputEnabled(false);
            // Pages up to two away from the current one stay created, so refreshFragments can find
            // them among the child fragments.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager(), getLifecycle()));
            updateToolbarVisibility();
            // 首次显示后开始主页的加载流程：升级检查、新人活动、未读消息
            rootView.post(new MainLoadRunnable(new FragmentHolder(this)));
            needInit = false;
        }
        // 跳转码6和11只切到本页，用过即删
        if (getArguments() != null) {
            getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
        }
    }

    /**
     * 顶部未完全展开时禁用下拉刷新；浅色主题下状态栏文字随顶部展开收起切换
     */
    public void updateToolbarVisibility() {
        if (appBarLayout == null) {
            return;
        }
        // The top bar counts as fully expanded only when its top edge is at 0. Any collapse
        // disables the pull to refresh gesture.
        boolean expanded = appBarLayout.getTop() == 0;
        swipeRefreshLayout.setEnabled(expanded);
        // Example: in the light theme, expanded gives false and collapsed gives true. In the dark
        // theme, the value is always true.
        boolean light = !expanded || SettingThemeEnum.DARK.getType() == SiScript.themeType;
        // Work happens only on a change, and MainActivity is told only while its pager shows item
        // 0.
        if (light != statusBarLight) {
            statusBarLight = light;
            if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).viewPager.getCurrentItem() == 0) {
                ((MainActivity) getActivity()).setStatueBarMode(statusBarLight);
            }
        }
    }

    /**
     * 网络恢复或下拉时刷新已创建的分类页
     */
    public void refreshFragments() {
        if (!isAdded()) {
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Every PririRoFragment reloads its groups. A CardListFragment refreshes only when its
            // view still exists.
            if (fragment instanceof PririRoFragment) {
                ((PririRoFragment) fragment).loadGroups();
            } else if (fragment instanceof CardListFragment && fragment.getView() != null) {
                ((CardListFragment) fragment).refreshAll();
            }
        }
    }

    /**
     * 通知权限提示，确认后打开系统通知设置；两个按钮都会记下已询问
     */
    public static void showNotifyPermissionDialog(HomeFragment host) {
        // The dialog is built once and reused, while its texts are set again on each call.
        if (host.notifyPermissionDialog == null) {
            host.notifyPermissionDialog = new ConfirmDialog(host.activity, new NotifyPermissionCallback(host), false);
        }
        host.notifyPermissionDialog.title = host.getString(R.string.tv_notify_permission_title);
        host.notifyPermissionDialog.setMessage(host.getString(R.string.tv_notify_permission_content));
        host.notifyPermissionDialog.confirmText = host.getString(R.string.tv_notify_permission_open);
        host.notifyPermissionDialog.cancelText = host.getString(R.string.tv_fail_train_cancel);
        // A dialog that is already showing is not shown twice.
        if (!host.notifyPermissionDialog.isShowing()) {
            host.notifyPermissionDialog.show();
        }
    }
}
