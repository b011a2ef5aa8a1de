// Stand-in for Bukkit's Material, with Minecraft's numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), CHEST(54), DIAMOND_SWORD(276), COMPASS(345);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
