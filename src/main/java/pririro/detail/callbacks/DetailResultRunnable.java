/*
 * Applies the result of a detail query to the detail activity when run. With code 0 it parses the
 * response's "data" string into the store item, rebuilds the set-meal list, resets the change
 * background to index 0, picks a button type and fills in the title and description. Any other
 * code only shows the message as a toast.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem;
import ai.cyvato.si_script.ui.activity.pririro.DetailQueryCallback;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import app.digital.store.SetMealAdapter;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.JsonParser;

public final class DetailResultRunnable implements Runnable {
    public final DetailQueryCallback callback;
    public final int code;
    public final JSONObject response;
    public final String message;

    public DetailResultRunnable(DetailQueryCallback callback, int code, JSONObject response, String message) {
        this.callback = callback;
        this.code = code;
        this.response = response;
        this.message = message;
    }

    @Override
    public final void run() {
        DetailQueryCallback callback = this.callback;
        int code = this.code;
        JSONObject response = this.response;
        String message = this.message;
        if (code == 0) {
            // storeItem must be assigned first, because the adapter built next reads its
            // setMealList.
            callback.activity.storeItem = JsonParser.parseObject(response.getString("data"), TorreVioStoreItem.class);
            PririRoDetailActivity activity = callback.activity;
            PririRoDetailActivity.BtnType type = PririRoDetailActivity.BtnType.CAN_BUY;
            // The same adapter instance is kept in sceneAdapter and attached to rlMeal.
            SetMealAdapter adapter = activity.sceneAdapter = new SetMealAdapter(activity.activity, activity.storeItem.setMealList, activity);
            activity.rlMeal.setAdapter(adapter);
            activity.updateSupportChangeBg(0);
            ActivityBean bean = activity.activityBean;
            // Button choice: allot-digital beans get CONTACT_SERVICE. A FREE button is left
            // unchanged. Owned items follow the renewal rule. Unowned items get CAN_NOT_BUY only
            // when shareType is 0 and sold is 1, and CAN_BUY otherwise.
            if (!bean.mIsPririRoAllotDigital) {
                if (activity.buttonType != PririRoDetailActivity.BtnType.FREE) {
                    TorreVioStoreItem item = activity.storeItem;
                    if (1 == item.owned) {
                        // An owned item can still be renewed unless it was just bought
                        if (!activity.isLoading && bean.isPririRoReNew) {
                            activity.buttonType = type;
                        } else {
                            activity.buttonType = PririRoDetailActivity.BtnType.HAS_BUY;
                        }
                    } else {
                        Integer shareType = item.shareType;
                        // shareType is a nullable Integer, so it is null-checked before unboxing.
                        // Example: shareType 0 with sold 1 gives CAN_NOT_BUY, while shareType null
                        // or 1 gives CAN_BUY.
                        if (shareType != null && shareType.intValue() == 0 && 1 == activity.storeItem.sold) {
                            activity.buttonType = PririRoDetailActivity.BtnType.CAN_NOT_BUY;
                        } else {
                            activity.buttonType = type;
                        }
                    }
                }
            } else {
                activity.buttonType = PririRoDetailActivity.BtnType.CONTACT_SERVICE;
            }
            // Runs in every success case, including a FREE button that kept its type.
            activity.updateButtons();
            activity.titleLayout.setTextStr(activity.storeItem.robotName);
            activity.tvDesc.setText(activity.storeItem.robotDesc);
        } else {
            MediaUtil.showToast(message);
        }
    }
}
