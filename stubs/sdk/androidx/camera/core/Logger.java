package androidx.camera.core;

/**
 * Stand-in for CameraX 1.0's Logger: the lowest android.util.Log level CameraX writes.
 */
public final class Logger {
    public static int sMinLogLevel = android.util.Log.DEBUG;
}
