// Bukkit API stand-in.
package org.bukkit.persistence;

/**
 * Carries no conversion, unlike Bukkit's types.
 */
public final class PersistentDataType<Z> {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>();
    public static final PersistentDataType<Boolean> BOOLEAN = new PersistentDataType<>();
}
