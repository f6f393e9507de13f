// Stand-in for Minecraft's ServerPlayerGameMode: the game mode a player is in.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameMode = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() {
        return gameMode;
    }

    public void changeGameModeForPlayer(GameType gameMode) {
        this.gameMode = gameMode;
    }
}
