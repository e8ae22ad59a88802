// Stand-in of Minecraft's ServerPlayer, for running the Grand Piano mod here (Minecraft can't be had).
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        level.players.add(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
