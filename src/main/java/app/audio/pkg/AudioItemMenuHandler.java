/*
 * Builds and shows the per-item action list when an entry's "more" control is tapped. The list
 * dialog is created once and kept on the activity, so later taps reuse it. Each tap rebuilds its
 * options and attaches the tapped bean as its extras, where MyAudioItemActionListener reads it.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.bean.tts.MyBraleViaStateEnum;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import app.bralevia.list.BraleViaAdapter;
import app.ui.dialog.ActionListDialog;

import java.util.ArrayList;

public class AudioItemMenuHandler implements BraleViaAdapter.Callback {
    public final MyBraleViaActivity activity;
    public AudioItemMenuHandler(MyBraleViaActivity activity) { this.activity = activity; }
    public void onClickMore(MyBraleViaBean bean, Object[] extras) {
        if (activity.audioPlaybackController == null) {
            activity.audioPlaybackController = new ActionListDialog(activity.activity,
                    null, new MyAudioItemActionListener(activity));
        }
        ArrayList<String> list = new ArrayList<>();
        // Rename is offered only when the item's status equals the SUCCESS type value; delete and
        // cancel are added for every item.
        if (MyBraleViaStateEnum.SUCCESS.getTypeValue() == bean.status) {
            list.add(activity.getString(R.string.tv_rename));
        }
        list.add(activity.getString(R.string.tv_delete));
        list.add(activity.getString(R.string.tv_cancel));
        activity.audioPlaybackController.options = list;
        activity.audioPlaybackController.extras = new Object[]{bean};
        activity.audioPlaybackController.show();
    }
}
