/*
 * Turns a reference written by PFileIdSerializer back into the object it names, reading that
 * object through its type when it is not cached.
 */
package me.solvobex.siegecore.io.helper;

import java.io.IOException;

import me.solvobex.lib.jackson.core.JsonParser;
import me.solvobex.lib.jackson.databind.DeserializationContext;
import me.solvobex.lib.jackson.databind.JsonDeserializer;
import me.solvobex.siegecore.io.PFile;
import me.solvobex.siegecore.io.PType;

public class PFileIdDeserializer extends JsonDeserializer<PFile> {

    @Override
    public PFile deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

        String reference = p.getValueAsString();
        // Splits at the last dot: SiegeCore.button.next gives type SiegeCore.button and file next.
        // With no dot, the type id is empty and the lookup fails.
        int index = reference.lastIndexOf('.');

        PType pT = PType.getPType(reference.substring(0, Math.max(index, 0)));
        PFile pF = pT == null ? null : pT.getPFile(reference.substring(index + 1));
        if(pF == null) throw ctxt.weirdStringException(reference, PFile.class, "unknown type or file");

        return pF;
    }
}
