// Bukkit API stand-in.
package org.bukkit;

/**
 * Only three materials exist here.
 */
public enum Material { AMETHYST_SHARD, ARROW, DIAMOND }
