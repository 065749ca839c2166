// Stand-in of Forge's ForgeConfigSpec: values under section.key paths, each answering what the
// config file set (when valid), else its default, until set.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Stand-in of Forge's config loading: a file value that is missing or invalid keeps the default. */
    public void load(UnmodifiableConfig file) {
        for (ConfigValue<?> v : values) v.load(file == null ? null : file.get(v.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comments are dropped here; Forge's builder attaches them to the next defined value for
         * the written file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String path(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return String.join(".", full);
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(key), defaultValue, o -> type.isInstance(o) ? defaultValue.getClass().cast(o) : null));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<Object, ?> parse;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, ?> parse) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parse = parse;
            this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            Object parsed = raw == null ? null : parse.apply(raw);
            value = parsed == null ? defaultValue : (T) parsed;
        }

        public T get() {
            // Gives the default before any load, where Forge throws IllegalStateException because
            // no config is loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() == n.longValue()
                    && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? n.doubleValue() : null);
        }
    }
}
