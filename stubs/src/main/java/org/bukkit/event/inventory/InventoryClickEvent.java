// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final InventoryAction action;
    private boolean cancelled = false;

    /**
     * Holds only the clicked inventory; Bukkit's event carries the whole view.
     */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, int slot, InventoryAction action) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.action = action;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }
    public Inventory getClickedInventory() { return clickedInventory; }
    public int getSlot() { return slot; }
    public InventoryAction getAction() { return action; }
    public ItemStack getCurrentItem() { return clickedInventory.getItem(slot); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
