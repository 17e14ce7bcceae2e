/*
 * Reads back what ItemStackSerializer writes. The JSON string is Base64-decoded, one object is
 * read from Bukkit's object input stream, and it is cast to ItemStack. A missing class is rethrown
 * as IOException so Jackson treats it as a read error.
 */
package me.solvobex.siegecore.io.helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import me.solvobex.lib.jackson.core.JsonParser;
import me.solvobex.lib.jackson.databind.DeserializationContext;
import me.solvobex.lib.jackson.databind.JsonDeserializer;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;

public class ItemStackDeserializer extends JsonDeserializer<ItemStack> {

    @Override
    public ItemStack deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        byte[] bytes = Base64.getDecoder().decode(p.getValueAsString());
        try(BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (ItemStack) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
