/*
 * Hosts a card editor web page in a WebView, started in one of four modes by the static starters,
 * which put the mode number and a bean into the intent. On the first resume the mode and bean are
 * read, a page address is built from the bean id and the user's login values, and ScriptCardProxy
 * is registered so page scripts reach scriptCallback. Those callbacks open photo dialogs, ask for
 * permissions, query the purchase details or close the screen. Picked or captured images are
 * uploaded through SiScript, and the upload results come back through the NetworkMediaListener
 * methods, where galleryType decides what happens next.
 */
package ai.cyvato.si_script.ui.activity.card;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.card.CardInfoBean;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.card.DigitalMyCardBean;
import ai.cyvato.si_script.bean.card.MovJsonBean;
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.bean.main.SystemUpgradeItemBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;
import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.js.ScriptCardProxy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.callback.ApiClient;
import app.login.util.TimeUtils;
import app.dialog.PhotoPickDialog;
import app.dialog.ErrorDialogHelper;
import app.card.create.listener.BuyPriteRixRunnable;
import app.card.create.listener.CardAiFaceCallback;
import app.card.create.listener.CardFileResultCallback;
import app.card.create.listener.CardPermissionCallback;
import app.card.create.listener.CardPicResultCallback;
import app.card.create.listener.CardUploadSuccessRunnable;
import app.card.create.listener.CardWebViewClient;
import app.card.create.listener.ShowMessageRunnable;
import app.card.create.listener.UploadOssFailRunnable;
import app.batch.progress.NetworkMediaListener;
import app.push.AnalysisUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.File;
import java.util.HashMap;

import app.media.MediaUtil;

/**
 * 数字卡片制作页面
 */
public class CardCreateActivity extends BaseWebViewActivity implements NetworkMediaListener {

    /**
     * The page must use this name to reach cardProxy's native methods.
     */
    private static final String JS_PROXY_KEY = "storeProxy";

    /**
     * Mode 0, from a store template. onResume reads back these same two extra keys and mode
     * numbers, so they must stay in step with the checks there.
     */
    public static void storeCreate(Context context, PriteRixStoreBean bean) {
        Intent intent = new Intent(context, CardCreateActivity.class);
        intent.putExtra("INTENT_KEY_TYPE", 0);
        intent.putExtra("INTENT_KEY_OPERATE_INFO", bean);
        context.startActivity(intent);
    }

    /**
     * Mode 1, from one of the user's own templates; the page gets its id as tpl, like mode 0.
     */
    public static void myCreate(Context context, DigitalMyCardBean bean) {
        Intent intent = new Intent(context, CardCreateActivity.class);
        intent.putExtra("INTENT_KEY_TYPE", 1);
        intent.putExtra("INTENT_KEY_OPERATE_INFO", bean);
        context.startActivity(intent);
    }

    /**
     * Mode 2 edits an existing video card; its id is passed to the page as opus.
     */
    public static void edit(Context context, PriteRixVideoBean bean) {
        Intent intent = new Intent(context, CardCreateActivity.class);
        intent.putExtra("INTENT_KEY_TYPE", 2);
        intent.putExtra("INTENT_KEY_OPERATE_INFO", bean);
        context.startActivity(intent);
    }

    /**
     * Mode 3 copies an existing video card; its id is passed as source.
     */
    public static void copy(Context context, PriteRixVideoBean bean) {
        Intent intent = new Intent(context, CardCreateActivity.class);
        intent.putExtra("INTENT_KEY_TYPE", 3);
        intent.putExtra("INTENT_KEY_OPERATE_INFO", bean);
        context.startActivity(intent);
    }


    /**
     * onResume fills at most one of these three, matching type. onBuyCard checks them in this
     * order to find a template id.
     */
    public PriteRixStoreBean storeCard;
    public DigitalMyCardBean myCard;
    public PriteRixVideoBean videoCard;
    /**
     * Stays -1 when the intent has no mode, and onResume then finishes.
     */
    public int type;

    public static final int defaultValue = 0;

    /**
     * Path the camera is told to write to, set in permissionsGet just before the capture starts;
     * empty until then.
     */
    public String avatarPath = "";
    public PhotoPickDialog avatarDialog;
    public ErrorDialogHelper upgradeDialog;

    public WebView webView;
    public ScriptCardProxy cardProxy;
    /**
     * Set by the page through isEdit. While true, a back press with no page history asks the page
     * to exit instead of closing.
     */
    public boolean editing;
    public View rootLayout;

    public enum GALLERY_TYPE {
        AVATAR,     //智能形象
        OTHER       //其他
    }

    /**
     * Read in onNetworkMediaComplete to route a finished upload; onRequestPic switches it to
     * OTHER.
     */
    public GALLERY_TYPE galleryType = GALLERY_TYPE.AVATAR;

    /**
     * Keeps the setup in onResume to once per instance, so returning from the camera, picker or a
     * dialog doesn't reload the page.
     */
    public boolean firstResume = true;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_create);
        // WebView setup waits for the first onResume; only the layout is set here.
        firstResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing would outlive this activity's window, so it is dismissed before
        // the reference is dropped.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        avatarDialog = null;
        if (webView != null) {
            // Releases the WebView's resources; the field is nulled so later code sees no view.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history. Returning false without calling super keeps the
        // activity open.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                Log.e("123", "------------------ goBack");
                webView.goBack();  //返回上个页面
                return false;
            } else {
                // With no history, the default handling closes the screen only when not editing.
                // Otherwise the page is asked to exit and may answer through onExit.
                if (!editing) {
                    //退出activity
                    return super.onKeyDown(keyCode, event);
                }
                if (cardProxy != null) {
                    cardProxy.requestExit();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /********************************************************************************************
     **********************************  进度状态回调  添加卡片  ***********************************
     *********************************************************************************************/

    @Override
    public void onConfirm(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaStart(NetworkTask task) {
        //开始上传
    }

    @Override
    public void onNetworkMediaProgress(NetworkTask task) {
        //上传进度
        //无需任何处理
    }

    @Override
    public void onNetworkMediaComplete(NetworkTask task) {
        // A task with no media info is dropped, and nothing is sent to the page.
        if (task == null || task.getMediaInfo() == null) return;
        // Example: after onRequestPic, galleryType is OTHER, so the page gets the result on the UI
        // thread. In AVATAR mode the uploaded URL is sent as pictureUrl for face detection, and
        // CardAiFaceCallback handles the reply.
        switch (galleryType) {
            case AVATAR:
                //智能形象图片上传成功,请求人脸识别
                JSONObject body = new JSONObject();
                body.put("pictureUrl", task.getMediaInfo().getUrl());
                ApiClient.getInstance().post("https://show.example/video-server-api/material/getFace", body.toJSONString(), new CardAiFaceCallback(this), 15000);
                break;
            case OTHER:
                //调用前端js方法，回传
                runOnUiThread(new CardUploadSuccessRunnable(this, task));
                break;
        }
    }

    @Override
    public void onNetworkMediaError(String body) {
        //上传出错,调用前端js方法，回传
        runOnUiThread(new UploadOssFailRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            rootLayout = findViewById(R.id.layout_root);
            //  type  0  商城模板   1  我的模板   2  编辑   3  复制
            type = getIntent().getIntExtra("INTENT_KEY_TYPE", -1);
            if (type == 0) {
                // Modes 0 and 1 get a white root and status bar mode false; modes 2 and 3 get
                // custom_bg and mode true.
                setStatueBarMode(false);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                storeCard = (PriteRixStoreBean) getIntent().getSerializableExtra("INTENT_KEY_OPERATE_INFO");
            } else if (type == 1) {
                setStatueBarMode(false);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                myCard = (DigitalMyCardBean) getIntent().getSerializableExtra("INTENT_KEY_OPERATE_INFO");
            } else if (type == 2 || type == 3) {
                setStatueBarMode(true);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.custom_bg));
                videoCard = (PriteRixVideoBean) getIntent().getSerializableExtra("INTENT_KEY_OPERATE_INFO");
            }
            String token = MediaUtil.getUserInfo().userToken;
            String userId = MediaUtil.getUserInfo().userId;
            String corpId = MediaUtil.getUserInfo().corpId;
            // Example: type 5 matches no branch above, so all three beans stay null and the screen
            // finishes. A missing bean extra or an empty token also ends it here.
            if (type == -1 || TextUtils.isEmpty(token) || (storeCard == null && myCard == null && videoCard == null)) {
                Log.e("123", "intent data or token is null!");
                finish();
            } else {
                webView = findViewById(R.id.layout_web_view);
                // Base setup runs first; the client and script interface set after it replace
                // anything it set.
                initWebView(webView);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setWebViewClient(new CardWebViewClient(this));
                // Page calls on the proxy arrive in scriptCallback below.
                cardProxy = new ScriptCardProxy(this, webView, scriptCallback);
                webView.addJavascriptInterface(cardProxy, JS_PROXY_KEY);
                // The four addresses differ only in the id parameter: tpl for modes 0 and 1, opus
                // for 2, source for 3. systemUpdate is 0 when whitelisted, else 1. The final else
                // only sees mode 3, since other values finished above.
                String loadUrl = "";
                if (type == 0) {
                    loadUrl = "https://show.example/appcard/#/app/make?tpl=" +
                            storeCard.getId() +
                            "&token=" + token +
                            "&userId=" + userId +
                            "&corpId=" + corpId +
                            "&systemUpdate=" + (SiScript.isWhitelisted() ? 0 : 1);
                } else if (type == 1) {
                    loadUrl = "https://show.example/appcard/#/app/make?tpl=" +
                            myCard.getId() +
                            "&token=" + token +
                            "&userId=" + userId +
                            "&corpId=" + corpId +
                            "&systemUpdate=" + (SiScript.isWhitelisted() ? 0 : 1);
                } else if (type == 2) {//2是编辑
                    loadUrl = "https://show.example/appcard/#/app/make?opus=" +
                            videoCard.getId() +
                            "&token=" + token +
                            "&userId=" + userId +
                            "&corpId=" + corpId +
                            "&systemUpdate=" + (SiScript.isWhitelisted() ? 0 : 1);
                } else {//3是复制
                    loadUrl = "https://show.example/appcard/#/app/make?source=" +
                            videoCard.getId() +
                            "&token=" + token +
                            "&userId=" + userId +
                            "&corpId=" + corpId +
                            "&systemUpdate=" + (SiScript.isWhitelisted() ? 0 : 1);
                }
                Log.e("123", "loadUrl: type " + type);
                webView.loadUrl(loadUrl);
                //开始弹窗
                if (!SiScript.isWhitelisted()) {
                    showUpgradeDialog();
                }
            }
            // Cleared even after finish(), so setup never runs twice.
            firstResume = false;
        }
    }


    /**
     * 弹框提示更新
     */
    public final void showUpgradeDialog() {
        // One dialog instance is reused. A showing one is dismissed and shown again with fresh
        // text. Confirming closes the activity. Its text is only refreshed when
        // SiScript.pendingUpgradeItem is non-null.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (upgradeDialog == null) {
            upgradeDialog = new ErrorDialogHelper(activity, new ErrorDialogHelper.DialogCallback() {
                @Override
                public void onConfirm(String cancel, Object... obj) {
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                    }
                    finish();
                }
            }, false);
        }
        SystemUpgradeItemBean item = SiScript.pendingUpgradeItem;
        if (item != null) {
            upgradeDialog.title = item.getOptionName();
            upgradeDialog.message = item.getExtend();
            upgradeDialog.confirmText = activity.getString(R.string.tv_know);
            upgradeDialog.cancelable = false;
        }
        upgradeDialog.show();
    }


    /****************************************************************
     ********************  JS调用后的原生方法  ********************
     ****************************************************************/

    public ScriptCardProxy.ScriptCardCallback scriptCallback = new ScriptCardProxy.ScriptCardCallback() {

        // The page reports whether it has edits, which onKeyDown uses.
        @Override
        public void isEdit(boolean editing) {
            CardCreateActivity.this.editing = editing;
        }


        /**
         * 获取智能形象的调用
         */
        @Override
        public void onRequestAvatar() {
            Log.e("123", "ScriptCardCallback: onRequestAvatar");
            // Replaces any open picker dialog; CardPermissionCallback handles the user's choice.
            if (avatarDialog != null && avatarDialog.isShowing()) {
                avatarDialog.dismiss();
            }
            avatarDialog = new PhotoPickDialog(activity, new CardPermissionCallback(CardCreateActivity.this));
            avatarDialog.show();
        }

        /**
         * 形象背景图片的调用
         */
        @Override
        public void onRequestPic() {
            Log.e("123", "ScriptCardCallback: onRequestPic");
            // Request code 1 makes permissionsGet open the gallery picker once the permission is
            // granted.
            galleryType = GALLERY_TYPE.OTHER;
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        @Override
        public void onBuyCard(String s) {
            //查询该卡片模板详情
            int tplId = 0;
            // Id order: store template, then own template, then the templateId inside the video
            // card's movJson. Example: movJson with templateId "37" gives 37. A parse failure
            // leaves 0, and the query still goes out with id=0.
            if (storeCard != null && storeCard.getId() != null) {
                tplId = storeCard.getId();
            } else if (myCard != null && myCard.getId() != null) {
                tplId = myCard.getId();
            } else if (videoCard != null) {
                try {
                    MovJsonBean movJsonBean = JSON.parseObject(videoCard.getMovJson(), MovJsonBean.class);
                    tplId = Integer.parseInt(movJsonBean.getTemplateId());
                } catch (Exception ignore) {
                }
            }
            String apiUrl = "https://show.example/digital-api/robot/queryThemeDetailsById?id=" + tplId + "&corpId=" + MediaUtil.getUserInfo().corpId;
            //执行请求
            ApiClient.getInstance().get(apiUrl, new BaseActivity.ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        // Code 0 or 200 counts as success. data is parsed to CardInfoBean and the
                        // purchase step runs on the UI thread. Other codes pass the whole response
                        // to ShowMessageRunnable. Exceptions are swallowed, so a malformed reply
                        // shows nothing.
                        int code = TypeUtils.castToInt(json.get("code"));
                        if (code == 0 || 200 == code) {
                            String itemJson = json.getString("data");
                            CardInfoBean cardInfoBean = JSON.parseObject(itemJson, CardInfoBean.class);
                            runOnUiThread(new BuyPriteRixRunnable(CardCreateActivity.this, cardInfoBean));
                        } else {
                            CardCreateActivity.this.runOnUiThread(new ShowMessageRunnable(json));
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
        }

        /**
         * 退出
         *
         * @param backTo 1  表示跳转到 卡片列表模块
         */
        @Override
        public void onExit(int backTo) {
            Log.e("123", "ScriptCardCallback: onExit: " + backTo);
            //通知刷新
            SiScript.refreshNotifies(NotifyEnum.DIGITAL_CARD_VIDEO, "toCardList");

            // Only 1 opens MainActivity with CLEAR_TOP and the jump extra; any other value just
            // closes this screen.
            if (backTo == 1) {
                //打开卡片模块
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 8);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void showSystemUpdate() {
            showUpgradeDialog();
        }

        /**
         * token失效时
         */
        @Override
        public void onTokenExpire() {
            // The screen is closed before siLogin runs with a response object whose code is 0.
            finish();
            siLogin(JSON.parseObject("{\"code\": 0}"));
        }

        /**
         * 上报统计事件
         */
        @Override
        public void mobClickEvent(String jsonParams) {
            // Text containing "{" is parsed as an object, and every value is turned into a string.
            // Example: {"eventId":"share","from":"card"} reports event "share" with both pairs as
            // parameters. Other text is used as the event id itself. Parse errors drop the event.
            if (jsonParams != null) {
                if (jsonParams.contains("{")) {
                    try {
                        JSONObject json = JSON.parseObject(jsonParams, JSONObject.class);
                        HashMap<String, String> params = new HashMap<>();
                        for (String key : json.keySet()) {
                            params.put(key, json.getString(key));
                        }
                        AnalysisUtils.onEventWithMap(activity, params.get("eventId"), params);
                    } catch (Exception ignore) {
                    }
                } else {
                    AnalysisUtils.onEvent(activity, jsonParams);
                }
            }
        }

    };

    public final void uploadPicture(String path) {
        String userId = MediaUtil.getUserInfo().userId;
        // An empty user id stops the upload with a toast, and the page is not told an upload
        // started.
        if ("".equals(userId)) {
            MediaUtil.showToastRes(activity, R.string.tv_user_id_empty);
            return;
        }
        //直接上传 OSS
        if (cardProxy != null) {
            // The page is told the upload started before it begins. The outcome returns through
            // the NetworkMediaListener methods above, since this activity is passed as the
            // listener.
            cardProxy.startUploadImage();
        }
        NetworkMedia buildUploadPic = NetworkMedia.buildUploadPicAutoSuffix(userId, path);
        SiScript.instance.startUpload(this, new OssOptBean(buildUploadPic, true));
    }


    @Override
    public void permissionsGet(boolean isAllGet, int requestCode) {
        super.permissionsGet(isAllGet, requestCode);
        // When any permission is denied, either request code gets the same storage-denied toast.
        if (isAllGet) {
            if (requestCode == 1) {
                // Code 1 comes from onRequestPic; the chosen picture goes to
                // CardPicResultCallback.
                pickLauncher.launch(new Intent(activity, ChoosePicActivity.class), null);
            } else if (requestCode == 0) {
                //调用相机获取图片
                //app指定路径  avatar
                File appPath = new File(activity.getExternalCacheDir(), "avatar");
                // Captures go into an avatar folder under the external cache, created on first
                // use.
                if (!appPath.exists()) {
                    appPath.mkdirs();
                }
                Uri contentUri;
                // A timestamped name gives each capture a new file. Keeping the path in avatarPath
                // lets it outlive this call.
                String imageFileName = TimeUtils.createTimestampName("card_avatar_", ".jpg");
                avatarPath = appPath.getAbsolutePath() + File.separator + imageFileName;
                // Above API 23 a FileProvider content URI is used. Its authority, package name
                // plus ".provider", must match a declared provider, or getUriForFile throws.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    contentUri = FileProvider.getUriForFile(getApplicationContext(), activity.getPackageName() + ".provider", new File(avatarPath));
                } else {
                    contentUri = Uri.fromFile(new File(avatarPath));
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("camerasensortype", 2);
                intent.putExtra("autofocus", true);
                captureLauncher.launch(intent, null);
            }
        } else {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
        }
    }

    /**
     * Launchers are registered as field initialisers, so registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CardPicResultCallback(this));
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CardFileResultCallback(this));
}
