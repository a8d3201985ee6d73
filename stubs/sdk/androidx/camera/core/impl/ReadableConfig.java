package androidx.camera.core.impl;

import java.util.Set;

/**
 * Stand-in for CameraX 1.0's ReadableConfig: a config that reads through the one it holds.
 */
public interface ReadableConfig extends Config {

    Config getConfig();

    @Override
    default boolean containsOption(Option<?> id) {
        return getConfig().containsOption(id);
    }

    @Override
    default <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        return getConfig().retrieveOption(id);
    }

    @Override
    default <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return getConfig().retrieveOption(id, valueIfMissing);
    }

    @Override
    default Set<Option<?>> listOptions() {
        return getConfig().listOptions();
    }
}
