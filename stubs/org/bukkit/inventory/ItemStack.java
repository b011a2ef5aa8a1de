// Stand-in for Bukkit's ItemStack: a material and its meta, one item a stack.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }

	public boolean hasItemMeta() { return meta != null; }

	/**
	 * Never null here, even for AIR, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }

	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && type == ((ItemStack) o).type && Objects.equals(meta, ((ItemStack) o).meta);
	}

	@Override
	public int hashCode() { return Objects.hash(type, meta); }
}
