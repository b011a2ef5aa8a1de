// Stand-in for Bukkit's Inventory: titled slots of item stacks.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
	private final String name;
	private final ItemStack[] items;

	public Inventory(int size, String name) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() { return name; }

	public int getSize() { return items.length; }

	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) { items[slot] = item; }

	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		// Fills the first empty slot only; Bukkit first merges into similar stacks.
		int free = Arrays.asList(items).indexOf(null);
		if (free >= 0) items[free] = item; else left.put(0, item);
		return left;
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) items[i] = null;
		}
	}

	public void remove(int materialId) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType().getId() == materialId) items[i] = null;
		}
	}

	public boolean contains(ItemStack item) { return Arrays.asList(items).contains(item); }
}
