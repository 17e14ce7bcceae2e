// Bukkit API stand-in.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Java Serializable here; Bukkit's ItemStack is ConfigurationSerializable.
 */
public class ItemStack implements Serializable {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    // as on a server, the meta is handed out and taken in as a copy
    public ItemMeta getItemMeta() { return meta.clone(); }
    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    @Override
    public ItemStack clone() {
        ItemStack iS = new ItemStack(type);
        iS.amount = amount;
        iS.meta = meta.clone();
        return iS;
    }
}
