package app.upload;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads the audio uploads run on. A pool that was shut down is made again on the next use.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    public ThreadPoolExecutor executor;

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        executor.execute(task);
    }
}
