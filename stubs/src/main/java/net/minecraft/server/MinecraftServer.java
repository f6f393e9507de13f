// Stand-in for Minecraft's MinecraftServer: the chat logging that MinecraftServerMixin targets.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Logs the line, behind the header in brackets when there is one (header may be null).
     */
    public void logChatMessage(Component content, ChatType.Bound boundChatType, String header) {
        String text = content.getString();
        LOGGER.info(header == null ? text : "[" + header + "] " + text);
    }
}
