/*
 * Builds the create tab of the home screen. onCreateView only inflates the layout and sets
 * needInit. The next onResume finds the views, fills the feature and label adapters from enum
 * lists, attaches the paged video area and runs initDataStore once per inflated view. Each
 * onResume also consumes a one-time "INTENT_KEY_NEED_JUMP_TO_MAIN" argument to jump to a label
 * page. findChildFragment locates pages by exact class; setManageLayoutState uses it to switch
 * their selection modes and mirror that in the open/close bars and in MainActivity.
 * onPermissionResult sends a granted feature type to its activity or to the record popup.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.core.logic.ScriptBatchHelper;
import app.callback.BraleViaDialogController;
import app.callback.RefreshHelper;
import app.carousel.BaseFragment;
import app.card.market.MyCardVideoFragment;
import app.digital.video.handlers.CreateVideoFragment;
import app.main.ui.MoreCreateAdapter;
import app.main.ui.MoreCreateLabelAdapter;
import app.media.MediaUtil;
import app.push.AnalysisUtils;
import app.script.dir.ScriptListFragment2;
import app.text.TextHelper;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

/**
 *
 * @description 首页-创作
 */
public class CreateFragment extends BaseFragment {

    /**
     * Default for the jump argument when it is absent; no handled index (1, 2, 4, 7, 8, 10) equals
     * it, so no redirect happens.
     */
    public static final int JUMP_NONE = 0;

    public RecyclerView moreCreateList;
    public RecyclerView labelList;
    public ViewPager2   videoPager;
    public View         rootLayout;
    public View         createLayout;
    public View         modelLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * 底部创作区域
     */
    public View         createBottomLayout;
    public TextView     metaverseText;
    public View         contentView;

    public MoreCreateAdapter      moreCreateAdapter;
    public MoreCreateLabelAdapter labelAdapter;

    /**
     * 是否需要初始化
     */
    public boolean needInit = true;
    /**
     * 刷新辅助类
     */
    public RefreshHelper             metaverseHelper;
    /**
     * 新手引导
     */
    public NewUserViewUtil           guideUtil;
    /**
     * Created on the first granted record-audio-package request, anchored to moreCreateList, and
     * reused after that.
     */
    public BraleViaDialogController  createPopup;
    /**
     * 录制音频包的结果启动器
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * 底部管理栏的脚本批量操作
     */
    public ScriptBatchHelper manageHelper;

    /**
     * 状态恢复后为true，需要重新设置ViewPager适配器
     */
    public boolean viewPagerNeedReset = false;

    public View manageScriptLayout;
    /**
     * 脚本列表展开布局
     */
    public View manageScriptOpenLayout;
    /**
     * 脚本列表关闭布局
     */
    public View manageScriptCloseLayout;
    /**
     * 名片视频展开布局
     */
    public View manageCardOpenLayout;
    /**
     * 名片视频关闭布局
     */
    public View manageCardCloseLayout;

    /**
     * 结果回调启动
     */
    public CreateFragment() {
        // Registering in the constructor meets the AndroidX rule that result launchers be
        // registered before the fragment is created.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this));
    }

    @Override
    public void onPermissionResult(boolean isGranted, int type) {
        // A denied permission only shows a toast, whatever the type.
        if(!isGranted) {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
            return ;
        }
        // These five types open the activity class held by their MoreCreateEnum; CLEAR_WATERMARK
        // starts it without logging an event. Any type not listed here or below does nothing.
        if(MoreCreateEnum.VIDEO_TO_SCRIPT.getType() == type || MoreCreateEnum.URL_TO_SCRIPT.getType() == type
                || MoreCreateEnum.SCRIPT_STORE.getType() == type || MoreCreateEnum.AUTOCUE.getType() == type
                || MoreCreateEnum.CLEAR_WATERMARK.getType() == type) {
            Intent intent = new Intent(activity, MoreCreateEnum.getMoreCreateEnum(type).getClazz());
            if(MoreCreateEnum.VIDEO_TO_SCRIPT.getType() == type) {//从视频提取脚本：选择本地视频
                ChooseVideoBean chooseVideoBean = new ChooseVideoBean();
                chooseVideoBean.setType(ChooseVideoEnum.VIDEO_2_SCRIPT);
                // Only the video-to-script entry hands the chooser a ChooseVideoBean typed
                // VIDEO_2_SCRIPT.
                intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", chooseVideoBean);
                AnalysisUtils.onEvent(activity, "home_choose_video");
            } else if(MoreCreateEnum.URL_TO_SCRIPT.getType() == type) {  //在线视频
                AnalysisUtils.onEvent(activity, "home_choose_online_video");
            } else if(MoreCreateEnum.SCRIPT_STORE.getType() == type) {//文案商店
                AnalysisUtils.onEvent(activity, "home_script_store_store");
            } else if(MoreCreateEnum.AUTOCUE.getType() == type) {//提词器
                AnalysisUtils.onEvent(activity, "create_btn_autocue");
            }
            startActivity(intent);
        } else if(MoreCreateEnum.RECORD_AUDIO_PKG.getType() == type) {//录制音频包
            AnalysisUtils.onEvent(activity, "create_btn_record_audio_pkg");
            if(this.createPopup == null) {
                this.createPopup = new BraleViaDialogController(activity, this.moreCreateList, new BraleViaListener(this));
            }
            this.createPopup.show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用 Main 主题的 inflater
        this.contentView = inflater.cloneInContext(SiScript.applyMainTheme(this.activity)).inflate(R.layout.fragment_create, container, false);
        // Reset on every inflation so the next onResume wires the new view; otherwise the fields
        // would keep pointing at the views of the old layout.
        this.needInit = true;
        return this.contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.needInit) {
            // With no content view the wiring is skipped, but initDataStore still runs and
            // needInit is still cleared.
            if(this.contentView != null) {
                this.rootLayout = contentView.findViewById(R.id.root);
                this.collapsingToolbar = contentView.findViewById(R.id.ctl);
                this.metaverseText = contentView.findViewById(R.id.tv_go_to_metaverse);
                this.moreCreateList = contentView.findViewById(R.id.rv_more_create);
                this.labelList = contentView.findViewById(R.id.rv_label);
                this.manageScriptLayout = contentView.findViewById(R.id.layout_manage_script);
                this.manageScriptOpenLayout = contentView.findViewById(R.id.layout_manage_script_open);
                this.manageScriptCloseLayout = contentView.findViewById(R.id.layout_manage_script_close);
                contentView.findViewById(R.id.layout_manage_card_video);
                this.manageCardOpenLayout = contentView.findViewById(R.id.layout_manage_card_video_open);
                this.manageCardCloseLayout = contentView.findViewById(R.id.layout_manage_card_video_close);
                this.videoPager = contentView.findViewById(R.id.vp_videos);
                this.createLayout = contentView.findViewById(R.id.layout_create);
                this.modelLayout = contentView.findViewById(R.id.layout_model);
                this.createBottomLayout = contentView.findViewById(R.id.layout_create_bottom);

                // Each click target gets its own DigitalClickListener bound to this fragment.
                contentView.findViewById(R.id.layout_go_to_metaverse).setOnClickListener(new DigitalClickListener(this));
                contentView.findViewById(R.id.layout_create).setOnClickListener(new DigitalClickListener(this));
                contentView.findViewById(R.id.layout_model).setOnClickListener(new DigitalClickListener(this));
                this.manageScriptOpenLayout.setOnClickListener(new DigitalClickListener(this));
                this.manageScriptCloseLayout.setOnClickListener(new DigitalClickListener(this));
                this.manageCardOpenLayout.setOnClickListener(new DigitalClickListener(this));
                this.manageCardCloseLayout.setOnClickListener(new DigitalClickListener(this));

                String goText = getString(R.string.tv_create_go_to_metaverse);
                SpannableStringBuilder builder = new SpannableStringBuilder(goText);
                // The whole text is white in the dark theme and 0xFF333333 otherwise; TextHelper
                // then overlays 0xFF6B73F2 from index length - 5, e.g. from 7 for a 12-character
                // string.
                builder.setSpan(new ForegroundColorSpan((SettingThemeEnum.DARK.getType() == SiScript.themeType) ? Color.WHITE : 0xFF333333), 0, goText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextHelper.setColorSpan(goText, -2, builder, new ForegroundColorSpan(0xFF6B73F2), goText.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.metaverseText.setText(builder);

                this.moreCreateAdapter = new MoreCreateAdapter(activity);
                // The list is cleared before filling, so a null enum list leaves the adapter
                // empty; tags is reset to an empty array.
                List<MoreCreateEnum> enumList = MoreCreateEnum.getAllEnum();
                this.moreCreateAdapter.items.clear();
                if(enumList != null) {
                    this.moreCreateAdapter.items.addAll(enumList);
                }
                this.moreCreateAdapter.tags = new Object[0];
                this.moreCreateAdapter.listener = new CategoryListener(this);
                this.moreCreateList.setAdapter(this.moreCreateAdapter);

                this.labelAdapter = new MoreCreateLabelAdapter(activity);
                List<MoreCreateLabelEnum> labelEnumList = MoreCreateLabelEnum.getAllEnum();
                this.labelAdapter.items.clear();
                if(labelEnumList != null) {
                    this.labelAdapter.items.addAll(labelEnumList);
                }
                this.labelAdapter.tags = new Object[0];
                this.labelAdapter.listener = new MenuClickListener(this);
                // The VIDEO label starts out selected.
                this.labelAdapter.selectedType = MoreCreateLabelEnum.VIDEO.getType();
                this.labelList.setAdapter(this.labelAdapter);

                // After a state restore a second, fresh adapter replaces the first, and the flag
                // is cleared so this happens only on the first init after that restore.
                this.videoPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager(), getLifecycle()));
                if(this.viewPagerNeedReset) {
                    this.videoPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager(), getLifecycle()));
                    Log.d(tag, "init viewpager two times");
                    this.viewPagerNeedReset = false;
                }
                // Registered inside the needInit block, so each inflated view gets exactly one
                // page-change callback.
                this.videoPager.registerOnPageChangeCallback(new PageChangeCallback(this));

                this.metaverseHelper = new RefreshHelper(activity, metaverseText);
                this.manageHelper = new ScriptBatchHelper(activity, this);
                // With ViewPager2, up to four pages on each side stay created, so
                // findChildFragment can still find pages that are off screen.
                this.videoPager.setOffscreenPageLimit(4);
                // Top padding equal to the status bar height is applied only when that height is
                // positive.
                int statusbarHeight = MediaUtil.getStatusBarHeightSafe(activity);
                if(statusbarHeight > 0) {
                    rootLayout.setPadding(0, statusbarHeight, 0, 0);
                }
            }
            this.initDataStore();
            this.needInit = false;
        }
        // 处理重定向
        if(getArguments() != null) {
            // Read on every resume; a handled index is removed from the arguments so the jump
            // happens once.
            int index = getArguments().getInt("INTENT_KEY_NEED_JUMP_TO_MAIN", JUMP_NONE);
            // The label's type is used both as the list position and as the pager index; e.g.
            // index 2 moves both to SCRIPT.
            if(index == 2) {
                getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
                if(this.labelList != null) {
                    this.labelList.smoothScrollToPosition(MoreCreateLabelEnum.SCRIPT.getType());
                }
                if(this.videoPager != null) {
                    this.videoPager.setCurrentItem(MoreCreateLabelEnum.SCRIPT.getType());
                }
            } else if(index == 8){
                getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
                if(this.labelList != null) {
                    this.labelList.smoothScrollToPosition(MoreCreateLabelEnum.DIGITAL_CARD.getType());
                }
                if(this.videoPager != null) {
                    this.videoPager.setCurrentItem(MoreCreateLabelEnum.DIGITAL_CARD.getType());
                }
            } else if(index == 1) {
                getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
                if(this.labelList != null) {
                    this.labelList.smoothScrollToPosition(MoreCreateLabelEnum.DRAFT_VIDEO.getType());
                }
                if(this.videoPager != null) {
                    this.videoPager.setCurrentItem(MoreCreateLabelEnum.DRAFT_VIDEO.getType());
                }
            } else if(index == 4 || index == 10 || index == 7) {
                Fragment fragment = findChildFragment(CreateVideoFragment.class);
                if(fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", index);
                    fragment.setArguments(bundle);
                    getArguments().remove("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
                if(this.labelList != null) {
                    this.labelList.smoothScrollToPosition(MoreCreateLabelEnum.VIDEO.getType());
                }
                if(this.videoPager != null) {
                    this.videoPager.setCurrentItem(MoreCreateLabelEnum.VIDEO.getType());
                }
            }

        }

        // The guide is posted after 300 ms on every resume while guideUtil is still null.
        if (this.guideUtil == null) {
            createLayout.postDelayed(new NewUserGuideRunnable(this), 300L);
        }
        // Service status is requested again on each resume.
        SiScript.refreshNotifies(NotifyEnum.QUERY_SERVICE_STATUS_CHANGE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(tag, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(tag, "onViewStateRestored");
        // A null bundle means the fragment was not restored, so the pager needs no reset.
        if(savedInstanceState == null) {
            return ;
        }
        // Read by the next init in onResume, which then sets the pager adapter twice.
        this.viewPagerNeedReset = true;
    }

    /**
     * Selection mode is turned on only for the page that matches labelEnum when isShow is true;
     * every other page is switched off. For example, isShow true with DIGITAL_CARD turns off
     * script selection and turns on card multi-select, so the script open bar and the card close
     * bar are shown. A page that does not exist is skipped.
     */
    public void setManageLayoutState(MoreCreateLabelEnum labelEnum, boolean isShow) {
        ScriptListFragment2 scriptFragment = this.findChildFragment(ScriptListFragment2.class);
        if(scriptFragment != null) {
            if(isShow && MoreCreateLabelEnum.SCRIPT == labelEnum) {
                scriptFragment.setSelectable(true);
            } else {
                scriptFragment.setSelectable(false);
            }
            // The bars follow the page's resulting state, not isShow: the open bar shows while
            // selection is off, the close bar while it is on.
            this.manageScriptOpenLayout.setVisibility(scriptFragment.selectable ? View.GONE : View.VISIBLE);
            this.manageScriptCloseLayout.setVisibility(scriptFragment.selectable ? View.VISIBLE : View.GONE);
        }
        MyCardVideoFragment cardFragment = this.findChildFragment(MyCardVideoFragment.class);
        if(cardFragment != null) {
            if(isShow && MoreCreateLabelEnum.DIGITAL_CARD == labelEnum) {
                cardFragment.setMultiSelect(true);
            } else {
                cardFragment.setMultiSelect(false);
            }
            this.manageCardOpenLayout.setVisibility(cardFragment.multiSelect ? View.GONE : View.VISIBLE);
            this.manageCardCloseLayout.setVisibility(cardFragment.multiSelect ? View.VISIBLE : View.GONE);
        }
        if(getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.openCloseManage(labelEnum, isShow);
            // Both enable flags are reset; updateEnableState sets them again from the next
            // selection.
            activity.setEnable(false, false);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T>T findChildFragment(Class<T> classEnum) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        T target = null;
        for(Fragment fragment : fragmentList) {
            if(fragment.getClass().getName().equals(classEnum.getName())) {
                target = (T) fragment;
                break;
            }
        }
        return target;
    }

    /**
     * Tells MainActivity whether the current selection can be acted on. The second setEnable
     * argument is true only for a non-empty list. Scanning stops at the first item that is not a
     * Script: [type 0, type 1] disables, while [type 0, non-script, type 1] stays enabled.
     */
    public <T>void updateEnableState(List<T> list) {
        if(getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            boolean isEnable = false;
            if(list != null && list.size() > 0) {
                // 在遇到非脚本项之前找到 type 为 1 的脚本时不可用
                boolean foundTypeOne = false;
                for(T obj : list) {
                    if(!(obj instanceof ScriptHelper.Script)) {
                        break;
                    }
                    ScriptHelper.Script script = (ScriptHelper.Script) obj;
                    if(script.type == 1) {
                        foundTypeOne = true;
                        break;
                    }
                }
                isEnable = !foundTypeOne;
                activity.setEnable(isEnable, true);
            } else {
                // A null or empty list gives setEnable(false, false).
                activity.setEnable(isEnable, false);
            }
        }
    }

    public void postScrollToLabel(MoreCreateLabelEnum labelEnum, int type) {
        // Returns early without a label, before the label adapter exists, or while the activity is
        // missing, finishing or destroyed.
        if(labelEnum == null || this.labelAdapter == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return ;
        }
        UnreadCountUpdater updater = new UnreadCountUpdater(this, labelEnum, type);
        if(this.metaverseText != null) {
            // The update runs later on the UI thread from metaverseText's queue; without that view
            // nothing is posted.
            this.metaverseText.post(updater);
        }
    }


}
