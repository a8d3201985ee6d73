package anet.channel.entity;

import anet.channel.strategy.IConnStrategy;

/**
 * Stand-in for Alibaba networksdk's connection request (scrambled as anet.channel.entity.a):
 * the URL, a sequence tag and the strategy to use.
 */
public class a {
    public final String url;
    public final String seq;
    public final IConnStrategy strategy;

    public a(String url, String seq, IConnStrategy strategy) {
        this.url = url;
        this.seq = seq;
        this.strategy = strategy;
    }
}
