// Stand-in for Multiverse-Core's MVDestination: a world to teleport to.
package com.onarandombox.MultiverseCore.api;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class MVDestination {
	private final World world;

	public MVDestination(World world) { this.world = world; }

	public Location getLocation(Player entity) { return new Location(world); }
}
