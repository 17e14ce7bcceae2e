// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }
    public static void setServer(Server server) { Bukkit.server = server; }

    public static ItemFactory getItemFactory() { return server.getItemFactory(); }

    /**
     * Owner and title are dropped here, unlike Bukkit.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size);
    }
}
