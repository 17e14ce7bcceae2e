/*
 * Describes a paged chest menu: title, row count, page count, whether free slots hold stored
 * items, and buttons keyed by absolute position, where a key is slot plus page times slots per
 * page. layout fills one page, and getPageContentIndexList tells PAbstractInventory.save which
 * slots hold content and where in the content list they start, so both walk free slots in the same
 * order.
 */
package me.solvobex.siegecore.inventory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.solvobex.lib.jackson.annotation.JsonIgnore;
import me.solvobex.lib.jackson.databind.annotation.JsonDeserialize;
import me.solvobex.lib.jackson.databind.annotation.JsonSerialize;
import me.solvobex.siegecore.io.PFile;
import me.solvobex.siegecore.io.helper.PFileIdDeserializer;
import me.solvobex.siegecore.io.helper.PFileIdSerializer;
import me.solvobex.siegecore.item.PAbstractButton;
import me.solvobex.siegecore.util.format.PFormat;
import me.solvobex.siegecore.util.math.PMath;

import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PLayout extends PFile {

    /*
        properties
     */

    public String name = "";
    public int row = 1;
    public int page = 1;
    public boolean flagContainer = true;

    @JsonSerialize(contentUsing = PFileIdSerializer.class)
    @JsonDeserialize(contentUsing = PFileIdDeserializer.class)
    public HashMap<Integer, PAbstractButton> buttonMap = new HashMap<>();

    /*
        functions
     */

    public Inventory layout(Player p, Inventory inventory, List<ItemStack> itemStackList, int page) {

        // Rows are clamped to 1..6, since a chest inventory holds 9 to 54 slots.
        int row = PMath.max(1, PMath.min(6, this.row));

        // check page
        if(page >= this.page) page = this.page - 1;

        // initialize
        if(inventory == null) inventory = Bukkit.createInventory(null, row * 9, PFormat.format(this.name));

        // clear
        inventory.clear();

        // get slot index
        Pair<Integer, List<Integer>> pageContentIndexList = this.getPageContentIndexList(page);

        // get index
        int index = pageContentIndexList.getLeft();

        for(int i = 0; i < row * 9; i++) {
            // Keys are absolute, so on page 1 of a 3-row layout slot 0 looks up key 27.
            if(this.buttonMap.containsKey(i + page * row * 9)) {
                inventory.setItem(i, this.buttonMap.get(i + page * row * 9).getItemStack(p));
            } else if(index < itemStackList.size()) {
                inventory.setItem(i, itemStackList.get(index));
                index++;
            }
        }
        return inventory;
    }

    @JsonIgnore
    public Pair<Integer, List<Integer>> getPageContentIndexList(int page) {

        int row = PMath.max(1, PMath.min(6, this.row));

        // check page
        if(page >= this.page) page = this.page - 1;

        // get index
        int indexMin = page * row * 9;
        // Each button on an earlier page displaces one content item, so the start moves back one
        // per button: with 9 slots per page and a button at key 0, page 1 starts at content index
        // 8.
        for(int i = 0; i < (page) * row * 9; i++) {
            if(this.buttonMap.containsKey(i)) {
                indexMin--;
            }
        }

        // get index list
        List<Integer> pageContentIndexList = new ArrayList<>();
        for(int i = 0; i < row * 9; i++) {
            if(!this.buttonMap.containsKey(i + page * row * 9)) {
                pageContentIndexList.add(i);
            }
        }

        // Left is the content index of the page's first free slot; right lists that page's free
        // slot numbers in ascending order.
        return Pair.of(indexMin, pageContentIndexList);
    }

    /*
        implements
     */

    @Override
    public void finalizeDeserialization() throws IOException {

    }

    /**
     * Layouts need no extra work for these lifecycle hooks.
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
