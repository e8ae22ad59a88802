// Stand-in of Forge's ForgeConfigSpec, for running the Grand Piano mod here (Forge can't be had).
// The TOML file is read and written with night-config, as Forge does.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Unlike Forge, where the mod loader hands each registered config its file, this stub's load opens
 * one file itself, corrects it and saves it.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads the file, puts back the default of every missing or invalid value with its comment, and writes it. */
    public void load(Path file) throws java.io.IOException {
        Files.createDirectories(file.getParent());
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        if (Files.exists(file)) config.load();
        sectionComments.forEach(config::setComment);
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(config.get(value.path))) config.set(value.path, value.defaultValue);
            config.setComment(value.path, value.comment);
            value.config = config;
        }
        config.save();
        config.close();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment = null;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        /**
         * With no section open, this throws IndexOutOfBoundsException, not the
         * IllegalArgumentException that Forge's pop throws for popping more levels than are open.
         */
        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V, T extends ConfigValue<V>> T define(T value, String extraComment) {
            value.path = new ArrayList<>(currentPath);
            value.path.add(value.name);
            value.comment = comment == null ? extraComment : extraComment == null ? comment : comment + "\n" + extraComment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(new BooleanValue(name, defaultValue), null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(name, defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(name, defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        /**
         * A comment set after the last define or push is dropped silently here, whereas Forge's
         * build throws when a comment is left unused.
         */
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }
    }

    public static class ConfigValue<T> {
        final String name;
        final T defaultValue;
        final Predicate<Object> valid;
        List<String> path;
        String comment;
        CommentedFileConfig config;

        ConfigValue(String name, T defaultValue, Predicate<Object> valid) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        /** The loaded value, or the default before the config is loaded. */
        public T get() {
            return config == null ? defaultValue : convert(config.get(path));
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, v -> v instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, double defaultValue, double min, double max) {
            super(name, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
