// Stand-in for NeoForge 21.1's ModConfigSpec: only what this mod calls.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * A config spec built once from its Builder. No file is read: every value starts at its default,
 * and set() keeps a value only when it passes the value's range (as a corrected file would).
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    /** Every value in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), pendingComment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), pendingComment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), pendingComment, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed section: " + String.join(".", currentPath));
            }
            return new ModConfigSpec(new ArrayList<>(values));
        }

        private String path(String name) {
            List<String> parts = new ArrayList<>(currentPath);
            parts.add(name);
            return String.join(".", parts);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value defined twice: " + value.getPath());
                }
            }
            values.add(value);
            pendingComment = null;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, String comment, T defaultValue) {
            if (defaultValue == null) {
                throw new IllegalArgumentException("No default for " + path);
            }
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Out-of-range values are corrected back to the default. */
        public void set(T newValue) {
            // The range check runs on every set and falls back to the default; NeoForge's set
            // stores the value as given.
            this.value = newValue != null && accepts(newValue) ? newValue : defaultValue;
        }

        public String getPath() {
            return path;
        }

        boolean accepts(T candidate) {
            return candidate != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }
    }

    /** A value kept within min..max; set() corrects anything outside back to the default. */
    public static class RangedValue<N extends Comparable<N>> extends ConfigValue<N> {
        private final N min;
        private final N max;

        RangedValue(String path, String comment, N defaultValue, N min, N max) {
            super(path, comment, checkRange(path, defaultValue, min, max));
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(N candidate) {
            return candidate != null && candidate.compareTo(min) >= 0 && candidate.compareTo(max) <= 0;
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(String path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, min, max);
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(String path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, min, max);
        }
    }

    private static <N extends Comparable<N>> N checkRange(String path, N value, N min, N max) {
        if (min.compareTo(max) > 0 || value.compareTo(min) < 0 || value.compareTo(max) > 0) {
            throw new IllegalArgumentException("Bad range for " + path + ": " + value + " not in " + min + ".." + max);
        }
        return value;
    }
}
