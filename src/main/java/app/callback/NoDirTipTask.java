/*
 * Runnable that shows the tv_move_script_no_dir_tip string as a toast, resolved through the host's
 * outer context.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class NoDirTipTask implements Runnable {
    public final DialogHolder.Host owner;

    @Override
    public final void run() {
        MediaUtil.showToast(this.owner.this$0.context.getString
                (R.string.tv_move_script_no_dir_tip));
    }

    public NoDirTipTask(DialogHolder.Host host) {
        super();
        this.owner = host;
    }
}
