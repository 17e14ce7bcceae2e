// Bukkit API stand-in.
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.HashMap;

import org.bukkit.NamespacedKey;

/**
 * Type argument is ignored here; Bukkit checks it and throws on a mismatch.
 */
public class PersistentDataContainer implements Serializable {

    private final HashMap<String, Object> values = new HashMap<>();

    public <Z> void set(NamespacedKey key, PersistentDataType<Z> type, Z value) { values.put(key.toString(), value); }

    @SuppressWarnings("unchecked")
    public <Z> Z get(NamespacedKey key, PersistentDataType<Z> type) { return (Z) values.get(key.toString()); }

    @Override
    public PersistentDataContainer clone() {
        PersistentDataContainer container = new PersistentDataContainer();
        container.values.putAll(values);
        return container;
    }
}
