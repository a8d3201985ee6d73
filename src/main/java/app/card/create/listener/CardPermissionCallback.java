/*
 * Answers the photo-pick dialog's access choice by marking the pick as an avatar and asking the
 * card activity for the matching permissions.
 */
package app.card.create.listener;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import app.dialog.PhotoPickDialog;

public class CardPermissionCallback implements PhotoPickDialog.OnPickListener {

    public final CardCreateActivity activity;

    public CardPermissionCallback(CardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadOnly() {
        CardCreateActivity ac = activity;
        // galleryType is set before each request, so the activity can see which pick the
        // permission result belongs to.
        ac.galleryType = CardCreateActivity.GALLERY_TYPE.AVATAR;
        // The request code tells the two paths apart. It is 1 for read-only storage and 0 for full
        // access, which also asks for write storage and camera.
        ac.requestPermission(new String[]{READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onFullAccess() {
        CardCreateActivity ac = activity;
        ac.galleryType = CardCreateActivity.GALLERY_TYPE.AVATAR;
        ac.requestPermission(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA}, 0);
    }

}
