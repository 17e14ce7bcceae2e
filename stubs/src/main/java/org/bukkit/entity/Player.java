// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.UUID;

public class Player extends HumanEntity {

    public boolean online = true;

    public Player(UUID uuid) { super(uuid); }

    public boolean isOnline() { return online; }
}
