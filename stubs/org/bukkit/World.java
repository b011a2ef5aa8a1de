// Stand-in for Bukkit's World: a name and the players in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public Item dropItemNaturally(Location location, ItemStack item) {
		// Only prints; no item is spawned, as Bukkit would.
		System.out.println("Dropped " + item.getType() + " in " + location.getWorld().getName());
		return new Item(item);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if (p.getWorld() == this) players.add(p);
		}
		return players;
	}
}
