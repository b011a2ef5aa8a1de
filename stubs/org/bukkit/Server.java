// Stand-in for the host server (Bukkit's Server) and its console, started by main: not a real server.
package org.bukkit;

import com.onarandombox.MultiverseCore.MultiverseCore;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final String name;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server(File folder, String name, String... worldNames) throws ReflectiveOperationException {
		this.name = name;
		// Overwrites the static server each time, where Bukkit.setServer throws once a server is
		// set.
		Bukkit.server = this;
		for (String w : worldNames) worlds.put(w, new World(w));
		load(new MultiverseCore(), new PluginDescriptionFile(new ByteArrayInputStream("name: Multiverse-Core\ncommands: {mvtp: }".getBytes())), folder);
		PluginDescriptionFile compass = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		load((JavaPlugin) Class.forName(compass.getMain()).getDeclaredConstructor().newInstance(), compass, folder);
	}

	private void load(JavaPlugin plugin, PluginDescriptionFile description, File folder) {
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		pluginManager.enablePlugin(plugin);
	}

	public String getServerName() { return name; }

	public PluginManager getPluginManager() { return pluginManager; }

	public ConsoleCommandSender getConsoleSender() { return console; }

	public World getWorld(String name) { return worlds.get(name); }

	/**
	 * Exact names only, ignoring case; Bukkit's getPlayer also falls back to a matching name
	 * prefix.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	public Collection<Player> getOnlinePlayers() { return players.values(); }

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] args = line.split(" ");
		for (Plugin p : pluginManager.getPlugins()) {
			// Matches only the command names in plugin.yml; Bukkit also accepts their aliases.
			if (p.getDescription().getCommands().contains(args[0].toLowerCase())) {
				// No permission named for the command in plugin.yml is checked, unlike Bukkit.
				p.onCommand(sender, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length));
				return true;
			}
		}
		return false;
	}

	public void console(String line) {
		String[] a = line.split(" ");
		Player p = a.length > 1 ? getPlayer(a[1]) : null;
		if (a[0].equals("join")) {
			World world = worlds.get(a.length > 2 ? a[2] : worlds.keySet().iterator().next());
			if (world == null) throw new IllegalArgumentException("Unknown world " + a[2]);
			players.put(a[1].toLowerCase(), p = new Player(a[1], world));
			pluginManager.callEvent(new PlayerJoinEvent(p));
		} else if (!Arrays.asList("op", "perm", "give", "chat", "use", "drop", "click", "inv").contains(a[0])) {
			if (!dispatchCommand(console, line)) System.out.println("Unknown command: " + a[0]);
		} else if (p == null) {
			throw new IllegalArgumentException(a[1] + " is not online");
		} else if (a[0].equals("op")) {
			p.op = true;
		} else if (a[0].equals("perm")) {
			p.permissions.add(a[2].toLowerCase());
		} else if (a[0].equals("give")) {
			p.getInventory().addItem(new ItemStack(Material.valueOf(a[2].toUpperCase())));
		} else if (a[0].equals("chat")) {
			p.chat(line.split(" ", 3)[2]);
		} else if (a[0].equals("use")) {
			// Uses the item of whichever slot is named, where Bukkit passes the item in hand.
			pluginManager.callEvent(new PlayerInteractEvent(p, p.getInventory().getItem(Integer.parseInt(a[2]))));
		} else if (a[0].equals("drop")) {
			int slot = Integer.parseInt(a[2]);
			PlayerDropItemEvent event = new PlayerDropItemEvent(p, new Item(p.getInventory().getItem(slot)));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) p.getInventory().setItem(slot, null);
		} else if (a[0].equals("click")) {
			pluginManager.callEvent(new InventoryClickEvent(p, p.getOpenInventory().getTopInventory(), Integer.parseInt(a[2])));
		} else {
			System.out.println(p.getName() + " in " + p.getWorld().getName());
			print("Inventory:", p.getInventory());
			Inventory top = p.getOpenInventory().getTopInventory();
			print("Open: " + top.getName(), top);
		}
	}

	private static void print(String header, Inventory inv) {
		System.out.println(header);
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack item = inv.getItem(i);
			if (item != null && item.getType() != Material.AIR) {
				ItemMeta m = item.getItemMeta();
				System.out.println(" " + i + " " + item.getType() + (m.hasDisplayName() ? " " + m.getDisplayName() : "") + " " + m.getLore());
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), args[0], Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}
}
