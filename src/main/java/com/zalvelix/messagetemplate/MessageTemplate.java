/*
 * Mod entry point: registers the COMMON config, hooks Config's loading and reloading listeners on
 * the mod event bus, and registers itself and the chat event handler on the game event bus.
 */
package com.zalvelix.messagetemplate;

import com.zalvelix.messagetemplate.foundation.events.ChatStyleEventHandler;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(MessageTemplate.MODID)
public class MessageTemplate {
    public static final String MODID = "messagetemplate";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MessageTemplate(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(Config::onConfigLoading);
        modEventBus.addListener(Config::onConfigReloading);
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(new ChatStyleEventHandler());
        LOGGER.info("[MessageTemplate] Mod initialized");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Refreshes the caches once more at server start, independent of the config events.
        Config.updateCaches();
        LOGGER.info("[MessageTemplate] Config caches loaded");
    }
}
