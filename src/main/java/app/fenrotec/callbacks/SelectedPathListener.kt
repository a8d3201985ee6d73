/*
 * Handles a sound demo item pick. A non-null path is stored in mSaveUrl, then storage read
 * permission is requested with request code 0. A null pick is ignored.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalSoundEditActivity
import android.Manifest
import c.a.a.b.d.sounddemo.SoundDemoAdapter

class SelectedPathListener(
    private val activity: CustomDigitalSoundEditActivity
) : SoundDemoAdapter.ItemClickListener {

    override fun onItemClick(selectedPath: String?) {

        if (selectedPath != null) {
            activity.mSaveUrl = selectedPath
            activity.requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
        }
    }
}
