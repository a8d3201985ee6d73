/*
 * Connects DigitalListAdapter selection events to the list fragment and its parent. The adapter
 * asks for the checked id, which is read from a ChangeDigitalFragment parent. A chosen bean is
 * saved as the last used id and then goes either to the parent's scene step or straight to
 * selectDigitalInParent.
 */
package app.digital.change

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.fragment.digital.ChangeDigitalFragment
import app.digital.adapter.DigitalListAdapter
import app.media.MediaUtil

class DigitalPickerCallback(val fragment: ChangeDigitalListFragment) : DigitalListAdapter.DigitalSelectListener {

    override fun getSelectedId(): Int {
            val parentFragment = fragment.parentFragment
            val id: Int
            // If the parent is not a ChangeDigitalFragment, the result is -1.
            if (parentFragment is ChangeDigitalFragment) {
                id = (fragment.parentFragment as ChangeDigitalFragment).getCheckedDigitalId2()
            } else {
                id = -1
            }
            return id
        }

    override fun onItemSelected(selected: DigitalBean?) {
        if (selected != null) {
            MediaUtil.putIntPref("last_used_digital_id", selected.id)
            // A bean with two or more scenes goes to preChangeScene. If the parent is some other
            // type, nothing else happens and selectDigitalInParent is not called.
            if (selected.sceneList.size > 1) {
                val parentFragment = fragment.parentFragment
                if (parentFragment is ChangeDigitalFragment) {
                    (fragment.parentFragment as ChangeDigitalFragment).preChangeScene(selected)
                    return
                }
                return
            }
            ChangeDigitalListFragment.selectDigitalInParent(fragment, selected)
            return
        }
        // Clearing the selection still notifies the parent, passing null.
        ChangeDigitalListFragment.selectDigitalInParent(fragment, null)
    }
}
