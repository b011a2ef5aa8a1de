// Stand-in for Multiverse-Core's MVTeleportEvent.
package com.onarandombox.MultiverseCore.event;

import com.onarandombox.MultiverseCore.api.MVDestination;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class MVTeleportEvent extends Event {
	private final MVDestination destination;

	public MVTeleportEvent(Player teleportee, MVDestination destination) {
		super(teleportee);
		this.destination = destination;
	}

	public Player getTeleportee() { return getPlayer(); }

	public MVDestination getDestination() { return destination; }
}
