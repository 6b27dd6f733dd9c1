// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	/**
	 * Needs only a server and random source, unlike Minecraft's constructor, which also takes
	 * level data, a dimension and more.
	 */
	public ServerLevel(MinecraftServer server, RandomSource random) { super(false, random); this.server = server; }
	public MinecraftServer getServer() { return server; }
}
