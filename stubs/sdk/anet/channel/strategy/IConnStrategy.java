package anet.channel.strategy;

/**
 * Stand-in for Alibaba networksdk's connection strategy (IConnStrategy): where to connect.
 */
public interface IConnStrategy {
    String getIp();

    int getPort();
}
