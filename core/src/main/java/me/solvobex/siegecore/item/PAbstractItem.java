package me.solvobex.siegecore.item;

import me.solvobex.siegecore.io.PFile;

import org.bukkit.inventory.ItemStack;

// an item that another plug-in defines
public abstract class PAbstractItem extends PFile {

    /**
     * amount is the stack size asked for. A sale button passes its own amount field.
     */
    public abstract ItemStack getItemStack(int amount);
}
