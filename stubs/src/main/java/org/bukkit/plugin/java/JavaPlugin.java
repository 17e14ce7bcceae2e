// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    /**
     * Name comes from the class, not plugin.yml as in Bukkit.
     */
    public String getName() { return getClass().getSimpleName(); }
    public File getDataFolder() { return new File("plugins", getName()); }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger(getName()); }

    public void onEnable() { }
    public void onDisable() { }
}
