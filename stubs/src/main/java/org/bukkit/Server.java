// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;

/**
 * Server is an interface in Bukkit.
 */
public class Server {

    private final ItemFactory itemFactory = new ItemFactory();
    private final PluginManager pluginManager = new PluginManager();

    public ItemFactory getItemFactory() { return itemFactory; }
    public PluginManager getPluginManager() { return pluginManager; }
}
