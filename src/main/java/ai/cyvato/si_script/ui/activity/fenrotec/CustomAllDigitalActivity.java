/*
 * Lists digital-persona packages and lets the user start customizing one, watch a package's
 * preview video or redeem an exchange code. Views, the purchase manager and the custom helper are
 * built on the first onResume, and callback objects that receive this activity handle the
 * order-count and guide-config replies. Tapping a HIGH2 package opens the high custom page, or a
 * restart/continue dialog when an unfinished high customization was reported through customType.
 * Other levels open the commit page. Leaving through the title bar or the back keys can return to
 * the video page when this page was opened from the guide.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.dialog.ExchangeDialog;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DigitalPurchaseHelper;
import app.callback.HighDigitalCustomDialogListener;
import app.callback.HttpClient;
import app.digital.typepicker.DigitalPkgAdapter;
import app.fenrotec.callbacks.ExchangePackageCallback;
import app.fenrotec.callbacks.CustomAllDigitalLevelCallback;
import app.fenrotec.callbacks.CustomAllDigitalPurchaseCallback;
import app.fenrotec.callbacks.GuideInfoRequestCallback;
import app.login.util.TouchUtil;
import app.ui.dialog.ConfirmDialog;
import app.video.note.VideoNoteHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomAllDigitalActivity extends BaseActivity implements View.OnClickListener, DigitalPkgAdapter.DigitalPkgListener {

    public static final int DEFAULT_FLAG = 0;
    public List<DigitalPkg> pkgList = new ArrayList<>();

    public DigitalPkgAdapter adapter;
    public GeneralTitleLayout titleLayout;
    public RecyclerView contentList;
    public ExchangeDialog exchangeDialog;
    /** Picks the level to commit: experience or high. */
    public ConfirmDialog dialog;

    public BuyDigitalManager buyManager;

    public HighDigitalCustomTypeEnum customType;
    public GuideInfoBean guideInfo;
    public DigitalPurchaseHelper digitalCustomHelper;
    /** The packages as the server lists them, and those offered on this page. */
    public List<DigitalPkg> digitalPkgList = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean pendingInit;//首次 onResume 时初始化页面
    public View qrCodeView;
    public ImageView qrCodeImage;
    public ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_all_digital);
        pendingInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per instance. Without the flag, each return to the page would build a
        // new adapter and manager and send both network requests again.
        if (pendingInit) {
            titleLayout = findViewById(R.id.layout_title);
            qrCodeView = findViewById(R.id.cl_qrcode);
            qrCodeImage = findViewById(R.id.img_pop_qr_code);
            // imageView and qrCodeImage point at the same view.
            imageView = qrCodeImage;
            titleLayout.setClickListener(() -> exitPage());
            contentList = findViewById(R.id.rl_content);
            qrCodeView.setOnClickListener(this);
            adapter = new DigitalPkgAdapter(this, this);
            contentList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            contentList.setAdapter(adapter);
            // The manager and the order-count callback both receive this activity. The order count
            // is queried for the LOW level only.
            buyManager = new BuyDigitalManager(activity, titleLayout, BuyDigitalManager.Scene.DIGITAL_PKG, new CustomAllDigitalPurchaseCallback(this));
            buyManager.queryOrderCount(DigitalTypeEnum.LOW, new CustomAllDigitalLevelCallback(this));
            digitalCustomHelper = new DigitalPurchaseHelper(activity, titleLayout, null, null);
            // A figure count above zero wins over a sound count. For example, advancedDigitalCount
            // 0 and advancedTtsCount 2 give SOUND, while both at 0 give null, which sends a HIGH2
            // tap straight to the high custom page.
            digitalCustomHelper.setUnfinishedDialogCallback(times -> customType = times.advancedDigitalCount > 0 ? HighDigitalCustomTypeEnum.FIGURE
                    : times.advancedTtsCount > 0 ? HighDigitalCustomTypeEnum.SOUND : null);


            /*获取引导配置*/
            HttpClient.getInstance().get("https://config.app.example/prompter-manager/baseConfig/get?namespace=guide3.2.0", new GuideInfoRequestCallback(this));
            pendingInit = false;
        }

    }


    public final void exitPage() {
        // The video page is started only when the extra is present and true. A missing extra reads
        // as false, so the page just finishes.
        if (getIntent() != null && getIntent().hasExtra("INTENT_IS_FROM_GUIDE_JUMP_TO_CUSTOM") && getIntent().getBooleanExtra("INTENT_IS_FROM_GUIDE_JUMP_TO_CUSTOM", false)) {
            startActivity(new android.content.Intent(activity, FenroTecVideoActivity.class));
        }
        this.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Soft-left and back are consumed on key-up, so the default back handling never runs for
        // them.
        if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return  true;
        }
        return super.onKeyUp(keyCode, event);

    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by TouchUtil.canClick are dropped before any view is checked.
        if (!TouchUtil.canClick()) {
            return;
        }
        if (view.getId() == R.id.cl_qrcode) {
            WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html");
        }
    }


    @Override
    public void onGotoCustom(DigitalPkg pkg) {
        // Only the HIGH2 level goes through the high-custom flow. Every other level opens the
        // commit page with the tapped package.
        if (pkg.packageLevel == DigitalTypeEnum.HIGH2.getTypeValue()) {
            DigitalPurchaseHelper helper = digitalCustomHelper;
            HighDigitalCustomTypeEnum type = customType;
            // A null customType means no unfinished high customization is known, so the package
            // goes directly to CustomHighDigitalActivity.
            if (type == null) {
                Intent intent = new Intent(helper.activity, CustomHighDigitalActivity.class);
                intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", pkg);
                helper.activity.startActivity(intent);
            } else {
                // A dialog that is already showing is reused and only its texts are updated.
                // Otherwise a new dialog is made so its listener holds the current type and
                // package.
                if (helper.customDialog == null || !helper.customDialog.isShowing()) {
                    helper.customDialog = new ConfirmDialog(helper.activity, new HighDigitalCustomDialogListener(helper, type, pkg), false);
                }
                ConfirmDialog dialog = helper.customDialog;
                dialog.title = helper.activity.getString(R.string.tv_digital_custom_high);
                Activity owner = helper.activity;
                // The tip is filled with the name of the unfinished type. The cancel button means
                // restart and the confirm button means continue.
                dialog.setMessage(owner.getString(R.string.tv_digital_high_custom_tip, owner.getString(type.getName())));
                dialog.cancelText = helper.activity.getString(R.string.tv_digital_high_custom_restart);
                dialog.confirmText = helper.activity.getString(R.string.tv_digital_high_custom_continue);
                if (!helper.customDialog.isShowing()) {
                    helper.customDialog.show();
                }
            }
        } else {
            Intent intent = new Intent(CustomAllDigitalActivity.this, CustomDigitalCommitActivity.class);
            intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", pkg);
            startActivity(intent);
        }
    }

    /** Plays the package's introduction video. */
    @Override
    public void onDigitalPreview(DigitalPkg pkg) {
        new VideoNoteHelper(activity, pkg.levelVideoUrl).openPlayer();
    }

    /** Redeems an exchange code for a package. */
    @Override
    public void onChange() {
        // The exchange dialog is created on first use and reused afterwards. Its title is set
        // again on every call.
        if (exchangeDialog == null) {
            exchangeDialog = new ExchangeDialog(activity, new ExchangePackageCallback(this), ExchangeDialog.ExchangeEnum.DIGITAL_PKG);
        }
        exchangeDialog.setDialogTitle(getString(R.string.tv_input_exchange_code));
        if (!exchangeDialog.isShowing()) {
            exchangeDialog.show();
        }
    }

    /** Closes the exchange dialog once its code was used. */
    public final void resetState() {
        // Does nothing when the dialog was never created or is already hidden.
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
        }
    }

    /** The package of the given level, if listed. */
    public static DigitalPkg resolveCustomType(CustomAllDigitalActivity activity, DigitalTypeEnum type) {
        // Returns the first match in list order, skips null entries, and gives null when no
        // package has that level. It is static and takes the activity so callbacks can call it.
        for (DigitalPkg pkg : activity.digitalPkgList) {
            if (pkg != null && pkg.packageLevel == type.getTypeValue()) {
                return pkg;
            }
        }
        return null;
    }
}
