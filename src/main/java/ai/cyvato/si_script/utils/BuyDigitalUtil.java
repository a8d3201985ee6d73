/*
 * Loads the list of digital-human packages and runs purchase and qualification requests against
 * it. The constructor starts the package-list request handled by PackageListCallback; packages
 * stays null until it is assigned, and the lookups return null or nothing in that case.
 * findPackageByType matches a package's level to the enum's value, and findPackageById falls back
 * to the HIGH-level package when no id matches. purchaseCustom posts a purchase for the package of
 * a given level, and checkQualification waits for the list before asking the server for remaining
 * counts, which DigitalTimeQueryCallback handles.
 */
package ai.cyvato.si_script.utils;

import app.callback.HttpClient;
import app.core.support.ui.dialog.PriceDialog;
import app.ui.dialog.ConfirmDialog;
import app.core.support.ui.dialog.NoticeDialog;
import app.core.support.util.CustomPurchaseCallback;
import app.core.support.util.PackageListCallback;

import ai.cyvato.si_script.bean.DigitalTypeEnum;
import ai.cyvato.si_script.pojo.DigitalPkg;
import ai.cyvato.si_script.ui.activity.BaseActivity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import lib.support.helper.core.RequestBuilder;

import java.util.List;
import java.util.Objects;

public class BuyDigitalUtil {
    public final DigitalBuyCallback listener;
    public final View anchorView;
    public Scene scene;

    public NoticeDialog confirmDialog;
    public PriceDialog priceDialog;
    public ConfirmDialog purchaseDialog;
    public final BaseActivity activity;
    public List<DigitalPkg> packages;

    public DigitalPkg findPackageById(int packageId) {
        // Example: packages with ids 3 and 5 and a request for 7 return the HIGH-level package, or
        // null if no package has that level.
        DigitalPkg pkg = findPackageByType(DigitalTypeEnum.HIGH);
        if (packages != null) {
            for (DigitalPkg item : packages) {
                if (item == null) continue;
                if (item.countPackageId == packageId) {
                    pkg = item;
                    break;
                }
            }
        }
        return pkg;
    }

    public static void purchaseCustom(BuyDigitalUtil util, DigitalTypeEnum dte) {
        // Each missing input ends the call silently, with no request and no callback.
        if (util.packages == null) return;
        if (dte == null) return;
        DigitalPkg pkg = util.findPackageByType(dte);
        if (pkg == null) return;
        JSONObject params = new JSONObject();
        params.put("mealId",pkg.countPackageId);
        // The package's payCount is passed with the "currency" key to RequestBuilder together with
        // the same params object that is then serialised as the body.
        RequestBuilder.putAndGetClient(pkg.payCount, params, "currency")
                .post("https://api.service.example/prompter-manager/purchase/custom",
                        params.toJSONString(),
                        new CustomPurchaseCallback(util, Objects.requireNonNull(util.activity), dte),
                        -1);
    }

    public DigitalPkg findPackageByType(DigitalTypeEnum type) {
        DigitalPkg dp = null;
        if (type != null && packages != null) {
            for (DigitalPkg packageBean : packages) {
                if (packageBean == null) continue;
                // The first package whose level equals the enum's type value wins; later packages
                // with the same level are ignored.
                if (packageBean.packageLevel == type.getTypeValue()) {
                    dp = packageBean;
                    break;
                }
            }
        }
        return dp;
    }

    public void checkQualification(DigitalTypeEnum dte) {
        long start= System.currentTimeMillis();
        if (dte == null) return;
        // 等待套餐数据加载，最多10秒
        while (packages==null&&10000>System.currentTimeMillis()-start) {
            Log.d("BuyDigitalUtil","wait priceBean");
        }
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification",
                "",
                new DigitalTimeQueryCallback(this,
                        Objects.requireNonNull(activity),dte),
                -1);
    }

    public BuyDigitalUtil(BaseActivity activity, View anchorView, Scene scene,
                          DigitalBuyCallback listener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.scene = scene;
        this.listener = listener;
        // The package list is requested as soon as the object exists, so it may already be loaded
        // when a purchase or qualification check starts.
        HttpClient.getInstance().get("https://api.service.example/prompter-manager/diamondPlan/getLevelDiamondCount",
                new PackageListCallback(this,Objects.requireNonNull(activity)));
    }

    /* 数字人数据的购入 */
    public enum Scene {
        DRAFT, DIGITAL_MAN, UPLOAD_OSS_IN_PLAY
    }

    public interface DigitalBuyCallback {
    }
}
