package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

public final class MakeAudioSubmitTask implements Runnable {

    public final BraleViaQueryCallback owner;
    public final MakeBraleViaBean braleVia;

    public MakeAudioSubmitTask(BraleViaQueryCallback owner, MakeBraleViaBean braleVia) {
        this.owner = owner;
        this.braleVia = braleVia;
    }

    @Override
    public final void run() {
        BraleViaQueryCallback owner = this.owner;
        MakeBraleViaBean braleVia = this.braleVia;
        // Submits the queried package with no extra data. listener must be set, or this
        // throws.
        owner.owner.listener.onSelected(braleVia, null);
    }
}
