/*
 * Lets an ItemStack, meta included, be stored in a JSON file as one string that
 * ItemStackDeserializer turns back into an item.
 */
package me.solvobex.siegecore.io.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import me.solvobex.lib.jackson.core.JsonGenerator;
import me.solvobex.lib.jackson.databind.JsonSerializer;
import me.solvobex.lib.jackson.databind.SerializerProvider;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectOutputStream;

// an ItemStack as Base64 of the server's object stream
public class ItemStackSerializer extends JsonSerializer<ItemStack> {

    @Override
    public void serialize(ItemStack iS, JsonGenerator gen, SerializerProvider provider) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed, which flushes it, before the bytes are taken; reading the array
        // inside the block could miss buffered data.
        try(BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(iS);
        }
        gen.writeString(Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }
}
