package anet.channel.e;

import anet.channel.strategy.IConnStrategy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Alibaba networksdk's HTTP3 detector state (scrambled as anet.channel.e.a): the
 * host probed, the probe counter and the strategy a probe uses.
 */
public class a {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final String host = "localhost";

    public static String c() {
        return host;
    }

    public static AtomicInteger e() {
        return SEQ;
    }

    public static IConnStrategy a(IConnStrategy strategy) {
        return strategy;
    }
}
