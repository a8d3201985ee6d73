/*
 * Picks a digital package for a digital avatar and opens the video recording screen with that
 * package's script and recording limit. The navigator holds the activity, root view and package
 * list that openRecordVideo reads; if any of them is null, nothing happens. The chosen avatar and
 * package are written into the SelectDigitalFragment reached through the callback, whose result
 * launcher starts the recording.
 */
package app.callback;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.view.View;

import app.digital.change.EmptyDialogListener;
import app.digital.change.SelectDigitalFragment;
import pub.devrel.easypermissions.helper.PermissionHelper;
import app.ui.dialog.SimpleTipDialog;

import java.util.Iterator;
import java.util.List;
import androidx.activity.result.ActivityResultLauncher;

public class DigitalRecordNavigator {
    public BaseActivity activity;
    public Callback callback;
    public List<DigitalPkg> digitalPkgs;
    public SimpleTipDialog payDialog;
    public PermissionHelper permissionHelper;
    public View rootView;

    /**
     * Declares no methods; openRecordVideo casts the stored value to EmptyDialogListener to reach
     * its owning fragment.
     */
    public interface Callback {
    }

    public DigitalRecordNavigator(BaseActivity baseActivity, View view, Callback callback) {
        this.activity = baseActivity;
        this.rootView = view;
        this.callback = callback;
    }

    public static void openRecordVideo(DigitalRecordNavigator digitalRecordNavigator, DigitalBean digitalBean) {
        int trainPackageLevel;
        int trainPackageId;
        if (digitalRecordNavigator.activity == null || digitalRecordNavigator.rootView == null || digitalRecordNavigator.digitalPkgs == null) {
            return;
        }
        // Without a default scene or training issue both values stay -1, which turns off the id
        // and level matches below.
        if (digitalBean.getDefaultScene() == null || digitalBean.getDefaultScene().trainIssue == null) {
            trainPackageId = -1;
            trainPackageLevel = -1;
        } else {
            trainPackageId = digitalBean.getDefaultScene().trainIssue.trainUsePackageId != null ? digitalBean.getDefaultScene().trainIssue.trainUsePackageId.intValue() : -1;
            trainPackageLevel = digitalBean.getDefaultScene().trainIssue.trainUsePackageLevel != null ? digitalBean.getDefaultScene().trainIssue.trainUsePackageLevel.intValue() : -1;
        }
        // Prefer the package used for training; otherwise fall back to the last high-level package
        Iterator<DigitalPkg> it = digitalRecordNavigator.digitalPkgs.iterator();
        DigitalPkg digitalPkg = null;
        DigitalPkg digitalPkg2 = null;
        // The loop stops at the first package in list order that matches the training id or,
        // failing that, the training level. Example: with trainPackageId 5, no level, and packages
        // [id 3 HIGH, id 7, id 9 HIGH], it ends with digitalPkg null and digitalPkg2 holding id 9,
        // the last HIGH package seen.
        while (true) {
            if (!it.hasNext()) {
                digitalPkg = null;
                break;
            }
            digitalPkg = it.next();
            if (digitalPkg != null) {
                if (-1 != trainPackageId && digitalPkg.id == trainPackageId) {
                    break;
                } else if (-1 != trainPackageLevel && digitalPkg.packageLevel == trainPackageLevel) {
                    break;
                } else if (DigitalTypeEnum.HIGH.getTypeValue() == digitalPkg.packageLevel) {
                    digitalPkg2 = digitalPkg;
                }
            }
        }
        if (digitalPkg != null) {
            digitalPkg2 = digitalPkg;
        }
        // No match and no HIGH package means no screen is opened.
        if (digitalPkg2 == null) {
            return;
        }
        // The recording limit goes into the static Constant.timeoutSeconds rather than into the
        // intent.
        Constant.timeoutSeconds = digitalPkg2.recordRestrictions;
        Intent intent = new Intent(digitalRecordNavigator.activity, RecordVideoActivity.class);
        RecordVideoParam recordVideoParam = new RecordVideoParam();
        recordVideoParam.setMCanCompleteBySelf(false);
        recordVideoParam.setMCanChangeRatio(false);
        recordVideoParam.setMNeedShowRecordTip(true);
        recordVideoParam.setMRecordTipUrl(digitalPkg2.noteVideoUrl);
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.id = digitalPkg2.infoTemplateId;
        script.content = digitalPkg2.content;
        script.translateFlag = 2;
        recordVideoParam.setMScript(script);
        // SINGLE_TOP with CLEAR_TOP reuses an existing RecordVideoActivity in the task and closes
        // the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", recordVideoParam);
        // The callback must be an EmptyDialogListener, or the cast throws. The fragment's
        // lastDigital and digitalPkg are set even when its launcher is null and no screen opens.
        SelectDigitalFragment selectDigitalFragment = ((EmptyDialogListener) digitalRecordNavigator.callback).owner;
        selectDigitalFragment.lastDigital = digitalBean;
        selectDigitalFragment.digitalPkg = digitalPkg2;
        ActivityResultLauncher<Intent> activityResultLauncher = selectDigitalFragment.activityResultLauncher;
        if (activityResultLauncher == null) {
            return;
        }
        activityResultLauncher.launch(intent, null);
    }
}
