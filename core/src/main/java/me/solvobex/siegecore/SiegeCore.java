/*
 * Plug-in entry point. Enabling stores this object as the static instance and registers the player
 * and layout file types and the inventory listener. Disabling has PType write every loaded file of
 * every registered type back to JSON.
 */
package me.solvobex.siegecore;

import me.solvobex.siegecore.inventory.PInventoryListener;
import me.solvobex.siegecore.inventory.PLayout;
import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.player.PPlayer;

import org.bukkit.plugin.java.JavaPlugin;

public class SiegeCore extends JavaPlugin {

    public static SiegeCore pluginInstance;

    @Override
    public void onEnable() {

        // set instance first, the button keys read it
        pluginInstance = this;

        // register types
        PType.register(this, "player", PPlayer.class);
        PType.register(this, "layout", PLayout.class);

        // register listener
        this.getServer().getPluginManager().registerEvents(new PInventoryListener(), this);
    }

    @Override
    public void onDisable() {

        // write loaded files
        PType.unloadAll();
    }
}
