// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final ItemStack[] contents;

    /**
     * Inventory is an interface in Bukkit.
     */
    public Inventory(int size) { contents = new ItemStack[size]; }

    public void clear() { Arrays.fill(contents, null); }
    public void setItem(int slot, ItemStack iS) { contents[slot] = iS; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public ItemStack[] getContents() { return contents.clone(); }
}
