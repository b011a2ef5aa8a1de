/*
 * Gives players a named compass item in the worlds listed under WorldNames and turns it into a
 * chest-style menu whose slots come from the config. Clicking a menu slot either runs a console
 * teleport command to that slot's world or switches the player to that slot's server. The shared
 * state is the config object, which createFiles replaces on enable and on reload. The compass
 * item, isCompas and the menu title all use the same translated CompasName string, so the item and
 * the menu are both recognized by that name alone.
 */
package me.x313.Compass;

import com.onarandombox.MultiverseCore.event.MVTeleportEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Compass extends JavaPlugin implements Listener {

	/**
	 * Points at config.yml in the plugin's data folder; createFiles sets it and reads it again on
	 * each reload.
	 */
	private File configf;
	/**
	 * Holds no keys until createFiles assigns the loaded file, and every lookup reads whichever
	 * instance is current, so a reload changes the compass name, menu size and slots at once.
	 */
	public FileConfiguration config = new YamlConfiguration();
	
	/**
	 * Builds new Permission objects on each call; onEnable registers them once.
	 */
	private ArrayList<Permission> perms(){
		ArrayList<Permission> perms = new ArrayList<Permission>();
		perms.add(new Permission("Compass.*"));
		perms.add(new Permission("Compass.Open"));
		perms.add(new Permission("Compass.Give"));
		perms.add(new Permission("Compass.Remove"));
		perms.add(new Permission("Compass.Reload"));
		
		return perms;
	}
	
	@Override
	public void onEnable(){
		
		//Register all the stuff
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		for(Permission p : perms()){pm.addPermission(p);}
		
		// Listeners are registered before the config loads; if the file is malformed, config stays
		// the empty instance from the field initializer.
		try {createFiles();} catch (InvalidConfigurationException e) {e.printStackTrace();}
		
	}

	@Override
	public void onDisable(){

	}
	
	private void createFiles() throws InvalidConfigurationException {
		//Make config file.
		
		configf = new File(getDataFolder(), "config.yml");
		// The bundled default config.yml is copied out only when no file exists, so an edited file
		// is never overwritten; mkdirs creates the data folder first.
		if (!configf.exists()) {
			configf.getParentFile().mkdirs();
			saveResource("config.yml", false);
		}
		FileConfiguration loaded = new YamlConfiguration();
		// If reading fails, config becomes empty; a malformed file throws and leaves config as it was.
		try {loaded.load(configf);} catch (IOException e) {e.printStackTrace();}
		config = loaded;
	}
	
	//EventHandlers
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		// The compass is given only when the world the player joins in is named in WorldNames.
		if(config.getStringList("WorldNames").contains(p.getWorld().getName())){
			geefCompass(p);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent event){
		// Any dropped item whose display name matches the compass name is kept in the inventory,
		// because the match checks the name only.
		if(isCompas(event.getItemDrop().getItemStack())){
			event.setCancelled(true);
		}
	}
	
	/**
	 * Looks the plugin up by the name Compass; if no plugin has that name, the red text ERROR is
	 * shown in place of a version.
	 */
	private String version() {
		PluginManager pm = getServer().getPluginManager();
		Plugin pl = pm.getPlugin("Compass");
		String version = ChatColor.RED + "ERROR";
		if(pl != null){
			PluginDescriptionFile pdf = pl.getDescription();
			version = pdf.getVersion();
		}
		return version;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		/* !! COMMAND !!*/
		if(cmdLabel.equalsIgnoreCase("Compass")){
		/* !! PERMISSIONS !!*/
			if(!sender.hasPermission("Compass.*") && !sender.hasPermission("Compass.Open") && !sender.hasPermission("Compass.Give") && !sender.hasPermission("Compass.Remove") && !sender.hasPermission("Compass.Reload")){
				// Reached when the sender holds none of the five Compass permission nodes. Each
				// subcommand below checks Compass.* or its own node again.
				sender.sendMessage(ChatColor.RED + "You don't have the permission to use this!");
				return false;
			}
			// With no arguments only the banner and version are shown.
			if(args.length == 0){
				sender.sendMessage(ChatColor.DARK_GRAY + "----------------" + ChatColor.GOLD + " Compass " + ChatColor.DARK_GRAY + "----------------");
				sender.sendMessage(ChatColor.GRAY + "Version: " + ChatColor.WHITE + version());
				sender.sendMessage(ChatColor.GRAY + "By " + ChatColor.WHITE + "ExampleDev");
				return true;
			}
			
			String subCMD = args[0];
			if(subCMD.equalsIgnoreCase("help")){
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "  Compass " + ChatColor.WHITE + "(" + version() + ")");
				sender.sendMessage(ChatColor.DARK_GREEN + "  [] " + ChatColor.WHITE + "= option arguments");
				sender.sendMessage(ChatColor.DARK_AQUA + "  <> " + ChatColor.WHITE + "= required arguments");
				sender.sendMessage("");
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Give")){
					sender.sendMessage(ChatColor.WHITE + "  /compass give " + ChatColor.DARK_GREEN + "[player]" + ChatColor.YELLOW + " - Give the compass.");
				}
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Remove")){
					sender.sendMessage(ChatColor.WHITE + "  /compass remove " + ChatColor.DARK_GREEN + "[player]" + ChatColor.YELLOW + " - Remove the compass.");
				}
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Open")){
					sender.sendMessage(ChatColor.WHITE + "  /compass open " + ChatColor.DARK_GREEN + "[player]" + ChatColor.YELLOW + " - Open the compass.");
				}
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Reload")){
					sender.sendMessage(ChatColor.WHITE + "  /compass reload " + ChatColor.YELLOW + " - Reload the config.");
				}
				return true;
			}
			else if(subCMD.equalsIgnoreCase("give")){
				Player p;
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Give")){
					// With only the subcommand, the target is the sender, who must be a player;
					// the console has to name a player.
					if(args.length == 1){
						if(sender instanceof Player){p = (Player) sender;} else {sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.WHITE + "  /compass give " + ChatColor.DARK_AQUA + "[player]"); return false;}
					}else{
						p = this.getServer().getPlayer(args[1]);
					}
					// Can only be null when a name was given in args[1] and no online player
					// matched it.
					if(p == null){
						sender.sendMessage(ChatColor.WHITE + args[1] + ChatColor.RED + " is not online at the moment");
						return false;
					}
					this.geefCompass(p);
					sender.sendMessage(ChatColor.GREEN + "You gave " + ChatColor.WHITE + p.getName() + ChatColor.GREEN + " the " + ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")));
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have the permission to use this!");
				return false;
			}
			else if(subCMD.equalsIgnoreCase("remove")){
				Player p;
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Remove")){
					if(args.length == 1){
						if(sender instanceof Player){p = (Player) sender;} else {sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.WHITE + "  /compass remove " + ChatColor.DARK_AQUA + "[player]"); return false;}
					}else{
						p = this.getServer().getPlayer(args[1]);
					}
	        		if(p == null){
	        			sender.sendMessage(ChatColor.WHITE + args[1] + ChatColor.RED + " is not online at the moment");
		        		return false;
		        	}
	        		// Removes stacks equal to a newly built compass, so the type, the current name
	        		// and an amount of 1 must all match.
	        		p.getInventory().remove(Compas());
	        		sender.sendMessage(ChatColor.GREEN + "You Removed " + ChatColor.WHITE + p.getName() + ChatColor.GREEN + " their " + ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")));
	        		return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have the permission to use this!");
				return false;
			}
			else if(subCMD.equalsIgnoreCase("Open")){
				Player p;
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Open")){
					if(args.length == 1){
						if(sender instanceof Player){p = (Player) sender;} else {sender.sendMessage(ChatColor.RED + "Usage: " + ChatColor.WHITE + "  /compass open " + ChatColor.DARK_AQUA + "[player]"); return false;}
					}else{
						p = this.getServer().getPlayer(args[1]);
					}
					if(p == null){
	        			sender.sendMessage(ChatColor.WHITE + args[1] + ChatColor.RED + " is not online at the moment");
		        		return false;
		        	}
		        	openCompasMenu(p);
		        	sender.sendMessage(ChatColor.GREEN + "You opened the  " + ChatColor.translateAlternateColorCodes('&',  config.getString("CompasName")) + ChatColor.GREEN + " for " + ChatColor.WHITE + p.getName());
		        	return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have the permission to use this!");
				return false;
			}
			else if(subCMD.equalsIgnoreCase("reload")){
				if(sender.hasPermission("Compass.*") || sender.hasPermission("Compass.Reload")){
					
					// Menus that are open are found by comparing titles with the name from before
					// the reload, because the reloaded config may use a different name.
					ArrayList<Player> players = new ArrayList<Player>();
					
					Collection<? extends Player> onlineplayers = this.getServer().getOnlinePlayers();
					for(Player p : onlineplayers){
						if(p.getOpenInventory().getTopInventory().getName().equals(ChatColor.translateAlternateColorCodes('&',  config.getString("CompasName")))){
							players.add(p);
						}
					}
					
					
					// A malformed file returns here, before the menus are reopened, so those
					// players keep the old menu.
					try {createFiles();} catch (InvalidConfigurationException e) {e.printStackTrace(); sender.sendMessage(ChatColor.RED + "The config file is malformed, the old config stays"); return false;}
		    		sender.sendMessage(ChatColor.GREEN + "You reloaded the config file");
		    		
		    		// Reopens the menu from the new config, replacing the one each player had
		    		// open.
		    		for(Player p : players){
		    			openCompasMenu(p);
		    		}
					return true;
				}
				sender.sendMessage(ChatColor.RED + "You don't have the permission to use this!");
				return false;
			}
			else {
				sender.sendMessage(ChatColor.WHITE + args[0] + ChatColor.RED + " does not exist please use " + ChatColor.WHITE + "/compass help");
			}
		}
		return false;
	}
	
	/**
	 * Builds a single compass whose display name is CompasName with & color codes translated;
	 * isCompas and the menu title depend on producing this same string.
	 */
	private ItemStack Compas(){
		ItemStack compas = new ItemStack(Material.COMPASS);
		ItemMeta compasMeta = compas.getItemMeta();
		compasMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")));
		compas.setItemMeta(compasMeta);
		return compas;
	}
	
	/**
	 * Identifies the compass by display name only, not by material; a null item, an item with no
	 * meta or an item with no display name gives false.
	 */
	private boolean isCompas(ItemStack item){
		if(item != null){
			if(item.hasItemMeta()){
				if(item.getItemMeta().hasDisplayName()){
					return item.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")));
				}
			}
		}
		return false;
	}
	
	@EventHandler
	public void oninteract(PlayerInteractEvent event) {
		// Cancelling stops the compass's normal use, so only the menu opens.
		if (isCompas(event.getItem())) {
			openCompasMenu(event.getPlayer());
			event.setCancelled(true);
		}
	}
	
	/**
	 * Config slots are numbered from 1 and inventory slots from 0, so config slot 1 fills
	 * inventory index 0. The title is the compass name, which onClick and reload use to recognize
	 * this menu.
	 */
	public void openCompasMenu(Player player) {
		int invSize = config.getInt("invSize");
		Inventory inv = Bukkit.createInventory(null, invSize, ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")));
		for(int i=1; i<=invSize; i++){
			inv.setItem(i - 1, geefItem(i, player));
		}
		player.openInventory(inv);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// The cast assumes the clicker is a player.
		Player p = (Player) event.getWhoClicked();
		// Only clicks inside the menu itself match; clicks in the player's own inventory below it
		// have a different title. Cancelling keeps menu items from being taken.
		if(event.getClickedInventory() != null && event.getClickedInventory().getName() != null && event.getClickedInventory().getName().equals(ChatColor.translateAlternateColorCodes('&', config.getString("CompasName")))) {
			event.setCancelled(true);
			if ((event.getCurrentItem() != null) && (event.getCurrentItem().getType() != Material.AIR)){
				if(event.getCurrentItem().hasItemMeta()){
					// The inventory slot is 0-based and config keys are 1-based: a click on slot 4
					// reads slot.5.world.
					int slot = event.getSlot();
					//Check if there is a world in the slot
					String world = config.getString("slot." + (slot+1) + ".world");
					// When a slot has both keys, world is used and server is ignored.
					if(world != null){
						//There is a world
						p.getInventory().remove(Compas());
						ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
						String command = "mvtp " + p.getName() + " " + world;
						Bukkit.dispatchCommand(console, command);
						if(config.getStringList("WorldNames").contains(p.getWorld().getName())){geefCompass(p);}
					}else {
						//Check if there is a Server in the slot
						String server = config.getString("slot." + (slot + 1) + ".server");
						if(server != null){
							//There is a Server
							if (p.getServer().getServerName().equalsIgnoreCase(server)) {
								p.sendMessage(ChatColor.RED + "You are already connected to " + ChatColor.YELLOW + server);
							} else {
								p.chat("/server " + server);
							}
						} else {
							// Reached when a slot shows an item but has neither a world key nor a
							// server key.
							p.sendMessage(ChatColor.RED + "There went someting wrong in the config, Please contact an Administrator!");
						}
					}
				}
			}
		}
	}

		
	@EventHandler
	public void onTP(MVTeleportEvent event){
		// On a Multiverse teleport the compass is taken away and returned only if the destination
		// world, resolved for this player, is in WorldNames.
		Player p = event.getTeleportee();
		if(p.getInventory().contains(Compas())){
			p.getInventory().remove(Compas());
		}
		if(config.getStringList("WorldNames").contains(event.getDestination().getLocation(p).getWorld().getName())){
			geefCompass(p);
		}
	}
	
	/**
	 * Puts the compass in slot 0, the first hotbar slot.
	 */
	private void geefCompass(Player p){
		Inventory inv = p.getInventory();
		ItemStack item = inv.getItem(0);
		ItemStack compass = Compas();
			if(item != null){
				inv.remove(0);
				inv.setItem(0, compass);
				// The item that was in slot 0 is put back elsewhere (dropped if full) unless it was already a
				// compass, so giving twice leaves one compass, not two.
				if(!isCompas(item)){
					// addItem returns the stacks that did not fit; each one is dropped at the
					// player's location.
					for(ItemStack left : inv.addItem(item).values()){
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
				}
			} else {
				inv.setItem(0, compass);
			}
	}
	
	/**
	 * Builds the menu item for 1-based config slot i. A missing id reads as 0 and gives an empty
	 * AIR slot. The lore and display name have their tokens filled in using the slot's world.
	 */
	public ItemStack geefItem(int i, Player p) {
		int itemID = config.getInt("slot." + i + ".id");
		String displayname = config.getString("slot." + i + ".displayname");
		List<String> rawLore = config.getStringList("slot." + i + ".lore");
		ArrayList<String> lore = new ArrayList<String>();
		String world = config.getString("slot." + i + ".world");
		
		for (String line : rawLore){
			lore.add(convertText(line, p, world));
		}
		
		if (itemID != 0) {
			// Looks the material up by its numeric id.
			ItemStack item = new ItemStack(Material.getMaterial(itemID));
			ItemMeta itemM = item.getItemMeta();
			itemM.setLore(lore);
			itemM.setDisplayName(convertText(displayname, p, world));
			item.setItemMeta(itemM);
			return item;
		} else {
			return new  ItemStack(Material.AIR);
		}
	}
	
	/**
	 * Splits on single spaces and replaces a whole word that contains a token, keeping only a
	 * leading two-character color code: with name Steve, "&aPLAYER!" becomes "&aSteve" and the "!"
	 * is lost. Every word gets a trailing space, so the result ends with one. The & codes are
	 * translated at the end.
	 */
	public String convertText(String text, Player p, String worldname) {
		String[] words = text.split(" ");
		String message = "";
		// iterate through each word
		for (int i = 0; i < words.length; i++) {
			
			// Tokens are checked in this order, so a word containing more than one token only has
			// the first replaced.
			if(words[i].contains("PLAYER")){
				String inhoud = p.getName();
				String[] letters = words[i].split("");
				if(letters[0].equals("&")){
					inhoud = "&" + letters[1] + inhoud;
				}
				words[i] = inhoud;
				
			}else if(words[i].contains("OnlinePPWorld")){
				// Counts the players currently in the slot's world, looked up by name.
				String inhoud = Integer.toString(this.getServer().getWorld(worldname).getPlayers().size());
				String[] letters = words[i].split("");
				if(letters[0].equals("&")){
					inhoud = "&" + letters[1] + inhoud;
				}
				words[i] = inhoud;
				
			}else if(words[i].contains("WName")){
				String inhoud = worldname;
				String[] letters = words[i].split("");
				if(letters[0].equals("&")){
					inhoud = "&" + letters[1] + inhoud;
				}
				words[i] = inhoud;
				
			}
			
			
			message += words[i] + " ";
		}
		
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
