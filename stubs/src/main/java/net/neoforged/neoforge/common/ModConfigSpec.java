// Stand-in for NeoForge's ModConfigSpec: typed values with defaults, read from a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * A value present in the file with its default's type replaces the default; every other value,
     * and all of them when the file is missing, goes back to its default.
     */
    public void load(Path file) {
        UnmodifiableConfig toml = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> value : values) {
            value.load(toml);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * Comments only serve a written file, which this stand-in never writes.
         */
        public Builder comment(String comment) {
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(keyPath(name), defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(keyPath(name), defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> keyPath(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return key;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Returns the default before any load; NeoForge's get throws until the config is loaded.
         */
        public T get() {
            return value;
        }

        /**
         * Changes only this object; NeoForge's set writes into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        void load(UnmodifiableConfig toml) {
            Object read = toml.get(path);
            value = defaultValue.getClass().isInstance(read) ? (T) read : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }
}
