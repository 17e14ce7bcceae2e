/*
 * Connects Bukkit player events to the menu each player has open, which is kept as inventory in
 * the player's PPlayer record. Quitting, dying or closing the menu's own Bukkit inventory all end
 * that menu through close(p), which saves its page and clears the record. Clicks are filtered
 * first: non-container menus and locked button items have the click cancelled, and then the menu's
 * trigger and, when the item carries one, its command run.
 */
package me.solvobex.siegecore.inventory;

import me.solvobex.siegecore.io.PType;
import me.solvobex.siegecore.item.PAbstractButton;
import me.solvobex.siegecore.player.PPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PInventoryListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {

        // get player
        Player p = e.getPlayer();

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if (pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if (pP == null) return;

        // check inventory
        if(pP.inventory == null) return;

        // close inventory
        pP.inventory.close(p);
    }

    /**
     * Death also ends the menu; open and the page methods refuse dead players, so a menu left open
     * could no longer turn pages.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {

        // get player
        Player p = e.getEntity();

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if (pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if (pP == null) return;

        // check inventory
        if(pP.inventory == null) return;

        // close inventory
        pP.inventory.close(p);
    }

    /**
     * Only the close of the exact Bukkit inventory the menu built counts; closing any other
     * inventory leaves the record in place.
     */
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {

        // check player
        if(!(e.getPlayer() instanceof Player)) return;

        // get player
        Player p = (Player) e.getPlayer();

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if (pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if (pP == null) return;

        // check inventory
        if(pP.inventory == null) return;

        // check inventory
        if(e.getInventory() != pP.inventory.inventory) return;

        // close inventory
        pP.inventory.close(p);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        // check player
        if(!(e.getWhoClicked() instanceof Player)) return;

        // get player
        Player p = (Player) e.getWhoClicked();

        // get type
        PType pT = PType.getPType(PPlayer.class);
        if (pT == null) return;

        // get player
        PPlayer pP = (PPlayer) pT.getPFileSafely(p.getUniqueId().toString());
        if (pP == null) return;

        // check inventory
        if(pP.inventory == null) return;

        // check inventory
        if(e.getClickedInventory() != pP.inventory.inventory) {
            // The click landed outside the menu, for example in the player's own inventory; a
            // shift-click there would move items into the menu, so it is blocked for non-container
            // layouts, while all other outside clicks pass.
            if(e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && !pP.inventory.layout.flagContainer) e.setCancelled(true);
            return;
        }

        // check container
        if(!pP.inventory.layout.flagContainer) {
            // Non-container menus cancel every click inside, but processing goes on so buttons
            // still fire.
            e.setCancelled(true);
        }

        // check lock
        if(PAbstractButton.getLock(e.getCurrentItem())) {
            // Button items carry a lock flag, so even container menus keep them from being taken.
            e.setCancelled(true);
        }
        // For a hotbar swap, a locked item in the clicker's off-hand also cancels the click.
        if(e.getAction() == InventoryAction.HOTBAR_SWAP) {
            if(PAbstractButton.getLock(e.getWhoClicked().getInventory().getItemInOffHand())) {
                e.setCancelled(true);
            }
        }

        // check action
        if(e.getAction() == InventoryAction.NOTHING) return;

        // The command is read before trigger runs, so it comes from the clicked item even if
        // trigger changes that slot; both calls below recheck pP.inventory in case trigger has
        // closed the menu.
        String command = PAbstractButton.getCommand(e.getCurrentItem());

        // trigger
        if(pP.inventory != null) pP.inventory.trigger(p, e.getSlot(), pP.inventory.inventory.getItem(e.getSlot()));

        // command
        if(command != null && pP.inventory != null) pP.inventory.command(p, command, pP.inventory.inventory.getItem(e.getSlot()));
    }
}
