package com.zalvelix.messagetemplate;

import com.mojang.authlib.GameProfile;
import com.zalvelix.messagetemplate.mixin.MinecraftServerMixin;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Does the host's part, as NeoForge and the server do: constructs the mod, loads its config, starts
 * the server and posts a chat event for each message.
 * Usage: ExampleServer <player> <dimension id> <message>...
 */
public final class ExampleServer {
    static final IEventBus MOD_BUS = BusBuilder.builder().build();
    static final ModContainer CONTAINER = new ModContainer(MessageTemplate.MODID);
    static final MinecraftServer SERVER = new MinecraftServer();

    static {
        // The mod is constructed once; its listeners stay on the static game bus.
        new MessageTemplate(MOD_BUS, CONTAINER);
    }

    private ExampleServer() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        if (args.length < 3) {
            System.err.println("Usage: ExampleServer <player> <dimension id> <message>...");
            System.exit(2);
        }
        loadConfig(Path.of("config", CONTAINER.getConfigs().get(0).getFileName()), false);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        ServerPlayer player = player(args[0], ResourceKey.create(args[1]));
        ChatType.Bound bound = new ChatType.Bound(new Holder<>(ChatType.CHAT, new ChatType()), Component.literal(args[0]));
        for (int i = 2; i < args.length; i++) {
            Component message = chat(player, args[i]);
            boolean logged = logChatMessage(message, bound);
            System.out.println("text:   " + message.getString() + (logged ? "" : "   (not logged by the server)"));
            System.out.println("styled: " + message);
            Component hover = nameHover(message);
            System.out.println("hover:\n" + (hover == null ? "(none)" : hover.getString()));
        }
    }

    /**
     * Reads the mod's config file, with defaults where it or a value is missing, and posts Loading
     * or Reloading on the mod bus.
     */
    static void loadConfig(Path file, boolean reload) {
        ModConfig config = CONTAINER.getConfigs().get(0);
        config.spec().load(file);
        MOD_BUS.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }

    static ServerPlayer player(String name, ResourceKey<Level> dimension) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Holder<Biome> biome = new Holder<>(ResourceKey.create("minecraft:plains"), new Biome());
        return new ServerPlayer(new GameProfile(id, name), new Level(dimension, biome));
    }

    static Component chat(ServerPlayer player, String text) {
        return NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text))).getMessage();
    }

    /**
     * Runs MinecraftServerMixin's handler at HEAD of logChatMessage as Mixin weaves it, then the
     * method's body unless the handler cancelled. Returns whether the line was logged.
     */
    static boolean logChatMessage(Component content, ChatType.Bound bound) throws ReflectiveOperationException {
        Method head = MinecraftServerMixin.class.getDeclaredMethod("messagetemplate$logChatMessage",
            Component.class, ChatType.Bound.class, String.class, CallbackInfo.class);
        head.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("logChatMessage", true);
        head.invoke(new MinecraftServerMixin(), content, bound, null, ci);
        if (!ci.isCancelled()) {
            SERVER.logChatMessage(content, bound, null);
        }
        return !ci.isCancelled();
    }

    /**
     * The first SHOW_TEXT hover in the tree, which is the name's hover card.
     */
    static Component nameHover(Component component) {
        HoverEvent hover = component.getStyle().getHoverEvent();
        Component text = hover == null ? null : hover.getValue(HoverEvent.Action.SHOW_TEXT);
        if (text != null) {
            return text;
        }
        for (Component sibling : component.getSiblings()) {
            Component found = nameHover(sibling);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
