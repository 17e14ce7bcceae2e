package me.solvobex.siegecore.inventory;

import java.util.ArrayList;
import java.util.List;

import me.solvobex.lib.jackson.databind.annotation.JsonDeserialize;
import me.solvobex.lib.jackson.databind.annotation.JsonSerialize;
import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.io.helper.ItemStackDeserializer;
import me.solvobex.siegecore.io.helper.ItemStackSerializer;
import me.solvobex.siegecore.io.helper.PFileIdDeserializer;
import me.solvobex.siegecore.io.helper.PFileIdSerializer;
import me.solvobex.siegecore.player.PPlayer;

import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A paged menu over one content list. Each page shows a slice of content, and save writes the
 * shown slots back only when layout.flagContainer is set.
 */
public abstract class PAbstractInventory {

    /*
        properties
     */

    // abstract

    public PAbstractInventory() {
        // This runs before any subclass field initializers, so initializeLayout must not depend on
        // the subclass's own fields.
        this.initializeLayout();
    }

    /**
     * Called at the start of every public method here and must set layout. Nothing else assigns
     * it.
     */
    public abstract void initializeLayout();
    public abstract List<ItemStack> finalizeItemStackList(Player p, List<ItemStack> itemStackList);
    public abstract void command(Player p, String command, ItemStack iS);
    public abstract void trigger(Player p, int slot, ItemStack iS);

    // container
    @JsonSerialize(contentUsing = ItemStackSerializer.class)
    @JsonDeserialize(contentUsing = ItemStackDeserializer.class)
    public List<ItemStack> content = new ArrayList<>();
    @JsonSerialize(using = PFileIdSerializer.class)
    @JsonDeserialize(using = PFileIdDeserializer.class)
    public PLayout layout = null;

    // runtime
    public transient int pageIndex = 0;
    /**
     * Rebuilt by load. The listener matches events against it by identity.
     */
    public transient Inventory inventory = null;

    /*
        functions
     */

    // turn page
    public void nextPage(Player p) {

        // refresh layout first
        this.initializeLayout();

        // check player online
        if(p == null || !p.isOnline() || p.isDead()) return;

        // check layout
        if(this.layout == null) return;

        // get type
        PType pT = PType.getPType(PPlayer.class);
        // Without a registered player type there is no record of the open menu, so nothing
        // changes.
        if(pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        // getPFileSafely makes a default player when no file exists, so null here means an
        // unreadable file.
        if(pP == null) return;

        // check inventory
        if(pP.inventory != this) return;

        // check page limit
        if(this.pageIndex + 1 >= this.layout.page) return;

        // save
        this.save();

        // iterate
        this.pageIndex++;

        // load
        this.load(p);
    }

    /**
     * Uses the same guards as nextPage. pageIndex never drops below 0 here.
     */
    public void lastPage(Player p) {

        // refresh layout first
        this.initializeLayout();

        // check player online
        if(p == null || !p.isOnline() || p.isDead()) return;

        // check layout
        if(this.layout == null) return;

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if(pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if(pP == null) return;

        // check inventory
        if(pP.inventory != this) return;

        // check page limit
        if(this.pageIndex - 1 < 0) return;

        // save
        this.save();

        // iterate
        this.pageIndex--;

        // load
        this.load(p);
    }

    // reset and open page
    public void open(Player p) {
        // Always starts on the first page, whatever page was shown last.
        this.open(p, 0);
    }
    /**
     * pageIndex is not range-checked here. The previous menu is closed first, which saves its
     * shown page before this one replaces it.
     */
    public void open(Player p, int pageIndex) {

        // refresh layout first
        this.initializeLayout();

        // check player online
        if(p == null || !p.isOnline() || p.isDead()) return;

        // check layout
        if(this.layout == null) return;

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if(pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        // From here on the player's previous menu, if any, is closed, and this one becomes the
        // player's tracked menu.
        if(pP == null) return;

        // close existing inventory
        if(pP.inventory != null) pP.inventory.close(p);

        // set inventory
        pP.inventory = this;

        // set page
        this.pageIndex = pageIndex;

        // refresh
        this.load(p);

        // open
        p.openInventory(this.inventory);
    }

    // refresh page
    public void load(Player p) {

        // refresh layout first
        this.initializeLayout();

        // check layout
        if(!this.layout.flagContainer) {
            // A non-container menu keeps nothing between pages, so finalizeItemStackList always
            // receives an empty list. load assumes layout is non-null, as its callers check.
            this.content.clear();
        }

        // The current inventory is passed in so layout can reuse it. On the first load it is still
        // null.
        this.inventory = this.layout.layout(p, inventory, this.finalizeItemStackList(p, this.content), this.pageIndex);
    }

    // close page
    public void close(Player p) {

        // refresh layout first
        this.initializeLayout();

        // check player online
        if(p == null || !p.isOnline()) return;

        // check layout
        if(this.layout == null) return;

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if(pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if(pP == null) return;

        // check inventory
        if(pP.inventory != this) return;

        // stop updating
        pP.inventory = null;

        // save
        this.save();

        // close
        p.closeInventory();
    }

    // save page
    public void save() {

        // refresh layout first
        this.initializeLayout();

        // check handling container
        if(this.layout.flagContainer) {

            // get slots
            Pair<Integer, List<Integer>> pageContentIndexList = this.layout.getPageContentIndexList(this.pageIndex);

            // get index
            int index = pageContentIndexList.getLeft();

            // iterate inventory slots
            for(int inventoryIndex : pageContentIndexList.getRight()) {

                // get item in slot
                ItemStack iS = this.inventory.getContents()[inventoryIndex];

                // fill empty
                while(index >= this.content.size()) this.content.add(null);

                // set item
                this.content.set(index, iS);

                // iterate slot
                index++;
            }
        } else {
            // clear
            this.content.clear();
        }
    }

}
