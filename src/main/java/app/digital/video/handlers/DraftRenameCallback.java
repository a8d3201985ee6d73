/*
 * Saves a new draft name from the rename dialog: the name is written into the draft's JSON remark,
 * the remark column of its network_media row is updated under the database lock, and the list
 * reloads via 0x3E9. An empty name shows a toast and leaves the dialog open for another try.
 */
package app.digital.video.handlers;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkMedia;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.script.db.ScriptDatabase;
import app.ui.dialog.RenameDialog;

import app.media.MediaUtil;

public class DraftRenameCallback implements RenameDialog.InputDialogListener {

    public final DraftFragment fragment;

    public DraftRenameCallback(DraftFragment draftFragment) {
        this.fragment = draftFragment;
    }

    @Override
    public void onConfirm(String name, Object[] objects) {
        if (name == null || "".equals(name)) {
            int dura = DraftFragment.zeroValue;
            MediaUtil.showToast(fragment.getResources().getString(R.string.tv_draft_name_empty));
            return;
        }

        if (fragment.renameDialog.isShowing()) {
            fragment.renameDialog.dismiss();
        }

        // The draft arrives as extras[0], put there by onOptionSelected; anything else ends the
        // call with the dialog already closed.
        if (objects == null || objects.length <= 0) {
            return;
        }

        Object obj = objects[0];
        if (!(obj instanceof NetworkMedia)) {
            return;
        }

        NetworkMedia media = (NetworkMedia) obj;
        // Starting from the parsed remark keeps its other fields; only videoName changes.
        DraftRemark remark = this.fragment.parseRemark(media);
        remark.videoName = name;

        long id = media.getId();

        String str = fragment.gson.toJson(remark);

        ContentValues values = new ContentValues();
        values.put("remark", str);

        try {
            // The write happens while holding the database's shared lock, which finally releases
            // even if the update throws.
            ScriptDatabase.getInstance().lock.lock();
            SQLiteDatabase db = ScriptDatabase.getInstance().getWritableDatabase();
            // Matches the row by draft id; when no row matches, nothing changes.
            db.update("network_media", values, "id=?", new String[]{String.valueOf(id)});
        } finally {
            ScriptDatabase.getInstance().lock.unlock();
        }

        // Reload so the list shows the new name.
        this.fragment.loadHandler.sendEmptyMessage(0x3E9);
    }

    @Override
    public void onCancel(String s, Object[] objects) {
        if (fragment.renameDialog.isShowing()) {
            fragment.renameDialog.dismiss();
        }
    }
}
