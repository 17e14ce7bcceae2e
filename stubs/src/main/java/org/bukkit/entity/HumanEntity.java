// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity {

    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();

    public HumanEntity(UUID uuid) { this.uuid = uuid; }

    public UUID getUniqueId() { return uuid; }
    public boolean dead;
    public boolean isDead() { return dead; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Both do nothing here; Bukkit opens or closes views.
     */
    public void openInventory(Inventory inventory) { }
    public void closeInventory() { }
}
