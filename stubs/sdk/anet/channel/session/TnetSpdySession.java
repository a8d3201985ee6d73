package anet.channel.session;

import android.content.Context;
import android.util.Log;

import anet.channel.entity.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alibaba networksdk's SPDY/HTTP3 session (TnetSpdySession). Its native transport
 * doesn't exist here: connect() reports a failed connection to the event callbacks.
 */
public class TnetSpdySession {
    /** Event code for a failed connection. */
    public static final int EVENT_CONNECT_FAIL = 256;

    public final Statistic q = new Statistic();
    private final a request;
    private final Map<Integer, EventCallback> callbacks = new HashMap<>();

    public interface EventCallback {
        void onEvent(TnetSpdySession session, int event);
    }

    public static class Statistic {
        public boolean isCommitted;
    }

    public TnetSpdySession(Context context, a request) {
        this.request = request;
    }

    /** types is a bit mask of the events the callback takes. */
    public void registerEventcb(int types, EventCallback callback) {
        callbacks.put(types, callback);
    }

    public void connect() {
        Log.w("TnetSpdySession", "no transport for " + request.url);
        for (Map.Entry<Integer, EventCallback> entry : callbacks.entrySet()) {
            if ((entry.getKey() & EVENT_CONNECT_FAIL) != 0) {
                entry.getValue().onEvent(this, EVENT_CONNECT_FAIL);
            }
        }
    }
}
