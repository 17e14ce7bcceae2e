// Bukkit API stand-in.
package org.bukkit.event.inventory;

public enum InventoryAction { NOTHING, PICKUP_ALL, HOTBAR_SWAP, MOVE_TO_OTHER_INVENTORY }
