// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

public class Player extends HumanEntity {

    public Player(UUID uuid) { super(uuid); }

    /**
     * Always true here, unlike Bukkit.
     */
    public boolean isOnline() { return true; }
}
