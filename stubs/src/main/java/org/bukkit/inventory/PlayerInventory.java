// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() { super(41); }

    public ItemStack getItemInOffHand() { return getItem(40); }
}
