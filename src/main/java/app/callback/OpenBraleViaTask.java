/*
 * Starts RecordBraleViaActivity for one MakeBraleViaBean chosen from a package list. The list and
 * the target id come from MakeBraleViaListCallback, and the activity is reached through
 * owner.owner.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.content.Intent;

import java.util.List;

public final class OpenBraleViaTask implements Runnable {

    public final MakeBraleViaListCallback owner;
    public final List packages;
    public final int packageId;

    public OpenBraleViaTask(MakeBraleViaListCallback owner, List packages, int packageId) {
        this.owner = owner;
        this.packages = packages;
        this.packageId = packageId;
    }

    @Override
    public final void run() {
        // Open the package with the given id, or the first one if none matches
        MakeBraleViaBean bean = (MakeBraleViaBean) packages.get(0);
        for (MakeBraleViaBean item : (List<MakeBraleViaBean>) packages) {
            // Null entries are skipped, and the break makes the earliest match win among duplicate
            // ids. Example: ids [3, 7, 7] with packageId 7 pick the element at index 1.
            if (item != null && item.packageId == packageId) {
                bean = item;
                break;
            }
        }
        Intent intent = new Intent(owner.owner.activity, RecordBraleViaActivity.class);
        // putExtra only accepts this bean because MakeBraleViaBean is Serializable or Parcelable;
        // the receiving activity reads it under the same key.
        intent.putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN", bean);
        owner.owner.activity.startActivity(intent);
    }
}
