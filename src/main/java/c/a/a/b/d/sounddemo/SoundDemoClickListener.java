/*
 * Passes a tap on a demo case row to its adapter's ItemClickListener along with the case's
 * caseUrl. The listener is read at click time, so a null one makes the tap a no-op; no click
 * throttling applies.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.aldator.SoundDemoCaseBean;

import android.view.View;

public final class SoundDemoClickListener implements View.OnClickListener {
    public final SoundDemoAdapter host;
    public final SoundDemoCaseBean demo;

    public SoundDemoClickListener(SoundDemoAdapter host, SoundDemoCaseBean demo) {
        this.host = host;
        this.demo = demo;
    }

    @Override
    public final void onClick(View v) {
        SoundDemoAdapter.ItemClickListener listener = host.listener;
        if(null != listener) {
            listener.onItemClick(demo.caseUrl);
        }
    }
}
