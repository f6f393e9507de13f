/*
 * Mixin into MinecraftServer that suppresses the server's own log output for ordinary player chat
 * by cancelling logChatMessage before its body runs, while messages of other chat types are still
 * logged.
 */
package com.zalvelix.messagetemplate.mixin;

import javax.annotation.Nullable;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {
    // Skips the server's own logging of regular chat messages
    @Inject(method = "logChatMessage", at = @At("HEAD"), cancellable = true)
    private void messagetemplate$logChatMessage(final Component content, final ChatType.Bound boundChatType,
                                                @Nullable final String header, final CallbackInfo ci) {
        // The null check avoids calling chatType() on a missing binding. Only the vanilla CHAT
        // type matches, so other bound types still fall through to normal logging.
        if (boundChatType != null && boundChatType.chatType().is(ChatType.CHAT)) {
            // Cancelling at HEAD skips the whole original method, which works only because the
            // injection is declared cancellable.
            ci.cancel();
        }
    }
}
