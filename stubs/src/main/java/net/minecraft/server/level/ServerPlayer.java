// Stand-in for Minecraft's ServerPlayer: the state a chat line's hover card reads.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class ServerPlayer {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(0);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    private final GameProfile gameProfile;
    private final Level level;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final FoodData foodData = new FoodData();
    private final Map<Attribute, Double> attributes = new HashMap<>();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private BlockPos position = new BlockPos(0, 64, 0);
    private float health = 20.0f;
    private int airSupply = 300;

    public ServerPlayer(GameProfile gameProfile, Level level) {
        this.gameProfile = gameProfile;
        this.level = level;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public UUID getUUID() {
        return gameProfile.getId();
    }

    public Level level() {
        return level;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPos(BlockPos position) {
        this.position = position;
    }

    public float getHealth() {
        return health;
    }

    /**
     * Stores any value in this stub, unlike Minecraft, which clamps health between zero and the
     * maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public int getArmorValue() {
        return (int) getAttributeValue(Attributes.ARMOR);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getOrDefault(attribute, attribute.defaultValue());
    }

    public void setAttributeBaseValue(Attribute attribute, double value) {
        attributes.put(attribute, value);
    }

    public int getAirSupply() {
        return airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /**
     * Always appends here, so one effect type can be listed twice, unlike Minecraft, which updates
     * an active effect of the same type.
     */
    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }
}
