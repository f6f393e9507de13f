// Stand-in for Minecraft's Registry: values by id.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public Holder<T> register(String id, T value) {
        ResourceKey<T> key = ResourceKey.create(id);
        keys.put(value, key.location());
        return new Holder<>(key, value);
    }

    /**
     * Null for a value that was never registered.
     */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
