/*
 * Writes a reference instead of the object's content, so a layout stores each button as its type
 * id and file id.
 */
package me.solvobex.siegecore.io.helper;

import java.io.IOException;

import me.solvobex.lib.jackson.core.JsonGenerator;
import me.solvobex.lib.jackson.databind.JsonSerializer;
import me.solvobex.lib.jackson.databind.SerializerProvider;
import me.solvobex.siegecore.io.PFile;

// a PFile reference as <type id>.<file id>
public class PFileIdSerializer extends JsonSerializer<PFile> {

    @Override
    public void serialize(PFile pF, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeString(pF.type.id + "." + pF.id);
    }
}
