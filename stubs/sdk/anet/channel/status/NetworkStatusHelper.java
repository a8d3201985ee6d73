package anet.channel.status;

/**
 * Stand-in for Alibaba networksdk's network status (NetworkStatusHelper).
 */
public class NetworkStatusHelper {
    public enum NetworkStatus {
        NONE,
        NO,
        G2,
        G3,
        G4,
        WIFI
    }
}
