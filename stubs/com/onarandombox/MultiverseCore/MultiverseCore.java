// Stand-in for Multiverse-Core: answers mvtp <player> <world> and no other command.
package com.onarandombox.MultiverseCore;

import com.onarandombox.MultiverseCore.api.MVDestination;
import com.onarandombox.MultiverseCore.event.MVTeleportEvent;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiverseCore extends JavaPlugin {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = getServer().getPlayer(args[0]);
		World world = getServer().getWorld(args[1]);
		if (p == null || world == null) {
			sender.sendMessage("Unknown player or world: " + args[0] + " " + args[1]);
			return false;
		}
		MVTeleportEvent event = new MVTeleportEvent(p, new MVDestination(world));
		getServer().getPluginManager().callEvent(event);
		// Only the world field changes; Multiverse-Core teleports the player to the destination's
		// location.
		if (!event.isCancelled()) p.world = world;
		return true;
	}
}
