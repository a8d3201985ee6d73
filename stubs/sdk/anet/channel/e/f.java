package anet.channel.e;

import android.util.Log;

import anet.channel.session.TnetSpdySession;
import anet.channel.strategy.IConnStrategy;

/**
 * Stand-in for Alibaba networksdk's HTTP3 probe callback (scrambled as anet.channel.e.f): logs
 * the probe's outcome for its strategy.
 */
public class f implements TnetSpdySession.EventCallback {
    private final e probe;
    private final IConnStrategy strategy;

    public f(e probe, IConnStrategy strategy) {
        this.probe = probe;
        this.strategy = strategy;
    }

    @Override
    public void onEvent(TnetSpdySession session, int event) {
        Log.i("Http3Detect", "strategy " + strategy.getIp() + ":" + strategy.getPort() + " event " + event + " on " + probe.b);
    }
}
