package androidx.camera.core.internal;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX 1.0's IoConfig: the executor for file work.
 */
public interface IoConfig {
    Config.Option<Executor> OPTION_IO_EXECUTOR = Config.Option.create("camerax.core.io.ioExecutor", Executor.class);
}
