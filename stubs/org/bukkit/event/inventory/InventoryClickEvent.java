// Stand-in for Bukkit's InventoryClickEvent: a click on one slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory clicked;
	private final int slot;

	public InventoryClickEvent(Player who, Inventory clicked, int slot) {
		super(who);
		this.clicked = clicked;
		this.slot = slot;
	}

	public Player getWhoClicked() { return getPlayer(); }

	public Inventory getClickedInventory() { return clicked; }

	/**
	 * A null clicked inventory throws here; Bukkit returns null for outside clicks.
	 */
	public ItemStack getCurrentItem() { return clicked.getItem(slot); }

	public int getSlot() { return slot; }
}
