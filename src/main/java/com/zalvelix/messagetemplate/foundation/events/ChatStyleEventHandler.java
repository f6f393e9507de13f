package com.zalvelix.messagetemplate.foundation.events;

import com.zalvelix.messagetemplate.foundation.utility.ChatStyleFormatter;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ChatStyleEventHandler {
    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        // Every player chat line is sent in the configured template.
        event.setMessage(ChatStyleFormatter.format(event.getPlayer(), event.getMessage(), event.getRawText()));
    }
}
