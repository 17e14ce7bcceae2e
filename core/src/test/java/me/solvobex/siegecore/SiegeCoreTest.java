/*
 * Tests that run the plug-in against a fresh Server. Each test writes small JSON files under
 * plugins/SiegeCore in the working directory, enables the plug-in and registers button and item
 * types. It then drives menus through direct calls and through events sent to the plugin manager.
 * Button, Item and Menu are the smallest concrete subclasses. Menu records each trigger and
 * command in the shared calls list and turns the page on the next command.
 */
package me.solvobex.siegecore;

import static org.bukkit.event.inventory.InventoryAction.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.solvobex.siegecore.inventory.PAbstractInventory;
import me.solvobex.siegecore.inventory.PLayout;
import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.item.PAbstractButton;
import me.solvobex.siegecore.item.PAbstractItem;
import me.solvobex.siegecore.player.PPlayer;

import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class SiegeCoreTest {

    public static class Button extends PAbstractButton {
        public ItemStack finalizeGetItemStack(Player p, ItemStack iS) { return iS; }
        public void finalizeDeserialization() { }
        public void defaultValue() { }
        public void load() { }
        public void unload() { }
    }

    /**
     * Every gem is a diamond stack of the requested amount; the sell button refers to the gem.
     */
    public static class Item extends PAbstractItem {
        public ItemStack getItemStack(int amount) { return item(amount); }
        public void finalizeDeserialization() { }
        public void defaultValue() { }
        public void load() { }
        public void unload() { }
    }

    public static class Menu extends PAbstractInventory {
        /**
         * Every Menu takes the cached main layout, so all Menus in one test share one layout
         * object.
         */
        public void initializeLayout() { layout = file("layout", "main"); }
        public List<ItemStack> finalizeItemStackList(Player p, List<ItemStack> list) { return list; }
        public void trigger(Player p, int slot, ItemStack iS) { calls.add(slot); }
        /**
         * Each trigger and command is appended in call order, so tests can see which clicks
         * reached the menu.
         */
        public void command(Player p, String command, ItemStack iS) {
            calls.add(command);
            if(command.equals("next")) nextPage(p);
        }
    }

    /**
     * Static because the static Menu class writes to it; it is cleared at the end of each setup.
     */
    static List<Object> calls = new ArrayList<>();
    SiegeCore plugin = new SiegeCore();
    /**
     * A random UUID per test object means no player file exists on disk, so player() finds the
     * PPlayer only in the cache.
     */
    Player p = new Player(UUID.randomUUID());

    @Before
    public void enable() throws IOException {
        // Row 1 gives nine slots per page. Buttons at 8 and 9 therefore put next at the last slot
        // of page 0 and at the first slot of page 1.
        write("layout/main", "{'row':1,'page':2,'buttonMap':{'8':'SiegeCore.button.next','9':'SiegeCore.button.next'}}");
        write("button/next", "{'name':'&aNext','lore':['&7go'],'command':'next'}");
        write("item/gem", "{}");
        // The gem reference needs the item type registered before this button is read; that
        // happens on demand, after setup.
        write("button/sell", "{'sell':'SiegeCore.item.gem','amount':2,'price':5,'sellLoreList':['&7%sell_price%']}");
        // A fresh Server brings a fresh plugin manager, so listeners registered in earlier tests
        // don't receive these events.
        Bukkit.setServer(new Server());
        plugin.onEnable();
        // onEnable and these two calls replace every PType, so each test starts with empty caches,
        // while files from earlier tests stay on disk.
        PType.register(plugin, "button", Button.class);
        PType.register(plugin, "item", Item.class);
        calls.clear();
    }

    static void write(String path, String json) throws IOException {
        File file = new File("plugins/SiegeCore/" + path + ".json");
        file.getParentFile().mkdirs();
        // Single quotes become double quotes, so the JSON can sit in Java strings without escapes.
        Files.writeString(file.toPath(), json.replace('\'', '"'));
    }

    @SuppressWarnings("unchecked")
    static <T> T file(String type, String id) {
        // getPFile only reads, so this is null for a file that is neither cached nor on disk. A
        // wrong T fails at the caller's assignment.
        return (T) PType.getPType("SiegeCore." + type).getPFile(id);
    }

    static ItemStack item(int amount) {
        ItemStack iS = new ItemStack(Material.DIAMOND);
        iS.setAmount(amount);
        return iS;
    }

    PPlayer player() {
        return file("player", p.getUniqueId().toString());
    }

    static void call(Event e) {
        Bukkit.getServer().getPluginManager().callEvent(e);
    }

    /**
     * Returns whether the listener cancelled the click.
     */
    boolean click(Inventory inventory, int slot, InventoryAction action) {
        InventoryClickEvent e = new InventoryClickEvent(p, inventory, slot, action);
        call(e);
        return e.isCancelled();
    }

    @Test
    public void startRegistersTypesAndListenerAndDisableWritesFiles() throws IOException {
        // Opening is expected to put the player's PPlayer in the cache, which both the quit check
        // and the write rely on.
        new Menu().open(p);
        call(new PlayerQuitEvent(p));
        assertNull(player().inventory);
        // onDisable writes each cached file: the new player file, and the main layout with its
        // buttons as reference strings.
        plugin.onDisable();
        assertTrue(new File("plugins/SiegeCore/player/" + p.getUniqueId() + ".json").isFile());
        assertTrue(Files.readString(Path.of("plugins/SiegeCore/layout/main.json")).contains("\"SiegeCore.button.next\""));
    }

    @Test
    public void layoutLoadsByIdAndMissingReferencesAreErrors() throws IOException {
        PLayout layout = file("layout", "main");
        // A reference resolves to the very cached button object, not a copy.
        assertSame(file("button", "next"), layout.buttonMap.get(8));
        // The first reference names an unknown file in a known type, the second an unknown type;
        // both must fail with the reference in the message.
        for(String reference : List.of("SiegeCore.button.none", "None.button.next")) {
            String json = "{\"buttonMap\":{\"0\":\"" + reference + "\"}}";
            assertTrue(assertThrows(IOException.class, () -> PType.objectMapper.readValue(json, PLayout.class)).getMessage().contains(reference));
        }
        write("layout/bad", "{'buttonMap':{'0':'SiegeCore.button.none'}}");
        // A file that exists but can't be read gives null, not defaults.
        assertNull(PType.getPType(PLayout.class).getPFileSafely("bad"));
        // With no file, a new layout with its defaults is expected, with one row. It is cached, so
        // a plain lookup returns the same object.
        PLayout fresh = (PLayout) PType.getPType(PLayout.class).getPFileSafely("fresh");
        assertEquals(1, fresh.row);
        assertSame(fresh, file("layout", "fresh"));
    }

    @Test
    public void pagePutsButtonsAndContinuesContent() {
        PLayout layout = file("layout", "main");
        List<ItemStack> content = new ArrayList<>();
        // Amounts 1 to 20 let each slot show which content index it holds.
        for(int i = 1; i <= 20; i++) content.add(item(i));
        // On page 1, slot 0 is the next button from slot 9. Slot 1 holds amount 9 because page 0's
        // eight free slots took amounts 1 to 8.
        Inventory inventory = layout.layout(p, null, content, 1);
        assertEquals("next", PAbstractButton.getCommand(inventory.getItem(0)));
        assertEquals(9, inventory.getItem(1).getAmount());
        assertEquals(Pair.of(8, List.of(1, 2, 3, 4, 5, 6, 7, 8)), layout.getPageContentIndexList(5));
        // Seven rows are expected to be capped at six rows: 54 slots, not 63.
        layout.row = 7;
        assertEquals(54, layout.layout(p, null, content, 0).getContents().length);
    }

    @Test
    public void menuTurnsPagesAndKeepsWhatAContainerHolds() {
        Menu menu = new Menu();
        menu.open(p);
        // Amount 1 goes in slot 0 of page 0. After the page turns, the item put in slot 1 lands at
        // content index 8, which is slot 1 of page 1.
        menu.inventory.setItem(0, item(1));
        menu.lastPage(p);
        menu.nextPage(p);
        menu.nextPage(p);
        menu.inventory.setItem(1, item(2));
        Menu other = new Menu();
        other.open(p);
        // Opening another menu takes over the player, and the first menu's pages are still saved
        // in its content, as the two checks after this show.
        assertSame(other, player().inventory);
        assertEquals(1, menu.content.get(0).getAmount());
        assertEquals(2, menu.content.get(8).getAmount());
        other.close(p);
        assertNull(player().inventory);
        // Reopening shows page 0 again from the saved content.
        menu.open(p);
        assertEquals(1, menu.inventory.getItem(0).getAmount());
        // Without the container flag, closing is expected to drop the saved content.
        menu.layout.flagContainer = false;
        menu.close(p);
        assertTrue(menu.content.isEmpty());
    }

    @Test
    public void listenerClosesOnItsInventoryAndOnDeath() {
        Menu menu = new Menu();
        menu.open(p);
        // A close event for some other inventory must leave the menu open.
        call(new InventoryCloseEvent(p, new Inventory(9)));
        assertSame(menu, player().inventory);
        call(new InventoryCloseEvent(p, menu.inventory));
        assertNull(player().inventory);
        menu.open(p);
        // The death check is made with the player marked dead.
        p.dead = true;
        call(new PlayerDeathEvent(p));
        assertNull(player().inventory);
    }

    @Test
    public void listenerCancelsClicksAndHandsOnSlotAndCommand() {
        Menu menu = new Menu();
        menu.open(p);
        // Slot 0 is content, so the click passes; slot 8 is the next button, so the click is
        // cancelled and turns to page index 1.
        assertFalse(click(menu.inventory, 0, PICKUP_ALL));
        assertTrue(click(menu.inventory, 8, PICKUP_ALL));
        assertEquals(1, menu.pageIndex);
        // || stops at the first true result; a NOTHING click and a click in a foreign inventory
        // are both expected to pass.
        assertFalse(click(menu.inventory, 1, NOTHING) || click(new Inventory(9), 0, PICKUP_ALL));
        // Those last two clicks reach neither trigger nor command. Only slot 0, slot 8 and slot
        // 8's next command are recorded.
        assertEquals(List.of(0, 8, "next"), calls);
        // Slot 0 of page 1 holds the next button, so the off-hand (slot 40) now holds a button
        // item, and swapping it into slot 1 is cancelled.
        p.getInventory().setItem(40, menu.inventory.getItem(0));
        assertTrue(click(menu.inventory, 1, HOTBAR_SWAP));
        // Without the container flag, content clicks and shift-moves from the player's own
        // inventory are cancelled as well.
        menu.layout.flagContainer = false;
        assertTrue(click(menu.inventory, 2, PICKUP_ALL) && click(p.getInventory(), 0, MOVE_TO_OTHER_INVENTORY));
    }

    @Test
    public void buttonItemsCarryFormattedMetaAndTags() {
        PAbstractButton next = file("button", "next");
        ItemStack iS = next.getItemStack(p);
        ItemMeta iM = iS.getItemMeta();
        assertEquals("§aNext", iM.getDisplayName());
        assertEquals(List.of("§7go"), iM.getLore());
        // The custom model data of 100 and the three item flags don't come from the JSON, which
        // sets only name, lore and command.
        assertEquals(100, (int) iM.getCustomModelData());
        assertEquals(3, iM.getItemFlags().size());
        // The item carries its button, so getPButton maps it back to the same cached object; a
        // plain item maps to null and is not locked.
        assertSame(next, PAbstractButton.getPButton(iS));
        assertTrue(PAbstractButton.getLock(iS));
        ItemStack plain = item(1);
        assertNull(PAbstractButton.getPButton(plain));
        assertFalse(PAbstractButton.getLock(plain));
        assertNull(PAbstractButton.getCommand(null));
        PAbstractButton sell = file("button", "sell");
        iS = sell.getItemStack(p);
        // The amount comes from the JSON, and price 5 fills %sell_price% as 5.0.
        assertEquals(2, iS.getAmount());
        assertEquals(List.of("§75.0"), iS.getItemMeta().getLore());
        // With a sell item set, building twice must still give the same single lore line.
        sell.sellIS = item(1);
        sell.getItemStack(p);
        assertEquals(List.of("§75.0"), sell.getItemStack(p).getItemMeta().getLore());
    }

    @Test
    public void itemsAndReferencesWriteAndReadBack() throws IOException {
        Menu menu = new Menu();
        menu.content.add(item(4));
        menu.content.add(null);
        // The round trip goes through the shared mapper: items go through Base64, the null slot
        // stays null, and the layout reference resolves to the cached object.
        Menu read = PType.objectMapper.readValue(PType.objectMapper.writeValueAsString(menu), Menu.class);
        assertEquals(4, read.content.get(0).getAmount());
        assertNull(read.content.get(1));
        assertSame(menu.layout, read.layout);
    }
}
