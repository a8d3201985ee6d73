/*
 * Chooses how to retry a failed digital avatar. For a check failure or a make failure, it either
 * reopens the choose-video screen with the previously uploaded video, or falls back to
 * DigitalRecordNavigator.openRecordVideo to record again. Other statuses do nothing. The package
 * lookup works like the navigator's: an exact package id match wins, otherwise the last HIGH-level
 * package in the list is used.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalStatusEnum;
import ai.cyvato.si_script.ui.activity.fenrotec.ChooseVideoToMakeActivity;

import android.content.Intent;

import java.util.Objects;

public final class DigitalStatusTask implements Runnable {
    public final DigitalListenerAdapter owner;
    public final Object[] args;

    public DigitalStatusTask(DigitalListenerAdapter digitalListenerAdapter, Object[] args) {
        this.owner = digitalListenerAdapter;
        this.args = args;
    }

    @Override
    public final void run() {
        DigitalListenerAdapter digitalListenerAdapter = this.owner;
        Object[] objArr = this.args;
        Objects.requireNonNull(digitalListenerAdapter);
        // args[0] must be a DigitalBean; an empty array or another type throws here.
        DigitalBean digitalBean = (DigitalBean) objArr[0];
        if (digitalBean.mDigitalStatusEnum == DigitalStatusEnum.CHECK_FAIL) {
            // A CHECK_FAIL avatar made from an uploaded video reuses that bean's own name, URL, id
            // and packageId; one made without an upload goes to recording.
            if (digitalBean.mIsUploadVideo) {
                DigitalRecordNavigator digitalRecordNavigator = digitalListenerAdapter.navigator;
                // Without an activity or root view the task ends quietly and does not fall back to
                // recording.
                if (digitalRecordNavigator.activity != null && digitalRecordNavigator.rootView != null) {
                    DigitalPkg digitalPkg = null;
                    DigitalPkg digitalPkg2 = null;
                    // A null package list skips the search and leaves both packages null, so
                    // MakeDigitalByVideoBean receives a null package.
                    if (digitalRecordNavigator.digitalPkgs != null) for (DigitalPkg digitalPkg3 : digitalRecordNavigator.digitalPkgs) {
                        if (digitalPkg3 != null) {
                            if (digitalPkg3.id == digitalBean.packageId) {
                                digitalPkg2 = digitalPkg3;
                                break;
                            } else if (DigitalTypeEnum.HIGH.getTypeValue() == digitalPkg3.packageLevel) {
                                digitalPkg = digitalPkg3;
                            }
                        }
                    }
                    // Example: packageId 4 with packages [id 2 HIGH, id 4] picks id 4; packageId 8
                    // with the same list picks id 2, the last HIGH entry.
                    if (digitalPkg2 != null) {
                        digitalPkg = digitalPkg2;
                    }
                    Intent intent = new Intent(digitalRecordNavigator.activity, ChooseVideoToMakeActivity.class);
                    intent.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", new MakeDigitalByVideoBean(digitalPkg, digitalBean.name, digitalBean.uploadVideoUrl, "", Integer.valueOf(digitalBean.id), null));
                    digitalRecordNavigator.activity.startActivity(intent);
                    return;
                }
                return;
            }
            DigitalRecordNavigator.openRecordVideo(digitalListenerAdapter.navigator, digitalBean);
        } else if (digitalBean.mDigitalStatusEnum != DigitalStatusEnum.MAKE_FAIL) {
        } else {
            // For MAKE_FAIL the upload details come from mUploadVideoIssue, not from the bean
            // itself, including its package id, name, URL and id; with no issue recorded, the
            // avatar goes to recording.
            if (digitalBean.mUploadVideoIssue != null) {
                DigitalRecordNavigator digitalRecordNavigator2 = digitalListenerAdapter.navigator;
                if (digitalRecordNavigator2.activity != null && digitalRecordNavigator2.rootView != null) {
                    DigitalPkg digitalPkg4 = null;
                    DigitalPkg digitalPkg5 = null;
                    if (digitalRecordNavigator2.digitalPkgs != null) for (DigitalPkg digitalPkg6 : digitalRecordNavigator2.digitalPkgs) {
                        if (digitalPkg6 != null) {
                            if (digitalPkg6.id == digitalBean.mUploadVideoIssue.packageId) {
                                digitalPkg5 = digitalPkg6;
                                break;
                            } else if (DigitalTypeEnum.HIGH.getTypeValue() == digitalPkg6.packageLevel) {
                                digitalPkg4 = digitalPkg6;
                            }
                        }
                    }
                    if (digitalPkg5 != null) {
                        digitalPkg4 = digitalPkg5;
                    }
                    Intent intent2 = new Intent(digitalRecordNavigator2.activity, ChooseVideoToMakeActivity.class);
                    intent2.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", new MakeDigitalByVideoBean(digitalPkg4, digitalBean.mUploadVideoIssue.name, digitalBean.mUploadVideoIssue.uploadVideoUrl, "", Integer.valueOf(digitalBean.mUploadVideoIssue.id), null));
                    digitalRecordNavigator2.activity.startActivity(intent2);
                    return;
                }
                return;
            }
            // Both failure kinds share this fallback, which also needs the navigator's package
            // list before it opens anything.
            DigitalRecordNavigator.openRecordVideo(digitalListenerAdapter.navigator, digitalBean);
        }
    }
}
