package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's UseCaseConfig: a use case's settings, and the builder that makes them.
 */
public interface UseCaseConfig extends ReadableConfig {

    interface Builder {
        UseCaseConfig getUseCaseConfig();
    }
}
