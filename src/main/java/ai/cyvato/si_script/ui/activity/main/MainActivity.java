/*
 * Hosts the app's main screen, with three tabs (digital human, create, mine) in a ViewPager2 that
 * selectTab switches while restyling the bottom bar for the saved theme. onCreate applies the
 * per-user theme, reports the user as active and registers a connectivity receiver. The view setup
 * runs in the first onResume after each onCreate, guarded by needsViewInit, and ends by passing
 * the launch intent through onNewIntent, which reads extras to pick a tab or open another screen.
 * A bottom manage bar, driven by openCloseManage and setEnable, forwards move and delete to the
 * create tab's child fragments, while beginLoad and loadDialog step through the upgrade check,
 * new-user flow and guides over repeated calls.
 */
package ai.cyvato.si_script.ui.activity.main;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.script.BatchDelScriptBean;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.manager.MainPageUtil;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity;
import ai.cyvato.si_script.ui.activity.message.MessageListActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;
import ai.cyvato.si_script.ui.view.MarqueeTextView;
import ai.cyvato.si_script.ui.view.NewUserShadowView;
import ai.cyvato.si_script.utils.NewUserViewUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.ApiClient;
import app.base.core.logic.BatchDeleteDialogCallback;
import app.callback.CommonConfigManager;
import app.callback.PriteRixManager;
import app.callback.DigitalListCallback;
import app.callback.NoOpResponseCallback;
import app.base.core.logic.ScriptBatchHelper;
import app.callback.StartAdvCallback;
import app.callback.UnreadMessageCallback;
import app.callback.UpgradeCheckRequest;
import app.main.listener.MainAliyunOssCallback;
import app.main.listener.MainGuideCallback;
import app.main.listener.MainLoadingDialogCallback;
import app.main.listener.MainPageLoadListener;
import app.main.listener.MainPagerAdapter;
import app.main.listener.MainUserActiveCallback;
import app.main.listener.MainViewClickListener;
import app.main.listener.MainVisibleRefreshListener;
import app.card.adapter.VideoCardAdapter;
import app.ui.dialog.ConfirmDialog;
import app.card.market.MyCardVideoFragment;
import app.home.ui.CreateFragment;
import app.home.ui.CreateGuideListener;
import app.home.ui.CreateSimpleGuideListener;
import app.home.ui.HomeFragment;
import app.home.ui.MineTabFragment;
import app.home.ui.RefreshFunction;
import app.home.ui.RefreshRunnable;
import app.script.dir.ScriptListFragment2;
import app.push.AnalysisUtils;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
{

	public static final int DEFAULT_TAB = 0;

	public ViewPager2 viewPager;
	public View layoutCheckDigital;
	public View layoutCheckCreate;
	public View layoutCheckMine;
	public ImageView imgCheckDigital;
	public ImageView imgCheckCreate;
	public ImageView imgCheckMine;
	public TextView tvDigital;
	public TextView tvCreate;
	public TextView tvMine;

	public View viewUnReadMessage;
	public View layoutManageBottom;
	public View layoutMoveIntoDir;
	public View layoutDelete;

	/**
	 * Label last passed to openCloseManage; dispatchManageAction branches on its ordinal, so
	 * openCloseManage must have run before a manage action is dispatched.
	 */
	public MoreCreateLabelEnum currentLabel;

	public NewUserShadowView newUserShadowView;
	public View layoutNewUserActivity;
	public View layoutNewUserActivityRoot;
	public View layoutSystemUpgradeTip;
	public MarqueeTextView tvSystemUpgradeTip;
	public ConfirmDialog appointmentDialog;

	public MainPageUtil pageUtil;
	public ConnectivityReceiver connectivityReceiver;

	/**
	 * Set only by setEnable; dispatchManageAction returns early when the flag for the requested
	 * action is false. Both start false.
	 */
	public boolean deleteEnabled;
	public boolean moveEnabled;
	/**
	 * Set by onRestoreInstanceState and consumed, then cleared, inside the onResume setup block.
	 */
	public boolean viewStateRestored = false;
	/**
	 * True after each onCreate and cleared at the end of the onResume setup, so later resumes skip
	 * the view lookup.
	 */
	public boolean needsViewInit = true;
	/**
	 * Step flags for beginLoad: configLoaded flips on the first call and newUserShown on the next
	 * one, after which calls go to loadDialog.
	 */
	public boolean newUserShown = false;
	public boolean configLoaded = false;

	/**
	 * Fallback for a payment result not stored as an int; -100 matches no case, so it falls to the
	 * default branch.
	 */
	private final static int DEFAULT_VALUE = -100;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The key is the user id followed by "MAIN_PAGE_THEME", defaulting to dark; the value goes
		// into the shared SiScript.themeType, which selectTab reads later.
		SiScript.themeType = SiScript.getDeviceSharedPreferences().getInt(MediaUtil.getUserInfo().userId + "MAIN_PAGE_THEME", SettingThemeEnum.DARK.getType());
		// setTheme has to come before setContentView so the inflated layout uses the chosen theme.
		setTheme(SettingThemeEnum.DARK.getType() == SiScript.themeType ? R.style.AppTheme_Main_DARK : R.style.AppTheme_Main_LIGHT);
		setContentView(R.layout.activity_main);
		ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/active", "", new MainUserActiveCallback(this), -1);
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivityReceiver = new ConnectivityReceiver();
		// Paired with unregisterReceiver in onDestroy; the receiver reaches views and fragments
		// through the outer activity.
		activity.registerReceiver(connectivityReceiver, intentFilter);
		needsViewInit = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Views are looked up here rather than in onCreate; every later step in this block depends
		// on them.
		if (needsViewInit)
		{
			layoutCheckDigital = findViewById(R.id.layout_check_digital);
			layoutCheckCreate = findViewById(R.id.layout_check_create);
			layoutCheckMine = findViewById(R.id.layout_check_mine);
			imgCheckDigital = findViewById(R.id.img_check_digital);
			imgCheckCreate = findViewById(R.id.img_check_create);
			imgCheckMine = findViewById(R.id.img_check_mine);
			viewUnReadMessage = findViewById(R.id.view_un_read_message);
			viewPager = findViewById(R.id.vp);
			layoutManageBottom = findViewById(R.id.layout_manage_bottom);
			layoutMoveIntoDir = findViewById(R.id.layout_move_into_dir);
			layoutDelete = findViewById(R.id.layout_delete);
			tvDigital = findViewById(R.id.tv_digital);
			tvCreate = findViewById(R.id.tv_create);
			tvMine = findViewById(R.id.tv_mine);
			newUserShadowView = findViewById(R.id.new_user_shadow_view);
			layoutNewUserActivity = findViewById(R.id.layout_new_user_activity);
			layoutNewUserActivityRoot = findViewById(R.id.layout_new_user_activity_root);
			layoutSystemUpgradeTip = findViewById(R.id.layout_system_upgrade_tip);
			tvSystemUpgradeTip = findViewById(R.id.tv_system_upgrade_tip);
			// The tab items, both manage buttons, the activity entry and the upgrade tip each get
			// their own listener instance bound to this activity.
			layoutCheckDigital.setOnClickListener(new MainViewClickListener(this));
			layoutCheckCreate.setOnClickListener(new MainViewClickListener(this));
			layoutCheckMine.setOnClickListener(new MainViewClickListener(this));
			layoutMoveIntoDir.setOnClickListener(new MainViewClickListener(this));
			layoutDelete.setOnClickListener(new MainViewClickListener(this));
			findViewById(R.id.view_activity).setOnClickListener(new MainViewClickListener(this));
			layoutSystemUpgradeTip.setOnClickListener(new MainViewClickListener(this));
			// With swiping off, pages change only through selectTab.
			viewPager.setUserInputEnabled(false);
			if (viewPager != null)
			{
				// Installs the adapter and selects tab 0, which also styles the bottom bar and
				// status bar.
				viewPager.setAdapter(new MainPagerAdapter(this, activity));
				selectTab(0);
			}
			// After a state restore the adapter is installed a second time, as the log message
			// says, and the flag is cleared.
			if (viewStateRestored)
			{
				viewPager.setAdapter(new MainPagerAdapter(this, activity));
				Log.d(TAG, "init viewpager two times");
				viewStateRestored = false;
			}
			// pageUtil is created here, so the payment branches of onNewIntent, beginLoad and
			// permissionsGet all need this block to have run first.
			pageUtil = new MainPageUtil(activity, getLifecycle(), new MainGuideCallback(this));
			// Both listeners are keyed by this activity's hash code; onDestroy removes them by the
			// same key.
			SiScript.addNotify(hashCode(),
					new NotifyBean(tvDigital, NotifyEnum.QUERY_SERVICE_STATUS_CHANGE, new MainPageLoadListener(this)),
					new NotifyBean(tvDigital, NotifyEnum.NEW_USER_ACTIVITY, new MainVisibleRefreshListener(this)));
			pageUtil.loadSystemConfig();
			CommonConfigManager.getInstance().fetchBaseConfig(null);
			// Sends the launch intent through the same handler as later intents, so its extras are
			// handled at startup once the views and pageUtil exist.
			onNewIntent(getIntent());
			ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/get?namespace=app-start", new StartAdvCallback(pageUtil));
			needsViewInit = false;
		}
	}

	/**
	 * 设置tab选中
	 *
	 * @param position 选中的tab，0-数字人；1-创作；2-我的
	 */
	public final void selectTab(int position)
	{
		// Returns early if called before onResume has looked up the views.
		if (imgCheckDigital == null)
		{
			return;
		}
		// The chosen index gets the checked icon and the strong text color. For example, position
		// 1 in the dark theme gives the create icon checked and white create text, while the other
		// two items are unchecked with the translucent white color.
		if (SettingThemeEnum.DARK.getType() == SiScript.themeType)
		{
			imgCheckDigital.setImageResource(0 == position ? R.mipmap.icon_digital_checked : R.mipmap.icon_digital_unchecked);
			imgCheckCreate.setImageResource(1 == position ? R.mipmap.icon_create_checked : R.mipmap.icon_create_unchecked);
			imgCheckMine.setImageResource(2 == position ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
			tvDigital.setTextColor(getResources().getColor(0 == position ? R.color.white : R.color.color_80ffffff));
			tvCreate.setTextColor(getResources().getColor(1 == position ? R.color.white : R.color.color_80ffffff));
			tvMine.setTextColor(getResources().getColor(2 == position ? R.color.white : R.color.color_80ffffff));
		} else
		{
			imgCheckDigital.setImageResource(0 == position ? R.mipmap.icon_digital_checked_light : R.mipmap.icon_digital_unchecked_light);
			imgCheckCreate.setImageResource(1 == position ? R.mipmap.icon_create_checked_light : R.mipmap.icon_create_unchecked_light);
			imgCheckMine.setImageResource(2 == position ? R.mipmap.icon_mine_checked_light : R.mipmap.icon_mine_unchecked_light);
			tvDigital.setTextColor(getResources().getColor(0 == position ? R.color.color_333333 : R.color.color_666666));
			tvCreate.setTextColor(getResources().getColor(1 == position ? R.color.color_333333 : R.color.color_666666));
			tvMine.setTextColor(getResources().getColor(2 == position ? R.color.color_333333 : R.color.color_666666));
		}
		// The dark theme always passes true. In the light theme, tab 0 follows
		// HomeFragment.statusBarLight (true when the fragment is not found), tab 1 passes false
		// and tab 2 passes true.
		if (SettingThemeEnum.DARK.getType() == SiScript.themeType)
		{
			setStatueBarMode(true);
		} else if (position == 0)
		{
			HomeFragment homeFragment = findFragment(HomeFragment.class);
			setStatueBarMode(homeFragment != null ? homeFragment.statusBarLight : true);
		} else
		{
			setStatueBarMode(1 != position);
		}
		// The new-user activity entry is visible only on tab 0.
		layoutNewUserActivityRoot.setVisibility(0 == position ? View.VISIBLE : View.GONE);
		// Passing false jumps to the page without a scroll animation.
		viewPager.setCurrentItem(position, false);
	}

	/**
	 * Compares exact class names, so a subclass of target does not match, unlike instanceof. Only
	 * fragments added directly to the activity's manager are searched; the first match is
	 * returned, or null if none.
	 */
	public final <T> T findFragment(Class<T> target)
	{
		T fragment = null;
		for (Fragment f : getSupportFragmentManager().getFragments())
		{
			if (f.getClass().getName().equals(target.getName()))
			{
				fragment = (T) f;
				break;
			}
		}
		return fragment;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent == null)
		{
			return;
		}
		// Extras are checked in priority order (payment result, message list, share, jump code),
		// and only the first one present is handled.
		if (intent.hasExtra("INTENT_WX_PAY_RESULT"))
		{
			int result = intent.getIntExtra("INTENT_WX_PAY_RESULT", DEFAULT_VALUE);
			// Per the case comments: 0 is recharge success, -1 is failure and -2 is cancel.
			switch (result)
			{
				case 0: // 充值成功
					AnalysisUtils.onEvent(activity, "new_user_activity_buy");
					MediaUtil.showToast(getString(R.string.tv_recharge_success));
					// On success the new-user dialog is closed and the page callback is told to
					// become visible.
					if (pageUtil.newUserDialog != null)
					{
						pageUtil.newUserDialog.dismiss();
					}
					if (pageUtil.callback != null)
					{
						pageUtil.callback.onVisibilityChanged(true);
					}
					break;
				case -1: // 充值失败
				case -2: // 取消充值
					JSONObject object = new JSONObject();
					// Failure and cancel both cancel the order whose number pageUtil holds; the
					// response is ignored.
					object.put("orderNum", pageUtil.orderNum);
					ApiClient.getInstance().postJson("https://api.example/prompter-manager/pay/cancelOrder", object.toJSONString(), new NoOpResponseCallback(), -1);
					break;
				default:
					// 无操作
					break;
			}
		} else if (intent.hasExtra("INTENT_JUMP_TO_MSG_LIST"))
		{
			// 打开消息列表
			intent.removeExtra("INTENT_JUMP_TO_MSG_LIST");
			// The extra is removed before launching, so the same intent will not open the list
			// again if it is handled a second time.
			Intent intentMessageList = new Intent(activity, MessageListActivity.class);
			startActivity(intentMessageList);
		} else if (intent.hasExtra("INTENT_JUMP_TO_SHARE_PROXY"))
		{
			// 打开分享页
			intent.removeExtra("INTENT_JUMP_TO_SHARE_PROXY");
			Intent intentShare = new Intent(activity, NewShareActivity.class);
			startActivity(intentShare);
		} else
		{
			// Jump codes map to: 1, 2, 4, 5, 7, 8 and 10 to the create tab; 3, 12 and 13 to the
			// mine tab; 6 and 11 to tab 0; 9 to making a video. Any other value, including the
			// default 0, changes nothing.
			int position = intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);
			HomeFragment homeFragment = findFragment(HomeFragment.class);
			CreateFragment createFragment = findFragment(CreateFragment.class);
			MineTabFragment mineTabFragment = findFragment(MineTabFragment.class);
			switch (position)
			{
				case 1:
				case 2:
				case 4:
				case 5:
				case 7:
				case 8:
				case 10:
					// If the fragment exists, the code is handed over as its arguments and removed
					// from the intent. Otherwise it is copied onto the activity's own intent so it
					// stays available there.
					if (createFragment != null)
					{
						Bundle bundle = new Bundle();
						bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
						createFragment.setArguments(bundle);
						intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
						Log.d(TAG, "onNewIntent to draft video");
					} else if (getIntent() != null)
					{
						getIntent().putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
					}
					selectTab(1);
					break;
				case 3:
				case 12:
				case 13:
					if (mineTabFragment != null)
					{
						Bundle bundle = new Bundle();
						bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
						mineTabFragment.setArguments(bundle);
						intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
						Log.d(TAG, "onNewIntent to digital video");
					} else if (getIntent() != null)
					{
						getIntent().putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
					}
					selectTab(2);
					break;
				case 6:
				case 11:
					// Unlike the other two groups, no copy is kept when the home fragment is
					// absent.
					if (homeFragment != null)
					{
						Bundle bundle = new Bundle();
						bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
						homeFragment.setArguments(bundle);
						intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
					}
					selectTab(0);
					// 显示数字人预约中的弹框
					if (intent.getBooleanExtra("INTENT_KEY_NEED_JUMP_TO_MAIN_APPOINTMENT", false))
					{
						// The dialog is created once and reused, its texts are reset on each use,
						// and show is skipped if it is already showing, so repeated intents do not
						// stack dialogs.
						if (appointmentDialog == null)
						{
							appointmentDialog = new ConfirmDialog(activity, new MainLoadingDialogCallback(this), false);
						}
						appointmentDialog.title = getString(R.string.tv_digital_dialog_appointment_title);
						appointmentDialog.setMessage(getString(R.string.tv_digital_dialog_appointment_content));
						appointmentDialog.confirmText = getString(R.string.tv_i_see);
						appointmentDialog.setCancelVisible(true);
						appointmentDialog.setCancelable(false);
						if (!appointmentDialog.isShowing())
						{
							appointmentDialog.show();
						}
					}
					break;
				case 9:
					// The loading dialog stays up while the robot list request runs;
					// DigitalListCallback receives the script id and the prepared intent for the
					// video screen.
					if (!pageUtil.getLoadingDialog().isShowing())
					{
						pageUtil.getLoadingDialog().show();
					}
					if (intent.hasExtra("INTENT_KEY_SCRIPT_ID"))
					{
						// A script id stored in another type yields -1.
						int scriptId = intent.getIntExtra("INTENT_KEY_SCRIPT_ID", -1);
						Intent makeVideoIntent = new Intent(pageUtil.context, UseDigitalMakeVideoActivity.class);
						JSONObject object = new JSONObject();
						object.put("sortType", 2);
						ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/train/listMyRobot", object.toJSONString(), new DigitalListCallback(pageUtil, scriptId, makeVideoIntent), 10000);
					}
					// Both extras are cleared even when no script id was present, so code 9 is not
					// handled twice.
					intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
					intent.removeExtra("INTENT_KEY_SCRIPT_ID");
					break;
				default:
					// 无操作
					break;
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Reverses the notify registration from onResume and the receiver registration from
		// onCreate.
		SiScript.removeNotify(hashCode());
		activity.unregisterReceiver(connectivityReceiver);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back or soft-left sends the user to the home screen instead of finishing this activity;
		// returning true consumes the key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)
		{
			Intent home = new Intent();
			home.setAction(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return true;
		} else
		{
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * 在onResume方法之前调用，标记需要重新设置viewpager的adapter
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, "onViewStateRestored");
		// The flag only has an effect if needsViewInit is still true at the next onResume.
		viewStateRestored = true;
	}

	@Override
	public void permissionsGet(boolean granted, int requestCode)
	{
		super.permissionsGet(granted, requestCode);
		// Any denial shows the storage-permission toast, whatever the request code.
		if (!granted)
		{
			MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
			return;
		}
		// Request code 10 continues the upgrade download through the dialog held by pageUtil.
		if (10 == requestCode)
		{
			pageUtil.upgradeDialog.download();
		}
	}

	/**
	 * 底部管理栏的显示与隐藏
	 *
	 * @param moreCreateLabelEnum 当前标签页
	 * @param show                是否展示
	 */
	public void openCloseManage(MoreCreateLabelEnum moreCreateLabelEnum, boolean show)
	{
		// The move button is shown only for the SCRIPT label, and its visibility is set even while
		// the bar is being hidden.
		layoutManageBottom.setVisibility(show ? View.VISIBLE : View.GONE);
		layoutMoveIntoDir.setVisibility(MoreCreateLabelEnum.SCRIPT == moreCreateLabelEnum ? View.VISIBLE : View.GONE);
		currentLabel = moreCreateLabelEnum;
	}

	/**
	 * 操作按钮可点击的状态变更
	 *
	 * @param canMove   移动到目录是否可点击
	 * @param canDelete 删除是否可点击
	 */
	public void setEnable(boolean canMove, boolean canDelete)
	{
		// Disabled buttons are dimmed to 45% opacity but stay clickable; the stored flags are what
		// make dispatchManageAction ignore them.
		layoutMoveIntoDir.setAlpha(canMove ? 1f : 0.45f);
		layoutDelete.setAlpha(canDelete ? 1f : 0.45f);
		moveEnabled = canMove;
		deleteEnabled = canDelete;
	}

	/**
	 * 按钮不可用时不处理；只处理第一个创作页
	 */
	public final void dispatchManageAction(boolean moveIntoDir, boolean delete)
	{
		// Each requested action is checked against its own flag. For example, moveIntoDir true
		// with moveEnabled false returns before any fragment is touched.
		if (moveIntoDir && !moveEnabled)
		{
			return;
		}
		if (delete && !deleteEnabled)
		{
			return;
		}
		for (Fragment fragment : getSupportFragmentManager().getFragments())
		{
			if (!(fragment instanceof CreateFragment))
			{
				continue;
			}
			CreateFragment createFragment = (CreateFragment) fragment;
			// Ordinal 1 handles card videos and ordinal 2 handles scripts; any other ordinal does
			// nothing. The mapping depends on the enum's declaration order.
			int ordinal = currentLabel.ordinal();
			if (ordinal == 1)
			{
				// Each step is null-checked, and the selected videos are deleted through the card
				// fragment's presenter, with a RefreshFunction on the create fragment as callback.
				MyCardVideoFragment cardFragment = createFragment.findChildFragment(MyCardVideoFragment.class);
				if (cardFragment != null)
				{
					RefreshFunction deleteCallback = new RefreshFunction(createFragment);
					VideoCardAdapter cardAdapter = cardFragment.cardAdapter;
					if (cardAdapter != null)
					{
						ArrayList<PriteRixVideoBean> selectedVideos = cardAdapter.getSelectedVideos();
						if (selectedVideos != null)
						{
							PriteRixManager cardManager = cardFragment.presenter;
							if (cardManager != null)
							{
								cardManager.deleteVideos(deleteCallback, selectedVideos);
							}
						}
					}
				}
			} else if (ordinal == 2)
			{
				ScriptListFragment2 scriptListFragment = createFragment.findChildFragment(ScriptListFragment2.class);
				if (scriptListFragment != null)
				{
					ScriptAdapter scriptAdapter = scriptListFragment.adapter;
					List<ScriptHelper.Script> selectedScripts = scriptAdapter != null ? scriptAdapter.selectedScripts : null;
					// Builds two lists from the selection, skipping null entries: delete beans of
					// id and type, and the same ids as Long for moving.
					ArrayList<BatchDelScriptBean> delList = new ArrayList<>();
					ArrayList<Long> scriptIds = new ArrayList<>();
					for (ScriptHelper.Script script : selectedScripts)
					{
						if (script == null)
						{
							continue;
						}
						delList.add(new BatchDelScriptBean(script.id, script.type));
						scriptIds.add(Long.valueOf(script.id));
					}
					// If both flags are true, the move is performed and the delete is skipped.
					if (moveIntoDir)
					{
						createFragment.manageHelper.moveIntoDir(scriptIds, new RefreshRunnable(createFragment));
					} else if (delete)
					{
						ScriptBatchHelper helper = createFragment.manageHelper;
						RefreshRunnable deleteCallback = new RefreshRunnable(createFragment);
						// The confirm dialog is kept on the helper and reused. Its args carry the
						// delete list and the refresh callback for BatchDeleteDialogCallback, and
						// the message shows the count, so three selected scripts give 3.
						if (helper.activity != null && helper.host != null)
						{
							if (helper.deleteDialog == null)
							{
								helper.deleteDialog = new ConfirmDialog(helper.activity, new BatchDeleteDialogCallback(helper), false);
							}
							ConfirmDialog deleteDialog = helper.deleteDialog;
							deleteDialog.title = helper.activity.getString(R.string.tv_recording_back_title);
							deleteDialog.setMessage(helper.activity.getString(R.string.tv_script_or_dir_del_tip, Integer.valueOf(delList.size())));
							deleteDialog.cancelText = helper.activity.getString(R.string.tv_fail_train_cancel);
							deleteDialog.confirmText = helper.activity.getString(R.string.tv_confirm);
							helper.deleteDialog.args = new Object[]{delList, deleteCallback};
							if (!helper.deleteDialog.isShowing())
							{
								helper.deleteDialog.show();
							}
						}
					}
				}
			}
			// Stops after the first CreateFragment found.
			break;
		}
	}

	/**
	 * Used by loadDialog to anchor the guide overlays.
	 */
	public NewUserShadowView getShadowView()
	{
		return newUserShadowView;
	}

	public View getCreateLayout()
	{
		return layoutCheckCreate;
	}

	public void showIfHasNew(boolean hasNew)
	{
		// Toggles the unread-message dot on the bottom bar.
		viewUnReadMessage.setVisibility(hasNew ? View.VISIBLE : View.GONE);
	}

	public void loadDialog()
	{
		// SiScript.enabled is process-wide: the first call sends the private-message query and
		// sets it, and only later calls reach the guide branch.
		if (!SiScript.enabled)
		{
			Log.d("test", "load msg");
			JSONObject object = new JSONObject();
			object.put("publishChannel", 2);
			object.put("userId", MediaUtil.getUserInfo().userId);
			ApiClient.getInstance().postJson("https://api.example/message-api/message/queryMessageInfoPrivate", object.toJSONString(), new UnreadMessageCallback(pageUtil), -1);
			SiScript.enabled = true;
		} else
		{
			HomeFragment homeFragment = findFragment(HomeFragment.class);
			if (homeFragment != null)
			{
				NewUserViewUtil.Type type = NewUserViewUtil.Type.MAIN;
				// Guides are shown only while the home fragment has neither guide helper, so each
				// HomeFragment instance shows a guide at most once.
				if (homeFragment.mainGuideUtil == null && homeFragment.videoGuideUtil == null)
				{
					// A stored "video_model" below 40 selects the video guide and rewrites the
					// value to 1. For example, 0 gives the video guide, and 40 or more gives the
					// main guide.
					boolean showVideoGuide = MediaUtil.getIntPref("video_model") < 40;
					if (showVideoGuide)
					{
						MediaUtil.putIntPref("video_model", 1);
					}
					if (showVideoGuide)
					{
						if (homeFragment.videoGuideUtil == null)
						{
							homeFragment.videoGuideUtil = new NewUserViewUtil(homeFragment.activity, new CreateSimpleGuideListener(homeFragment));
						}
						// The hosting activity is checked to be a MainActivity before its shadow
						// view is taken.
						if (homeFragment.getActivity() instanceof MainActivity)
						{
							homeFragment.videoGuideUtil.showGuide(((MainActivity) homeFragment.getActivity()).getShadowView(), type, true, true);
						}
					} else
					{
						if (homeFragment.mainGuideUtil == null)
						{
							homeFragment.mainGuideUtil = new NewUserViewUtil(homeFragment.activity, new CreateGuideListener(homeFragment));
						}
						if (homeFragment.getActivity() instanceof MainActivity)
						{
							homeFragment.mainGuideUtil.showGuide(((MainActivity) homeFragment.getActivity()).getShadowView(), type, true, false);
						}
					}
				}
			}

			Log.d("test", "load guide");
		}
	}

	public void beginLoad()
	{
		// Does nothing while the upgrade dialog is showing.
		if (pageUtil != null && pageUtil.upgradeDialog != null && pageUtil.upgradeDialog.isShowing())
		{
			return;
		}
		// First call sends the upgrade check; the second calls checkNewUser; later calls run
		// loadDialog only when neither the new-user nor the activity dialog is showing, and
		// otherwise return.
		if (!configLoaded)
		{
			ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/get?namespace=app-update", new UpgradeCheckRequest(pageUtil));
			configLoaded = true;
		} else
		{
			if (newUserShown && !(pageUtil.newUserDialog != null && pageUtil.newUserDialog.isShowing()) && !(pageUtil.activityDialog != null && pageUtil.activityDialog.isShowing()))
			{
				Log.d("test", "loadDialog");
				loadDialog();
				return;
			} else if (newUserShown)
			{
				return;
			}

			Log.d("test", "load newuser activity");
			pageUtil.checkNewUser();
			newUserShown = true;
		}
	}

	/**
	 * Handles connectivity broadcasts. Whenever the active network is available, it posts an
	 * availability request with a callback bound to the activity, and it refreshes the home
	 * fragment if tab 0 is showing.
	 */
	public final class ConnectivityReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
			{
				ApiClient.getInstance().postJson("https://api.example/prompter-manager/train/availableWithExtra", "{}", new MainAliyunOssCallback(MainActivity.this), -1);
				HomeFragment homeFragment = findFragment(HomeFragment.class);
				// viewPager is read directly here, so this relies on the onResume setup having
				// assigned it.
				if (viewPager.getCurrentItem() == 0 && homeFragment != null)
				{
					homeFragment.refreshFragments();
				}
			}
		}
	}

}
