package me.solvobex.siegecore.player;

import java.io.IOException;

import me.solvobex.siegecore.inventory.PAbstractInventory;
import me.solvobex.siegecore.io.PFile;

// a player's file, its id is the UUID
public class PPlayer extends PFile {

    /*
        properties
     */

    // runtime, the menu open
    public transient PAbstractInventory inventory = null;

    /*
        implements
     */

    @Override
    public void finalizeDeserialization() throws IOException {

    }

    /**
     * There are no defaults, so a new player file writes as {}.
     */
    @Override
    public void defaultValue() {

    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {

    }
}
