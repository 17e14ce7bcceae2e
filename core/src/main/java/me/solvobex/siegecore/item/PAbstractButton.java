/*
 * Builds the ItemStack shown for a menu button and reads button data back from any ItemStack. A
 * button either draws its own item from material, name, lore and model data and passes it to the
 * subclass hook finalizeGetItemStack, or, when sell or sellIS is set, copies that sale item and
 * appends sellLoreList with the price filled in. Both paths write the button's type id, file id, a
 * lock flag of true and its command into the item's persistent data. The static getters read those
 * entries back, which is how PInventoryListener cancels clicks on locked items and finds the
 * command to run.
 */
package me.solvobex.siegecore.item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.solvobex.lib.jackson.annotation.JsonIgnore;
import me.solvobex.lib.jackson.databind.annotation.JsonDeserialize;
import me.solvobex.lib.jackson.databind.annotation.JsonSerialize;
import me.solvobex.siegecore.SiegeCore;
import me.solvobex.siegecore.io.PFile;
import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.io.helper.ItemStackDeserializer;
import me.solvobex.siegecore.io.helper.ItemStackSerializer;
import me.solvobex.siegecore.io.helper.PFileIdDeserializer;
import me.solvobex.siegecore.io.helper.PFileIdSerializer;
import me.solvobex.siegecore.util.format.PFormat;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public abstract class PAbstractButton extends PFile {

    // constructor
    public PAbstractButton(String id, File file, PType type) {
        super(id, file, type);
    }
    public PAbstractButton() { }

    /*
        properties
     */

    // abstract
    public abstract ItemStack finalizeGetItemStack(Player p, ItemStack iS);

    // default
    public String name = "";
    public Material material = Material.AMETHYST_SHARD;
    public int customModelData = 100;
    public List<String> lore = new ArrayList<>();
    /**
     * Written into every built item even when empty, so getCommand returns an empty string rather
     * than null for these buttons.
     */
    public String command = "";

    public @JsonSerialize(using = PFileIdSerializer.class) @JsonDeserialize(using = PFileIdDeserializer.class)
    PAbstractItem sell = null;
    /**
     * A stored stack here takes precedence over sell.
     */
    public @JsonSerialize(using = ItemStackSerializer.class) @JsonDeserialize(using = ItemStackDeserializer.class)
    ItemStack sellIS = null;
    /**
     * Shown with one decimal wherever %sell_price% appears in sellLoreList; the default gives
     * 1000.0.
     */
    public float price = 1000f;
    /**
     * Stack size requested from sell on the sale path; the amount argument of getItemStack is not
     * used there.
     */
    public int amount = 1;
    public List<String> sellLoreList = new ArrayList<>();

    /**
     * Static keys are created when the class first loads, so SiegeCore.pluginInstance must already
     * be set by then.
     */
    @JsonIgnore
    public static NamespacedKey typeKey = new NamespacedKey(SiegeCore.pluginInstance, "type");
    @JsonIgnore
    public static NamespacedKey idKey = new NamespacedKey(SiegeCore.pluginInstance, "id");
    @JsonIgnore
    public static NamespacedKey lockKey = new NamespacedKey(SiegeCore.pluginInstance, "lock");
    @JsonIgnore
    public static NamespacedKey commandKey = new NamespacedKey(SiegeCore.pluginInstance, "command");

    /*
        functions
     */

    @JsonIgnore
    public ItemStack getItemStack(Player p) {
        return this.getItemStack(p, 1);
    }

    @JsonIgnore
    public ItemStack getItemStack(Player p, int amount) {

        // check sell
        if(this.sell == null && this.sellIS == null) {

            // get ItemStack
            ItemStack iS = new ItemStack(this.material);

            // get ItemMeta
            ItemMeta iM = Bukkit.getServer().getItemFactory().getItemMeta(this.material);

            // check ItemMeta
            if(iM == null) return null;

            // set persistent data
            PersistentDataContainer pDC = iM.getPersistentDataContainer();
            pDC.set(typeKey, PersistentDataType.STRING, this.type.id);
            pDC.set(idKey, PersistentDataType.STRING, this.id);
            // Lock is always true for built buttons, so the click listener cancels taking them.
            pDC.set(lockKey, PersistentDataType.BOOLEAN, true);
            pDC.set(commandKey, PersistentDataType.STRING, this.command);

            // set ItemMeta
            iM.setDisplayName(PFormat.format(this.name));
            iM.setCustomModelData(this.customModelData);
            iM.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            iM.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            iM.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            iM.setLore(PFormat.format(this.lore));

            // finalize
            iS.setItemMeta(iM);
            iS.setAmount(amount);

            // Subclasses finish the stack here and may return a changed one; the sale path skips
            // this hook.
            return this.finalizeGetItemStack(p, iS);
        } else {
            // get ItemStack
            ItemStack iS;
            if(this.sellIS != null) {
                // Cloned so the lore and tags added below leave the stored stack unchanged.
                iS = this.sellIS.clone();
            } else {
                iS = this.sell.getItemStack(this.amount);
            }

            // get ItemMeta
            ItemMeta iM = iS.getItemMeta();
            // Stacks without meta get a fresh one for their material from the item factory.
            if (iM == null) {
                iM = Bukkit.getItemFactory().getItemMeta(iS.getType());
            }
            assert iM != null;

            // get lore, items without lore start with an empty list
            List<String> loreList = iM.getLore();
            if (loreList == null) {
                loreList = new ArrayList<>();
            }

            // add sellLore
            for(String lore : this.sellLoreList) {
                if(lore.contains("%sell_price%")) {
                    lore = lore.replaceAll("%sell_price%", String.format("%.1f", this.price));
                }
                // Sell lines go after any lore the copied item already has.
                loreList.add(lore);
            }

            // set lore
            iM.setLore(PFormat.format(loreList));

            // finalize
            PersistentDataContainer pDC = iM.getPersistentDataContainer();
            // Same tags as the drawn path, replacing any the copied item already carried.
            pDC.set(typeKey, PersistentDataType.STRING, this.type.id);
            pDC.set(idKey, PersistentDataType.STRING, this.id);
            pDC.set(lockKey, PersistentDataType.BOOLEAN, true);
            pDC.set(commandKey, PersistentDataType.STRING, this.command);
            iS.setItemMeta(iM);

            return iS;
        }
    }

    @JsonIgnore
    public static PAbstractButton getPButton(ItemStack iS) {

        // check iS
        if(iS == null) return null;

        // check iM
        if(iS.getItemMeta() == null) return null;

        // get iM
        ItemMeta iM = iS.getItemMeta();

        // get pDC
        PersistentDataContainer pDC = iM.getPersistentDataContainer();
        PType pT = PType.getPType(pDC.get(typeKey, PersistentDataType.STRING));
        String id = pDC.get(idKey, PersistentDataType.STRING);
        // Items lacking either tag, or tagged with a type that is not an item type, are not
        // buttons.
        if(pT == null || !pT.isItem || id == null) return null;

        // return
        return (PAbstractButton) pT.getPFile(id);
    }

    @JsonIgnore
    public static Boolean getLock(ItemStack iS) {

        // check iS
        if(iS == null) return false;

        // check iM
        if(iS.getItemMeta() == null) return false;

        // get iM
        ItemMeta iM = iS.getItemMeta();

        // get pDC
        PersistentDataContainer pDC = iM.getPersistentDataContainer();
        Boolean flagLock = pDC.get(lockKey, PersistentDataType.BOOLEAN);
        // Items with no lock tag, such as ordinary items, count as unlocked.
        if(flagLock == null) return false;

        // return
        return flagLock;
    }


    @JsonIgnore
    public static String getCommand(ItemStack iS) {

        // check iS
        if(iS == null) return null;

        // check iM
        if(iS.getItemMeta() == null) return null;

        // get iM
        ItemMeta iM = iS.getItemMeta();

        // get pDC
        PersistentDataContainer pDC = iM.getPersistentDataContainer();
        // Null when the tag is missing, which the listener treats as no command.
        return pDC.get(commandKey, PersistentDataType.STRING);
    }
}
