package app.lib.core.helper.cache;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Reads media through a least-recently-used disk cache of at most maxCacheSize bytes under
 * cacheDir/media, written in cache files of at most maxFileSize bytes.
 */
public class CacheDataSourceFactory implements DataSource.Factory {
    /** A cache folder may be opened by one SimpleCache only, so it is kept for the process. */
    private static SimpleCache cache;

    private final DefaultDataSourceFactory upstreamFactory;
    private final long maxFileSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        this.upstreamFactory = new DefaultDataSourceFactory(context, context.getPackageName());
        this.maxFileSize = maxFileSize;
        synchronized (CacheDataSourceFactory.class) {
            if (cache == null) {
                cache = new SimpleCache(new File(context.getCacheDir(), "media"),
                        new LeastRecentlyUsedCacheEvictor(maxCacheSize), new ExoDatabaseProvider(context));
            }
        }
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(), new FileDataSource(),
                new CacheDataSink(cache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
