/*
 * Runnable that starts one connection attempt over a TnetSpdySession built from the first strategy
 * in the list. The request is named Http3Detect plus a counter value taken with getAndIncrement,
 * so each run gets a distinct name.
 */
package anet.channel.e;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.session.TnetSpdySession;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.strategy.IConnStrategy;

import java.util.List;

public final class e implements Runnable {
    public final List a_4;
    public final NetworkStatusHelper.NetworkStatus b;

    public e(List strategies, NetworkStatusHelper.NetworkStatus status) {
        this.a_4 = strategies;
        this.b = status;
    }

    @Override
    public void run() {
        // The list must be non-empty, because get(0) throws on an empty list; only this first
        // entry is used.
        IConnStrategy connStrategy = (IConnStrategy) a_4.get(0);
        anet.channel.entity.a sessionRequest = new anet.channel.entity.a("https://" + a.c(), "Http3Detect" + a.e().getAndIncrement(), a.a(connStrategy));
        TnetSpdySession session = new TnetSpdySession(GlobalAppRuntimeInfo.getContext(), sessionRequest);
        session.registerEventcb(257, new f(this, connStrategy));
        session.q.isCommitted = true;
        session.connect();
    }
}
