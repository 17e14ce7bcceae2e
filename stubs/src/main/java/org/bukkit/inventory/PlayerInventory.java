// Bukkit API stand-in.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() { super(41); }

    public ItemStack getItemInOffHand() { return getItem(40); }
}
