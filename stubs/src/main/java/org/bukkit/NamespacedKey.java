// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        // Unlike Bukkit, the key isn't validated.
        this.key = plugin.getName().toLowerCase() + ":" + key;
    }

    @Override
    public String toString() { return key; }
}
