package ai.cyvato.si_script;

import ai.cyvato.si_script.bean.common.BatchOssOptBean;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.bean.main.SystemUpgradeItemBean;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.common.oss.BatchNetworkMediaManager;
import ai.cyvato.si_script.common.oss.broadcast.NetworkMediaBroadcast;
import ai.cyvato.si_script.common.oss.service.BatchDownloadFromNetService;
import ai.cyvato.si_script.common.oss.service.BatchUploadOssService;
import ai.cyvato.si_script.common.oss.service.DownloadFromNetService;
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity;
import ai.cyvato.si_script.common.oss.service.DownloadFromOssService;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import app.batch.progress.BatchProgressListener;
import app.batch.progress.NetworkMediaDialogHolder;
import app.batch.progress.NetworkMediaListener;
import app.callback.VoiceMediaPlayer;
import app.media.MediaUtil;
import app.prefs.PrefsManager;
import app.script.ConfirmAdapter;
import app.script.ContextInitTask;
import app.script.NotifyRunner;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Application. It holds the app-wide state the screens share: the preference store, the main
 * theme, the in-app notify bus keyed by NotifyEnum, the stack of open activities, the maintenance
 * state loaded by MainPageUtil and the video cache.
 */
public class SiScript extends Application {

    /** The application; context, appContext and application name the same object. */
    public static SiScript instance;
    public static SiScript context;
    public static SiScript appContext;
    public static SiScript application;
    /** The same object, under the names the transfer callers use. */
    public static SiScript batchOssManager;
    public static SiScript progressManager;

    /** Open BaseActivity screens, added in onCreate and removed in onDestroy. */
    public static final List<Activity> activityStack = new CopyOnWriteArrayList<>();

    /** CDN prefix for relative media paths, set from base-config cdnUrl. */
    public static String tag = "";
    /** Prefix for relative audition URLs. */
    public static String baseUrl = "";
    /** Main page theme, a SettingThemeEnum type; MainActivity reads it from the prefs. */
    public static int themeType = SettingThemeEnum.DARK.getType();
    /** Unread messages have been loaded in this process. */
    public static boolean enabled = false;
    public static boolean refreshStore = false;
    /** Analytics event of the flow in progress. */
    public static String lastUrl;

    /** Maintenance scroll bar item and notice item of the "service upgrade" dictionary. */
    public static SystemUpgradeItemBean upgradeItem;
    public static SystemUpgradeItemBean pendingUpgradeItem;
    /** The maintenance switch. */
    public static boolean pending = false;
    /** systemUpdate is off: everyone may go on during maintenance. */
    public static boolean allowAll = true;
    /** Test phones that may go on during maintenance. */
    public static final List<String> whitelist = new ArrayList<>();

    private static final Map<Integer, List<NotifyBean>> notifies = new LinkedHashMap<>();
    private static CacheDataSource.Factory cacheFactory;

    /** Receives the state broadcasts of the batch running now; a new batch takes its place. */
    private BatchNetworkMediaManager batchReceiver;
    /**
     * Hands the single transfer's broadcasts to the listener of the transfer running now; a
     * transfer whose option has mIfDismissDialog closes its progress dialog itself when it ends.
     */
    private final NetworkMediaBroadcast mediaReceiver = new NetworkMediaBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mediaDialogs != null && mediaDialogs.option.mIfDismissDialog
                    && ("BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(intent.getAction())
                    || "BROADCAST_ACTION_NETWORK_MEDIA_ERROR".equals(intent.getAction()))) {
                mediaDialogs.dismissProgress();
            }
            super.onReceive(context, intent);
        }
    };
    private NetworkMediaDialogHolder mediaDialogs;

    /** The app-wide voice player; appHelper names the same player. */
    public VoiceMediaPlayer voicePlayer;
    public VoiceMediaPlayer appHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = this;
        application = this;
        batchOssManager = this;
        progressManager = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        filter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
        filter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
        filter.addAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
        registerAppReceiver(mediaReceiver, filter);
        voicePlayer = new VoiceMediaPlayer(this);
        appHelper = voicePlayer;
        // Push starts at launch once a login has accepted the privacy agreement.
        if (PrefsManager.getInstance(this).prefs.getBoolean("privacy_agreement", false)) {
            new Thread(new ContextInitTask(this)).start();
        }
    }

    public static SiScript getInstance() {
        return instance;
    }

    public static SiScript getAppContext() {
        return instance;
    }

    /**
     * The app keeps one preference file, "device"; getPreferences and getPrefs name the same
     * store (the theme written through getPreferences is read through getDeviceSharedPreferences).
     */
    public static SharedPreferences getDeviceSharedPreferences() {
        return instance.getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return getDeviceSharedPreferences();
    }

    public static SharedPreferences getPrefs() {
        return getDeviceSharedPreferences();
    }

    /**
     * Starts making a digital human of one's own: the custom course, which leads on to ordering.
     */
    public static void startMakeDigital(Activity activity) {
        activity.startActivity(new Intent(activity, FenroTecVideoActivity.class));
    }

    /**
     * During maintenance only the test phones may go on; with systemUpdate off everyone may.
     */
    public static boolean isWhitelisted() {
        return allowAll || whitelist.contains(MediaUtil.getUserInfo().phone);
    }

    public static boolean isDarkTheme() {
        return SettingThemeEnum.DARK.getType() == themeType;
    }

    /**
     * The context wrapped in the main theme (dark or light), for inflating views that follow it.
     */
    public static Context applyMainTheme(Context context) {
        return new ContextThemeWrapper(context, isDarkTheme() ? R.style.AppTheme_Main_DARK : R.style.AppTheme_Main_LIGHT);
    }

    public static Context wrapContext(Context context) {
        return applyMainTheme(context);
    }

    /**
     * Video cache for the players: 200 MB under cacheDir/video, filled from the network.
     */
    public static synchronized DataSource.Factory getCache() {
        if (cacheFactory == null) {
            SimpleCache cache = new SimpleCache(new File(instance.getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024L), new ExoDatabaseProvider(instance));
            cacheFactory = new CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(instance))
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return cacheFactory;
    }

    public static DataSource.Factory getDataSourceFactory() {
        return getCache();
    }

    //////////////////////////////////////////transfers

    /**
     * Downloads bean.mDownloadUrls to bean.mLocalPaths in BatchDownloadFromNetService; the states
     * go to listener, with the progress and error dialogs of bean on context.
     */
    public void startBatchDownload(Context context, BatchProgressListener listener, BatchOssOptBean bean) {
        startBatch(context, listener, bean, BatchDownloadFromNetService.class);
    }

    /**
     * Uploads bean.mNetworkMedia to OSS in BatchUploadOssService, reported as startBatchDownload.
     */
    public void startBatchUpload(Context context, BatchProgressListener listener, BatchOssOptBean bean) {
        startBatch(context, listener, bean, BatchUploadOssService.class);
    }

    private void startBatch(Context context, BatchProgressListener listener, BatchOssOptBean bean, Class<?> service) {
        if (batchReceiver != null) {
            dismissDialogs();
            unregisterReceiver(batchReceiver);
        }
        batchReceiver = new BatchNetworkMediaManager().setup(context, listener, bean);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_BATCH_NETWORK_MEDIA_START");
        filter.addAction("BROADCAST_ACTION_BATCH_NETWORK_MEDIA_PROGRESS");
        filter.addAction("BROADCAST_ACTION_BATCH_NETWORK_MEDIA_DONE");
        filter.addAction("BROADCAST_ACTION_BATCH_NETWORK_MEDIA_ERROR");
        registerAppReceiver(batchReceiver, filter);
        startService(new Intent(this, service).putExtra("INTENT_KEY_NETWORK_MEDIA", bean));
    }

    private void registerAppReceiver(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Uploads option.mNetworkMedia in NetworkMediaService with the OSS keys of the account. The
     * listener hears the transfer; it moves the progress dialog (updateProgress) and, unless
     * option.mIfDismissDialog ends it with the transfer, ends it (showCompleteDialog or
     * dismissDialogs).
     */
    public void startUpload(NetworkMediaListener listener, OssOptBean option) {
        startSingle(listener, option, new Intent(this, NetworkMediaService.class)
                .putExtra("INTENT_KEY_NETWORK_MEDIA", option.mNetworkMedia)
                .putExtra("INTENT_KEY_OOS_ACCESS_KEY_ID", MediaUtil.ossKey)
                .putExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET", MediaUtil.ossSecret));
    }

    public void uploadMedia(NetworkMediaListener listener, OssOptBean option) {
        startUpload(listener, option);
    }

    /**
     * Downloads option.mFrom to option.mTo, from the OSS bucket when option.mUseOss, else over HTTP.
     */
    public void downloadOss(NetworkMediaListener listener, OssOptBean option) {
        startSingle(listener, option, new Intent(this, option.mUseOss ? DownloadFromOssService.class : DownloadFromNetService.class)
                .putExtra("INTENT_KEY_OOS_REMOTE_PATH", option.mFrom)
                .putExtra("INTENT_KEY_OOS_LOCAL_PATH", option.mTo)
                .putExtra("INTENT_KEY_OOS_ACCESS_KEY_ID", MediaUtil.ossKey)
                .putExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET", MediaUtil.ossSecret));
    }

    private void startSingle(NetworkMediaListener listener, OssOptBean option, Intent service) {
        dismissDialogs();
        Activity top = activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
        if (top != null) {
            mediaDialogs = new NetworkMediaDialogHolder(top, option, new ConfirmAdapter(listener));
            mediaDialogs.showProgress();
        }
        mediaReceiver.listener = listener;
        startService(service);
    }

    public void updateProgress(int progress) {
        if (mediaDialogs != null) {
            mediaDialogs.updateProgress(progress);
        }
    }

    /**
     * Ends the transfer's progress dialog with its completion dialog.
     */
    public void showCompleteDialog(NetworkTask task) {
        if (mediaDialogs != null) {
            mediaDialogs.showComplete(task);
        }
    }

    public void dismissLoading() {
        if (mediaDialogs != null) {
            mediaDialogs.dismissProgress();
        }
    }

    /**
     * Closes the transfer dialogs.
     */
    public void dismissDialogs() {
        if (mediaDialogs != null) {
            mediaDialogs.dismiss();
        }
        if (batchReceiver != null) {
            if (batchReceiver.getProgressDialog() != null) {
                batchReceiver.getProgressDialog().dismiss();
            }
            if (batchReceiver.getErrorDialog() != null) {
                batchReceiver.getErrorDialog().dismiss();
            }
        }
    }

    //////////////////////////////////////////notify bus

    /**
     * Registers the beans under key (callers use their hashCode); removeNotify(key) drops them.
     */
    public static void addNotify(int key, NotifyBean... beans) {
        synchronized (notifies) {
            List<NotifyBean> list = notifies.get(key);
            if (list == null) {
                list = new ArrayList<>();
                notifies.put(key, list);
            }
            list.addAll(Arrays.asList(beans));
        }
    }

    public static void removeNotify(int key) {
        synchronized (notifies) {
            notifies.remove(key);
        }
    }

    /**
     * Runs, on the main thread, the listener of every bean registered for type; ALL reaches every
     * bean. The args go to the listeners unchanged.
     */
    public static void refreshNotifies(NotifyEnum type, Object... args) {
        List<NotifyBean> targets = new ArrayList<>();
        synchronized (notifies) {
            for (List<NotifyBean> list : notifies.values()) {
                for (NotifyBean bean : list) {
                    if (NotifyEnum.ALL == type || bean.mNotifyEnum == type) {
                        targets.add(bean);
                    }
                }
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (NotifyBean bean : targets) {
            handler.post(new NotifyRunner(bean, args));
        }
    }

    public static void sendNotify(NotifyEnum type) {
        refreshNotifies(type);
    }

    //////////////////////////////////////////activity stack

    /**
     * Whether a screen of that simple class name is open and not finishing.
     */
    public static boolean isActivityOpen(String simpleName) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(String simpleName) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    public static void finishAllExcept(Activity keep) {
        for (Activity activity : activityStack) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public static void finishActivitiesExcept(String simpleName) {
        for (Activity activity : activityStack) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }
}
