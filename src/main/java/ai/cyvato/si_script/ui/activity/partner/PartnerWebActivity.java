/*
 * Hosts a partner H5 page in a WebView and exposes PartnerProxy to its scripts as storeProxy, with
 * this activity as the PartnerCallback that receives the page's requests. Face verification,
 * signing and PDF links open in WebActivity, exchange cards go to the wallet, and the service
 * request opens a mini program page. Setup runs once, in the first onResume. When storage
 * permission request 2 is granted and a QR code address is set, the picture is downloaded to the
 * cache through the batch OSS manager.
 */
package ai.cyvato.si_script.ui.activity.partner;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.BatchOssOptBean;
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;
import ai.cyvato.si_script.ui.activity.common.WebActivity;
import ai.cyvato.si_script.ui.activity.main.WalletActivity;
import ai.cyvato.si_script.ui.dialog.PartnerShareDialog;
import ai.cyvato.si_script.ui.js.PartnerProxy;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.login.util.TimeUtils;
import app.partner.listener.PartnerQrcodeSaveCallback;
import app.partner.listener.PartnerShareCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Partner (KOL) programme page: loads the H5 page from the "url" extra; the page asks for the share
 * dialog, whose QR code choice saves the code's picture to the gallery (permission request 2).
 */
public class PartnerWebActivity extends BaseWebViewActivity implements PartnerProxy.PartnerCallback {

    public WebView webView;
    public PartnerShareDialog shareDialog;
    // set by the share dialog before it asks for the storage permission
    public String qrCodeUrl;
    /**
     * Cache file the QR code is downloaded to; a new name is made for each download.
     */
    public String localImagePath;

    /**
     * True from onCreate until the first onResume has set up the WebView, so a later resume
     * neither adds the interface again nor reloads the page.
     */
    public boolean needInit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        needInit = true;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onResume() {
        super.onResume();
        if (needInit) {
            GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            webView = findViewById(R.id.wv_main);
            initWebView(webView);
            // The interface is added before loadUrl so that the first page already finds
            // storeProxy; an interface added later only shows up after the next page load.
            webView.addJavascriptInterface(new PartnerProxy(activity, webView, this), "storeProxy");
            webView.loadUrl(getIntent().getStringExtra("url"));
            needInit = false;
        }
    }

    @Override
    public void permissionsGet(boolean granted, int requestCode) {
        super.permissionsGet(granted, requestCode);
        // Other request codes are left to the base class call above.
        if (requestCode != 2) return;
        // A refusal, or a grant while no QR code address is set, ends here without any message.
        if (!granted || qrCodeUrl == null) {
            return;
        }
        localImagePath = getCacheDir().getAbsolutePath() + File.separator + TimeUtils.generateFileName("tmp_", ".png");
        // These options show a progress dialog with the downloading texts, and an error dialog
        // with the failure texts if the download fails.
        BatchOssOptBean options = new BatchOssOptBean();
        options.mShowDialog = true;
        options.mCenterTitle = getString(R.string.tv_downloading);
        options.mCenterContent = getString(R.string.tip_download);
        options.mErrorTitle = getString(R.string.tv_download_oss_fail_title);
        options.mErrorContent = getString(R.string.tv_download_oss_fail_by_network);
        options.mErrorBtnStr = getString(R.string.tv_i_see);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(qrCodeUrl);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(localImagePath);
        // Download URLs and local paths are paired by index; here one URL goes to one file.
        options.mDownloadUrls = urls;
        options.mLocalPaths = paths;
        SiScript.batchOssManager.startBatchDownload(activity, new PartnerQrcodeSaveCallback(this), options);
    }

    /**
     * Shared by the face verification, signing and PDF callbacks; each url opens in a new
     * WebActivity above this page.
     */
    private void openWeb(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onStoreBack() {
        finish();
    }

    @Override
    public void onWxService() {
        // Opens a fixed page path inside the mini program.
        WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html");
    }

    @Override
    public void onFaceVerify(String authUrl) {
        openWeb(authUrl);
    }

    @Override
    public void onGotoSign(String url) {
        openWeb(url);
    }

    @Override
    public void onGotoExchangeCard() {
        // exchange cards are redeemed in the wallet
        startActivity(new Intent(activity, WalletActivity.class));
    }

    @Override
    public void onGotoShowPdf(String url) {
        openWeb(url);
    }

    @Override
    public void onGotoShare() {
        // The dialog is built once and reused, and the isShowing check stops a second request from
        // showing it again.
        if (shareDialog == null) {
            shareDialog = new PartnerShareDialog(activity, new PartnerShareCallback(this));
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
}
