// SiegeCore's example: plays the server's part on the stubs/ stand-in, and that of a plug-in using SiegeCore.
// From a server folder: java -cp <core jar>:<stubs jar> Example.java LAYOUT_ID (see the README)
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

    static String layoutId;

    public static class Button extends PAbstractButton {
        public ItemStack finalizeGetItemStack(Player p, ItemStack iS) { return iS; }
        public void finalizeDeserialization() { }
        public void defaultValue() { }
        public void load() { }
        public void unload() { }
    }

    public static class Menu extends PAbstractInventory {
        public void initializeLayout() { layout = (PLayout) PType.getPType(PLayout.class).getPFile(layoutId); }
        public List<ItemStack> finalizeItemStackList(Player p, List<ItemStack> list) { return list; }
        public void trigger(Player p, int slot, ItemStack iS) { System.out.println("  trigger: slot " + slot); }
        public void command(Player p, String command, ItemStack iS) {
            if(command.equals("next")) nextPage(p);
            else if(command.equals("last")) lastPage(p);
            else System.out.println("  command: " + command);
        }
    }

    public static void main(String[] args) {
        layoutId = args[0];

        // the server enables SiegeCore, the using plug-in registers its buttons
        Bukkit.setServer(new Server());
        SiegeCore plugin = new SiegeCore();
        plugin.onEnable();
        PType.register(plugin, "button", Button.class);

        // a player opens the menu and clicks every slot
        Player p = new Player(UUID.randomUUID());
        Menu menu = new Menu();
        menu.open(p);
        show(menu);
        for(int slot = 0; slot < menu.inventory.getContents().length; slot++) {
            InventoryClickEvent e = new InventoryClickEvent(p, menu.inventory, slot, InventoryAction.PICKUP_ALL);
            Bukkit.getServer().getPluginManager().callEvent(e);
            System.out.println("click " + slot + ": cancelled " + e.isCancelled());
        }
        show(menu);

        // puts an item into a free slot of a container, closes, reopens
        ItemStack[] slots = menu.inventory.getContents();
        for(int slot = 0; menu.layout.flagContainer && slot < slots.length; slot++) {
            if(slots[slot] != null) continue;
            menu.inventory.setItem(slot, new ItemStack(Material.DIAMOND));
            System.out.println("put DIAMOND into slot " + slot);
            break;
        }
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(p, menu.inventory));
        for(int i = 0; i < menu.content.size(); i++) {
            if(menu.content.get(i) != null) System.out.println("kept " + i + ": " + describe(menu.content.get(i)));
        }
        menu.open(p);
        show(menu);

        // the server stops: SiegeCore writes its files back
        plugin.onDisable();
    }

    static void show(Menu menu) {
        System.out.println("page " + (menu.pageIndex + 1) + " of " + menu.layout.page + ":");
        ItemStack[] slots = menu.inventory.getContents();
        for(int slot = 0; slot < slots.length; slot++) {
            if(slots[slot] != null) System.out.println("  " + slot + ": " + describe(slots[slot]));
        }
    }

    static String describe(ItemStack iS) {
        return iS.getType() + " x" + iS.getAmount() + " " + iS.getItemMeta().getDisplayName() + " " + iS.getItemMeta().getLore();
    }
}
