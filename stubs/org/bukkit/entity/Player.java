// Stand-in for Bukkit's Player: an online player of the stand-in server.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player implements CommandSender {
	private final String name;
	public World world;
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open = new Inventory(5, "Crafting");

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
	}

	public String getName() { return name; }

	public World getWorld() { return world; }

	public Location getLocation() { return new Location(world); }

	public Server getServer() { return Bukkit.getServer(); }

	public Inventory getInventory() { return inventory; }

	public InventoryView getOpenInventory() { return new InventoryView(open); }

	public void openInventory(Inventory inventory) { open = inventory; }

	public void chat(String message) {
		if (message.startsWith("/")) {
			System.out.println(name + " issued server command: " + message);
			Bukkit.dispatchCommand(this, message.substring(1));
		} else {
			System.out.println("<" + name + "> " + message);
		}
	}

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	public boolean hasPermission(String node) {
		// Ops get only registered nodes and defaults are ignored; Bukkit gives ops unregistered
		// nodes too.
		return permissions.contains(node.toLowerCase()) || op && getServer().getPluginManager().getPermission(node) != null;
	}
}
