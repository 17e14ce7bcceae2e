// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Serializable {

    private String displayName = null;
    private List<String> lore = null;
    private Integer customModelData = null;
    private Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Returns and keeps the caller's list itself here; Bukkit's meta copies lore both ways.
     */
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }
    public Integer getCustomModelData() { return customModelData; }
    public void setCustomModelData(Integer data) { customModelData = data; }
    public void addItemFlags(ItemFlag... flags) { Collections.addAll(itemFlags, flags); }
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(itemFlags); }
    public PersistentDataContainer getPersistentDataContainer() { return container; }

    @Override
    public ItemMeta clone() {
        ItemMeta iM = new ItemMeta();
        iM.displayName = displayName;
        iM.lore = lore == null ? null : new ArrayList<>(lore);
        iM.customModelData = customModelData;
        iM.itemFlags = getItemFlags();
        iM.container = container.clone();
        return iM;
    }
}
