/*
 * Uploads a picked media file as a custom background for GreenSceneFragment2. It shows the
 * fragment's progress dialog, names the background from the user's nickname and the current time,
 * takes the format from the file extension, and sends the file as a multipart part named file.
 * DismissRequestCallback handles the reply.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.common.MediaInfo;

import app.callback.HttpClient;
import app.media.MediaUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UploadBackgroundRunnable implements Runnable {
    public final GreenSceneFragment2 owner;
    public final MediaInfo media;

    @Override
    public final void run() {
        MediaInfo mediaFile = this.media;
        GreenSceneFragment2 fragment = this.owner;
        {
            String path = mediaFile.getPath();
            // The dialog is shown only if it is not already showing, so a repeated run leaves a
            // single dialog.
            if (!fragment.dialogHelper.isShowing()) {
                fragment.dialogHelper.show();
            }
            // For "/storage/clip.mp4", the file name becomes "clip.mp4" and the suffix "mp4".
            String sourcePath = path.substring(path.lastIndexOf(File.separator) + 1);
            String suffix = sourcePath.substring(sourcePath.lastIndexOf(".") +
                    1);
            // For a name with no dot, lastIndexOf returns -1 and this substring throws
            // StringIndexOutOfBoundsException.
            String text = sourcePath.substring(0, sourcePath.lastIndexOf("."));
            StringBuilder nameBuilder = new StringBuilder();
            // A null nickname leaves just the dash followed by the millisecond count.
            String nickname = MediaUtil.getUserInfo().nickname;
            if (nickname != null) {
                nameBuilder.append(nickname);
            }
            nameBuilder.append("-");
            long timeStamp = System.currentTimeMillis();
            nameBuilder.append(timeStamp);
            String backgroundName = nameBuilder.toString();
            // The name and the suffix are URL-encoded before they are placed in the query.
            String url = String.format(
                    "https://api.example/prompter-manager/train/saveCustomBg?backgroundName=%s&bgFormat=%s&proportion=%s",
                    encodeQueryValue(backgroundName),
                    encodeQueryValue(suffix), fragment.proportion);
            HttpClient.getInstance().uploadMultipart(url, path, "file", null,
                    new DismissRequestCallback(fragment), 10000);
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is rethrown
     * unchecked; spaces become plus signs, so "my bg" becomes "my+bg".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public UploadBackgroundRunnable(GreenSceneFragment2 fragment, MediaInfo mediaInfo) {
        this.owner = fragment;
        this.media = mediaInfo;
    }
}
