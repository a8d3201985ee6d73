/*
 * Handles the exchange dialog's failure callback by reopening the customization screen for the
 * package involved. The activity state is reset first. Then the activity's package list is
 * searched for that package, and the matching screen is started with the package as its extra.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomHighDigitalActivity;
import ai.cyvato.si_script.ui.dialog.ExchangeDialog;

import android.content.Intent;

public class ExchangePackageCallback extends ExchangeDialog.Callback {
    public final CustomAllDigitalActivity activity;

    public ExchangePackageCallback(CustomAllDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int packageId) {
        activity.resetState();
        // Only the first package whose own id or parent id equals packageId is used. Null entries
        // are skipped, and when nothing matches, only the reset happens.
        for (DigitalPkg digitalPkg : activity.digitalPkgList) {
            if (digitalPkg != null && (digitalPkg.countPackageId == packageId || digitalPkg.countPackageParentId == packageId)) {
                Intent intent;
                // The screen follows the package level: HIGH2 and SOUND each have their own
                // target, and every other level uses the commit screen.
                if (digitalPkg.packageLevel == DigitalTypeEnum.HIGH2.getTypeValue()) {
                    //高级形象包
                    intent = new Intent(activity.activity, CustomHighDigitalActivity.class);
                } else if (digitalPkg.packageLevel == DigitalTypeEnum.SOUND.getTypeValue()) {
                    //声音
                    intent = new Intent(activity.activity, HighDigitalCustomTypeEnum.SOUND.getJumpTo());
                } else {
                    //普通定制包
                    intent = new Intent(activity.activity, CustomDigitalCommitActivity.class);
                }
                intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", digitalPkg);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
