// Plays the server (the stubs/ stand-in) and a plug-in using SiegeCore: see the README.
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.solvobex.siegecore.SiegeCore;
import me.solvobex.siegecore.inventory.PAbstractInventory;
import me.solvobex.siegecore.inventory.PLayout;
import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.item.PAbstractButton;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class Example {

    /**
     * Read by initializeLayout, so main sets it before creating the menu.
     */
    static String layoutId;

    public static class Button extends PAbstractButton {
        public ItemStack finalizeGetItemStack(Player p, ItemStack iS) { return iS; }
        public void finalizeDeserialization() { }
        public void defaultValue() { }
        public void load() { }
        public void unload() { }
    }

    public static class Menu extends PAbstractInventory {
        /**
         * This is null when the layout id names no readable file, since getPFile creates no
         * defaults.
         */
        public void initializeLayout() { layout = (PLayout) PType.getPType(PLayout.class).getPFile(layoutId); }
        public List<ItemStack> finalizeItemStackList(Player p, List<ItemStack> list) { return list; }
        public void trigger(Player p, int slot, ItemStack iS) { System.out.println("  trigger: slot " + slot); }
        /**
         * Only next is acted on; any other command does nothing.
         */
        public void command(Player p, String command, ItemStack iS) {
            if(command.equals("next")) nextPage(p);
        }
    }

    public static void main(String[] args) {
        // The first program argument is a layout file name, without .json, in SiegeCore's layout
        // folder; running with no argument throws ArrayIndexOutOfBoundsException.
        layoutId = args[0];

        // the server enables SiegeCore, the using plug-in registers its buttons
        Bukkit.setServer(new Server());
        SiegeCore plugin = new SiegeCore();
        plugin.onEnable();
        // The button type must exist before the layout is read, since the layout's button
        // references resolve through it.
        PType.register(plugin, "button", Button.class);

        // a player opens the menu and clicks every slot
        Player p = new Player(UUID.randomUUID());
        Menu menu = new Menu();
        menu.open(p);
        show(menu);
        // Each click goes to menu.inventory as it is at that moment, so a page turn by a button
        // changes what the later clicks hit.
        for(int slot = 0; slot < menu.inventory.getContents().length; slot++) {
            InventoryClickEvent e = new InventoryClickEvent(p, menu.inventory, slot, InventoryAction.PICKUP_ALL);
            Bukkit.getServer().getPluginManager().callEvent(e);
            // Prints whether the listener cancelled the click, as it does for a button, or let it
            // through.
            System.out.println("click " + slot + ": cancelled " + e.isCancelled());
        }
        show(menu);

        // puts an item into a free slot of a container, closes, reopens on that page
        int free = Arrays.asList(menu.inventory.getContents()).indexOf(null);
        // Only a container layout keeps what was put in after closing.
        if(menu.layout.flagContainer && free >= 0) {
            menu.inventory.setItem(free, new ItemStack(Material.DIAMOND));
            System.out.println("put DIAMOND into slot " + free);
        }
        // The close goes through the event, so the registered listener closes the menu as it would
        // for a real player.
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(p, menu.inventory));
        // Reopens on the page that was shown before the close.
        menu.open(p, menu.pageIndex);
        show(menu);

        // the server stops: SiegeCore writes its files back
        plugin.onDisable();
    }

    static void show(Menu menu) {
        // pageIndex counts from 0, so index 1 of a two-page layout prints as page 2 of 2.
        System.out.println("page " + (menu.pageIndex + 1) + " of " + menu.layout.page + ":");
        ItemStack[] slots = menu.inventory.getContents();
        for(int slot = 0; slot < slots.length; slot++) {
            ItemStack iS = slots[slot];
            // Empty slots are skipped; name and lore are read from a copy of the meta.
            if(iS != null) System.out.println("  " + slot + ": " + iS.getType() + " x" + iS.getAmount() + " " + iS.getItemMeta().getDisplayName() + " " + iS.getItemMeta().getLore());
        }
    }
}
