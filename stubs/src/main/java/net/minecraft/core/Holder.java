// Stand-in for Minecraft's Holder: a value, with its registry key when it was registered.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(null, value);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }

    public boolean is(ResourceKey<T> other) {
        return other.equals(key);
    }
}
