package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for CameraX 1.0's MutableOptionsBundle: options set by the builders.
 */
public class MutableOptionsBundle implements Config {
    private final Map<Option<?>, Object> options = new LinkedHashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public static MutableOptionsBundle from(Config config) {
        MutableOptionsBundle bundle = create();
        if (config != null) {
            for (Option<?> option : config.listOptions()) {
                bundle.options.put(option, config.retrieveOption(option));
            }
        }
        return bundle;
    }

    /**
     * Priority is ignored: each insert replaces, unlike CameraX, which resolves by priority.
     */
    public <ValueT> void insertOption(Option<ValueT> option, OptionPriority priority, ValueT value) {
        options.put(option, value);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return options.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        if (!options.containsKey(id)) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        }
        return (ValueT) options.get(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return options.containsKey(id) ? (ValueT) options.get(id) : valueIfMissing;
    }

    @Override
    public Set<Option<?>> listOptions() {
        // Live, in insertion order; CameraX's is read-only, sorted by id.
        return options.keySet();
    }
}
