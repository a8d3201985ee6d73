/*
 * Shows the detail of one store robot: a horizontally paged list of scene videos played by one
 * shared ExoPlayer, a list of meals with a price, and a bottom button whose behaviour depends on
 * buttonType. All setup runs once in the first onResume, guarded by needsSetup. It binds the
 * views, picks the button mode from the ActivityBean, registers a connectivity receiver, builds
 * the player and sends the detail and scene-list requests, which DetailQueryCallback and
 * SceneResultCallback handle. restartPlayer moves the single PlayerView into whichever page is
 * shown, and refreshPlayIcon and updateCoverAlpha adjust that page's start icon, loading view and
 * cover. Button clicks go through PririRoManager to show the purchase or sold-out dialogs or to
 * load the robot list.
 */
package ai.cyvato.si_script.ui.activity.pririro;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreProductPropsVos;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreScene;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal;
import ai.cyvato.si_script.manager.PririRoManager;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.BuyTipView;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.ui.view.ViewPagerLayoutManager;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ApiClient;
import app.callback.PririRoDialogCallback;
import app.callback.PririRoListListener;
import pririro.detail.callbacks.NetworkListener;
import pririro.detail.callbacks.PageChangeListener;
import pririro.detail.callbacks.PlayerListener;
import pririro.detail.callbacks.PurchaseSuccessHandler;
import pririro.detail.callbacks.SceneResultCallback;
import app.digital.store.TorreVioSceneAdapter;
import app.digital.store.SetMealAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ExchangeTipDialog;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import app.media.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class PririRoDetailActivity extends BaseActivity implements View.OnClickListener, SetMealAdapter.PeriodListener, TorreVioSceneAdapter.SceneListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Scene list indexed by page position; updateSupportChangeBg checks its size before reading an
     * entry.
     */
    public List<TorreVioStoreScene> scenes = new ArrayList<>();
    public boolean needsSetup = true;
    public TextView tvSupportChangeBg, tvTip, tvIndex, tvPrice, tvBuy, tvGoToMake, tvGoToMakeFree, tvApplyScene, tvDesc;
    public View tvContactService, layoutBottom, imgHide, layoutSupportChangeBg, layoutBtn, tvCanNotBuy, clParent, layoutTipOut, layoutTip, layoutDetail, layoutCanBuy, layoutSimpleDetail;
    public RecyclerView rlMeal, rlVideo;
    /**
     * Page shown in rlVideo; refreshPlayIcon and onClickScene use it to find that page's view.
     */
    public int currentPosition;
    public ViewPagerLayoutManager layoutManager;
    public BuyTipView buyTipView;
    public GeneralTitleLayout titleLayout;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public TorreVioStoreItem storeItem;
    public PririRoManager storeManager;
    /**
     * Set by onClickPeriod. While it is null, a CAN_BUY click builds the cached dialog but does
     * not fill or show it.
     */
    public TorreVioStoreSetMeal selectedMeal;
    public SetMealAdapter sceneAdapter;
    public int selectedIndex = -1;
    /**
     * Defaults to CAN_BUY, and onResume may switch it to CONTACT_SERVICE or FREE. updateButtons
     * must run after any change to bring the views in line.
     */
    public BtnType buttonType = BtnType.CAN_BUY;
    public boolean isLoading = false;
    public NetworkConnectChangedReceiver networkReceiver;
    public ActivityBean activityBean = new ActivityBean();
    /**
     * URI of the video that restartPlayer plays. While it is null, restartPlayer only moves the
     * player view and leaves the player paused.
     */
    public String sourcePath;
    public ConfirmDialog tipDialog;

    /**
     * Shows the start icon of the current page only while the player is neither playing nor loading.
     */
    public static void refreshPlayIcon(PririRoDetailActivity detailActivity) {
        // Only the page at currentPosition is checked; if that page is not laid out,
        // findViewByPosition returns null and the icon is left as it is.
        View itemView = detailActivity.rlVideo.getLayoutManager().findViewByPosition(detailActivity.currentPosition);
        if (itemView != null) {
            ImageView ivStart = itemView.findViewById(R.id.iv_start);
            View loading = itemView.findViewById(R.id.loading);
            SimpleExoPlayer player = detailActivity.player;
            // && binds tighter than ||, so the icon hides when the player is playing or the
            // loading view is shown. For example, a paused player with loading visible still hides
            // the icon.
            ivStart.setVisibility(player != null && player.isPlaying() || loading.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Moves the player view into the page at the given position and starts playing the current source.
     */
    public static void restartPlayer(PririRoDetailActivity detailActivity, int position) {
        // Pausing first stops the old source while the view moves. If the page is not laid out,
        // the player just stays paused.
        detailActivity.player.setPlayWhenReady(false);
        View itemView = detailActivity.rlVideo.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            RelativeLayout rlPlayer = itemView.findViewById(R.id.rl_player);
            if (detailActivity.playerView != null) {
                // A View can have only one parent, so the shared PlayerView must leave the
                // previous page before it is added here; adding it without this would throw.
                ViewGroup parent = (ViewGroup) detailActivity.playerView.getParent();
                if (parent != null) {
                    parent.removeView(detailActivity.playerView);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlPlayer.addView(detailActivity.playerView, params);
            }
            Log.i(detailActivity.TAG, "restart: mSourcePath = " + detailActivity.sourcePath);
            if (detailActivity.sourcePath != null) {
                // The toast is only a warning; the media source is still built and prepared
                // without a network.
                if (!MediaUtil.isNetworkConnected(detailActivity.activity)) {
                    MediaUtil.showToast(detailActivity.getString(R.string.tv_no_network_tip));
                }
                ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(SiScript.getDataSourceFactory())
                        .createMediaSource(new MediaItem.Builder().setUri(Uri.parse(detailActivity.sourcePath)).build());
                // Passing true for resetPosition makes the new source start from its beginning
                // instead of the old source's position.
                detailActivity.player.setMediaSource(source, true);
                detailActivity.player.setPlayWhenReady(true);
                ImageView ivStart = itemView.findViewById(R.id.iv_start);
                View loading = itemView.findViewById(R.id.loading);
                // The loading view stays visible until updateCoverAlpha, the method here that
                // hides it, runs for this page.
                ivStart.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                detailActivity.player.prepare();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so the device does not sleep during
        // video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_digital_store_detail);
        needsSetup = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again; this activity instance ends here, so
        // nothing does.
        if (player != null) {
            player.stop();
            player.release();
        }
        // networkReceiver is created in onResume just before it is registered, so a non-null value
        // means there is a registration to undo.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per instance. onCreate sets needsSetup and the end of this block clears it, so
        // coming back from another screen does not register the receiver again or resend the
        // requests.
        if (needsSetup) {
            if (getIntent().hasExtra("INTENT_KEY_ACTIVITY_BEAN"))
                activityBean = (ActivityBean) getIntent().getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            clParent = findViewById(R.id.cl_parent);
            tvIndex = findViewById(R.id.tv_index);
            rlMeal = findViewById(R.id.rl_meal);
            rlVideo = findViewById(R.id.rl_video);
            layoutDetail = findViewById(R.id.layout_detail);
            layoutSimpleDetail = findViewById(R.id.layout_simple_detail);
            imgHide = findViewById(R.id.img_hide);
            tvApplyScene = findViewById(R.id.tv_apply_scene);
            layoutBtn = findViewById(R.id.layout_btn);
            layoutSupportChangeBg = findViewById(R.id.layout_support_change_bg);
            layoutCanBuy = findViewById(R.id.layout_can_buy);
            tvPrice = findViewById(R.id.tv_price);
            tvGoToMake = findViewById(R.id.tv_go_to_make);
            tvGoToMakeFree = findViewById(R.id.tv_go_to_make_free);
            tvContactService = findViewById(R.id.tv_contact_service);
            layoutBottom = findViewById(R.id.layout_bottom);
            tvCanNotBuy = findViewById(R.id.tv_can_not_buy);
            tvBuy = findViewById(R.id.tv_buy);
            layoutTipOut = findViewById(R.id.layout_tip_out);
            layoutTip = findViewById(R.id.layout_tip);
            tvTip = findViewById(R.id.tv_tip);
            tvSupportChangeBg = findViewById(R.id.tv_support_change_bg);
            tvDesc = findViewById(R.id.tv_desc);
            layoutBtn.setOnClickListener(this);
            imgHide.setOnClickListener(this);
            layoutBottom.setOnClickListener(this);
            layoutTipOut.setOnClickListener(this);
            layoutTip.setOnClickListener(this);
            tvContactService.setOnClickListener(this);
            tvGoToMakeFree.setOnClickListener(this);
            buyTipView = new BuyTipView(activity, clParent);
            buyTipView.setTipType(BuyTipView.TipType.TIP_DIGITAL);
            titleLayout.setEndView(buyTipView);
            // Order of precedence: an allotted robot gets CONTACT_SERVICE even when its category
            // is free; otherwise a free category gets FREE; every other robot keeps CAN_BUY.
            if (activityBean.mIsPririRoAllotDigital) {
                buttonType = BtnType.CONTACT_SERVICE;
            } else if (PropertyCategoryEnum.Companion.isFree(activityBean.mCategoryEnum)) {
                buttonType = BtnType.FREE;
            }
            // This must come after buyTipView is created, because updateButtons sets its
            // visibility.
            updateButtons();
            tvBuy.setText(getString(activityBean.isPririRoReNew ? R.string.tv_digital_detail_renew : R.string.tv_digital_detail_buy));
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (networkReceiver == null) {
                networkReceiver = new NetworkConnectChangedReceiver(new NetworkListener(this));
            }
            // The receiver is told about connectivity changes through NetworkListener, which holds
            // this activity.
            registerReceiver(networkReceiver, filter);
            layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);
            rlVideo.setLayoutManager(layoutManager);
            // The PlayerView gets the player only in the branch where the player is built, so on
            // this first pass the two are created and linked together.
            playerView = new PlayerView(this);
            playerView.setUseController(false);
            if (player == null) {
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity, videoTrackSelectionFactory);
                player = new SimpleExoPlayer.Builder(activity)
                        .setTrackSelector(trackSelector)
                        .setBandwidthMeter(bandwidthMeter)
                        .build();
                playerView.setPlayer(player);
                player.addListener(new PlayerListener(this));
            }
            // Page swipes in rlVideo are reported to PageChangeListener, which holds this
            // activity.
            layoutManager.pageListener = new PageChangeListener(this);
            requestDetail();
            JSONObject params = new JSONObject();
            params.put("robotId", activityBean.mPririRoId);
            // Only page 1, with at most 100 scenes, is requested for this robot; no further pages
            // are fetched.
            params.put("size", 100);
            params.put("page", 1);
            ApiClient.getInstance().postJson("https://api.service.example/prompter-manager/robotMarket/listSceneByRobotId", params.toJSONString(), new SceneResultCallback(this), -1);
            // Every onClick branch that buys, renews or loads the robot list goes through this
            // manager; purchase results go to PurchaseSuccessHandler.
            storeManager = new PririRoManager(activity, new PurchaseSuccessHandler(this));
            needsSetup = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus pauses a playing video. Regaining focus does not resume it.
        if (!hasFocus && player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public final void requestDetail() {
        JSONObject params = new JSONObject();
        params.put("id", activityBean.mPririRoId);
        // The response goes to DetailQueryCallback, which posts the parsed code and message to the
        // UI thread.
        ApiClient.getInstance().postJson("https://api.service.example/prompter-manager/robotMarket/queryRobotDetails", params.toJSONString(), new DetailQueryCallback(this), -1);
    }

    /**
     * Each BtnType shows exactly one of the five action views: for example, FREE shows only
     * tvGoToMakeFree and also hides layoutDetail and buyTipView, and CONTACT_SERVICE shows
     * tvContactService and hides the whole layoutBottom. Only CAN_NOT_BUY uses the alternate
     * button background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateButtons() {
        tvContactService.setVisibility(BtnType.CONTACT_SERVICE == buttonType ? View.VISIBLE : View.GONE);
        layoutBottom.setVisibility(BtnType.CONTACT_SERVICE == buttonType ? View.GONE : View.VISIBLE);
        layoutDetail.setVisibility(BtnType.FREE == buttonType ? View.GONE : View.VISIBLE);
        layoutCanBuy.setVisibility(BtnType.CAN_BUY == buttonType ? View.VISIBLE : View.GONE);
        tvGoToMake.setVisibility(BtnType.HAS_BUY == buttonType ? View.VISIBLE : View.GONE);
        tvGoToMakeFree.setVisibility(BtnType.FREE == buttonType ? View.VISIBLE : View.GONE);
        tvCanNotBuy.setVisibility(BtnType.CAN_NOT_BUY == buttonType ? View.VISIBLE : View.GONE);
        buyTipView.setVisibility(BtnType.FREE == buttonType ? View.GONE : View.VISIBLE);
        layoutBtn.setBackground(getResources().getDrawable(BtnType.CAN_NOT_BUY == buttonType ? R.drawable.shape_corners_6_solid_363a87 : R.drawable.shape_corners_6_solid_4349a9));
    }

    public final void updateSupportChangeBg(int position) {
        // A position at or past the end of scenes, for example before the list arrives, leaves the
        // label unchanged. The position must not be negative.
        if (scenes != null && scenes.size() > position) {
            tvSupportChangeBg.setText(getString(scenes.get(position).isGreenScene() ? R.string.tv_support : R.string.tv_not_support));
        }
    }

    /**
     * Hides the loading view of the page and fades its cover image out or back in.
     */
    public final void updateCoverAlpha(int position, boolean hideCover) {
        // Returns early when the page is not laid out, which leaves its loading view and cover
        // unchanged.
        View itemView = rlVideo.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        ImageView ivVideo = itemView.findViewById(R.id.iv_video);
        itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        // The cover stays in the layout and only its alpha is animated, so fading it back in needs
        // no relayout.
        if (hideCover) {
            ivVideo.animate().alpha(0.0F).start();
        } else {
            ivVideo.animate().alpha(1.0F).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Handling continues only when TouchUtil.isFastClick() returns true; otherwise the click
        // is dropped.
        if (!TouchUtil.isFastClick()) return;
        int id = v.getId();
        if (R.id.layout_bottom == id) {
            // Expands the full detail only when it is collapsed and the mode is not FREE, because
            // updateButtons keeps layoutDetail hidden in FREE mode.
            if (View.GONE == layoutDetail.getVisibility() && BtnType.FREE != buttonType) {
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSupportChangeBg.setVisibility(View.VISIBLE);
                layoutSimpleDetail.setVisibility(View.GONE);
            }
        } else if (R.id.img_hide == id) {
            // Collapses to the simple detail view; a tap on layout_bottom reverses this.
            layoutDetail.setVisibility(View.GONE);
            layoutSupportChangeBg.setVisibility(View.GONE);
            layoutSimpleDetail.setVisibility(View.VISIBLE);
        } else if (R.id.layout_btn == id) {
            switch (buttonType) {
                case CAN_BUY: {
                    PririRoManager manager = storeManager;
                    TorreVioStoreItem item = storeItem;
                    TorreVioStoreSetMeal meal = selectedMeal;
                    // The dialog is built once and cached on the manager, then refilled with the
                    // selected meal on each click.
                    if (manager.purchaseDialog == null) {
                        manager.purchaseDialog = new ExchangeTipDialog(manager.mContext, new PririRoDialogCallback(manager), false);
                    }
                    if (meal != null) {
                        int price = meal.price;
                        List<TorreVioStoreProductPropsVos> productPropsVosList = meal.productPropsVos;
                        int size = productPropsVosList.size();
                        String content = "";
                        String dayStr = "";
                        // Only the first props entry counts: its unit picks a string resource and
                        // availableQuantity fills it. If the list is empty, or the unit has no
                        // resource (rId <= 0), content stays empty and the dialog shows blank rich
                        // text.
                        for (int index = 0; index < size; index++) {
                            TorreVioStoreProductPropsVos vos = productPropsVosList.get(index);
                            if (index == 0) {
                                int rId = Constant.DigitalPeriodEnum.getStringRes(vos.unit);
                                if (rId > 0) {
                                    dayStr = manager.mContext.getString(rId, Integer.valueOf(vos.availableQuantity));
                                    content = manager.mContext.getString(R.string.tv_buy_digital_content2, String.valueOf(price), dayStr);
                                }
                            }
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan priceSpan = new ForegroundColorSpan(-11171);
                        ForegroundColorSpan daySpan = new ForegroundColorSpan(-11171);
                        // Offsets count from the first place the price text appears in content.
                        // For example, price 30 found at index 5 colours indices 5 to 9 (length 2
                        // plus 2). The day span then starts at 5 + 2 + 4 = 11 and covers dayStr's
                        // length. If the price is not found, no span is set.
                        int priceIndex = content.indexOf(String.valueOf(price));
                        if (priceIndex >= 0) {
                            builder.setSpan(priceSpan, priceIndex, String.valueOf(price).length() + priceIndex + 2, 33);
                            int dayStart = String.valueOf(price).length() + priceIndex + 4;
                            builder.setSpan(daySpan, dayStart, dayStr.length() + dayStart, 33);
                        }
                        ExchangeTipDialog buyDialog = manager.purchaseDialog;
                        if (buyDialog != null) {
                            buyDialog.titleText = manager.mContext.getString(R.string.tv_buy_digital_title2);
                            buyDialog.contentText = null;
                            buyDialog.richContent = builder;
                            buyDialog.leftText = manager.mContext.getString(R.string.tv_buy_digital_cancel);
                            buyDialog.rightText = manager.mContext.getString(R.string.tv_buy_digital_confirm);
                            boolean showTag = 701 == meal.tag;
                            buyDialog.tagView.setVisibility(showTag ? View.VISIBLE : View.GONE);
                            buyDialog.useSpannable = true;
                        }
                        buyDialog = manager.purchaseDialog;
                        if (buyDialog != null) {
                            // formatArgs is replaced on each click, so the reused dialog carries
                            // the item and meal chosen now, not those from an earlier click.
                            buyDialog.formatArgs = new Object[]{item, meal};
                        }
                        // The isShowing check keeps a fast second tap from showing the cached
                        // dialog twice.
                        if (buyDialog != null && !buyDialog.isShowing()) {
                            buyDialog.show();
                        }
                    }
                    break;
                }
                case CAN_NOT_BUY: {
                    // CAN_NOT_BUY shows the sold-out dialog only when renewing; otherwise the
                    // click does nothing.
                    if (activityBean.isPririRoReNew) {
                        PririRoManager manager = storeManager;
                        // storeItem is read here without a null check, so it must already be set
                        // when this branch runs.
                        String robotName = storeItem.robotName;
                        if (manager.secondaryPanel == null) {
                            manager.secondaryPanel = new ConfirmDialog(manager.mContext, new PririRoListListener(manager), false);
                        }
                        ConfirmDialog soldEmptyDialog = manager.secondaryPanel;
                        if (soldEmptyDialog != null) {
                            soldEmptyDialog.title = manager.mContext.getString(R.string.tv_digital_store_sold_empty_title);
                            soldEmptyDialog.setMessage(manager.mContext.getString(R.string.tv_digital_store_sold_empty_tip, robotName));
                            soldEmptyDialog.cancelText = manager.mContext.getString(R.string.tv_new_user_refuse);
                            soldEmptyDialog.confirmText = manager.mContext.getString(R.string.tv_go_to_watch);
                        }
                        if (soldEmptyDialog != null && !soldEmptyDialog.isShowing()) {
                            soldEmptyDialog.show();
                        }
                    }
                    break;
                }
                case HAS_BUY:
                    // HAS_BUY and the free make button both pass the robot id to loadRobotList.
                    storeManager.loadRobotList(activityBean.mPririRoId);
                    break;
                default:
                    break;
            }
        } else if (R.id.layout_tip_out == id) {
            layoutTipOut.setVisibility(View.GONE);
            layoutTip.setVisibility(View.GONE);
        } else if (R.id.tv_contact_service == id) {
            // Opens a fixed mini program page path through WXEntryActivity.
            WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html");
        } else if (R.id.tv_go_to_make_free == id) {
            storeManager.loadRobotList(activityBean.mPririRoId);
        }
    }

    @Override
    public void onClickPeriod(int position, TorreVioStoreSetMeal item) {
        // Stores the meal for the CAN_BUY dialog and shows its price next to the buy button.
        selectedMeal = item;
        tvPrice.setText(String.valueOf(item.price));
    }

    @Override
    public void onClickScene(int position, TorreVioStoreScene scene, boolean isLastOrNext) {
        // Starts playback only when isLastOrNext is true and the player is paused. Any click while
        // the player is playing pauses it, and a click with isLastOrNext false while paused does
        // nothing.
        boolean needsPlay = isLastOrNext && player != null && !player.isPlaying();
        if (needsPlay) {
            // The cover fades here only if the player is already in STATE_READY; otherwise it is
            // left as it is.
            if (player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                updateCoverAlpha(currentPosition, true);
            }
            player.setPlayWhenReady(true);
        } else if (player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onClickTip(boolean isCommonTip, View anchor) {
        layoutTipOut.setVisibility(View.VISIBLE);
        layoutTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(isCommonTip ? R.string.tv_digital_store_share_meal_tip : R.string.tv_digital_store_exclusive_meal_tip));
        int[] position = new int[2];
        //Returns the location of this view relative to the full window
        anchor.getLocationInWindow(position);
        // Margins are set only when layoutTip sits in a ConstraintLayout; in any other parent the
        // tip keeps its old position.
        if (layoutTip.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutTip.getLayoutParams();
            // Places the tip just above the anchor, centred on it. For example, an anchor at (200,
            // 800) with width 40 and a 100x60 tip gives topMargin 800 - 60 = 740 and leftMargin
            // 200 + 20 - 50 = 170.
            layoutParams.topMargin = position[1] - layoutTip.getHeight();
            layoutParams.leftMargin = position[0] + anchor.getWidth() / 2 - layoutTip.getWidth() / 2;
        }
    }

    /**
     * Modes of the bottom button. updateButtons maps each mode to its visible view, and a tap on
     * layout_btn has an effect only for CAN_BUY, CAN_NOT_BUY and HAS_BUY.
     */
    public enum BtnType {
        CAN_BUY, CAN_NOT_BUY, HAS_BUY, CONTACT_SERVICE, FREE
    }
}
