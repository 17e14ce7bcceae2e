// Stand-in for the Bukkit server API.
package org.bukkit.event.inventory;

public enum InventoryAction { NOTHING, PICKUP_ALL, HOTBAR_SWAP }
