/*
 * Registry of file types, each tying a plug-in and a folder name to a PFile subclass, with a cache
 * of loaded objects keyed by file id. getPFile serves the cache or reads and binds the JSON.
 * getPFileSafely also creates a default object when no file exists. unloadAll writes each cached
 * object back and empties the caches.
 */
package me.solvobex.siegecore.io;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import me.solvobex.lib.jackson.databind.ObjectMapper;
import me.solvobex.lib.jackson.databind.SerializationFeature;
import me.solvobex.siegecore.item.PAbstractButton;

import org.bukkit.plugin.java.JavaPlugin;

public class PType {

    /*
        properties
     */

    public static HashMap<String, PType> typeMap = new HashMap<>();
    /**
     * Turned off so that a class with no written properties, such as PPlayer with only a transient
     * field, is written as {} rather than failing.
     */
    public static ObjectMapper objectMapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    public String id;
    public String name;
    public JavaPlugin plugin;
    public Class<? extends PFile> clazz;
    public boolean isItem;
    public HashMap<String, PFile> fileMap = new HashMap<>();

    public PType(JavaPlugin plugin, String name, Class<? extends PFile> clazz) {
        // For example, plug-in SiegeCore with name button gives SiegeCore.button, which is the
        // prefix of every reference to a button file.
        this.id = plugin.getName() + "." + name;
        this.name = name;
        this.plugin = plugin;
        this.clazz = clazz;
        this.isItem = PAbstractButton.class.isAssignableFrom(clazz);
    }

    /*
        functions
     */

    public static void register(JavaPlugin plugin, String name, Class<? extends PFile> clazz) {
        PType pT = new PType(plugin, name, clazz);
        typeMap.put(pT.id, pT);
    }

    public static PType getPType(Class<?> clazz) {
        for(PType pT : typeMap.values()) {
            if(pT.clazz == clazz) return pT;
        }
        return null;
    }

    public static PType getPType(String id) {
        return typeMap.get(id);
    }

    // loaded file, else read from plugins/<plugin>/<name>/<id>.json
    public PFile getPFile(String id) {

        // check loaded
        PFile pF = this.fileMap.get(id);
        if(pF != null) return pF;

        // check file
        File file = this.getFile(id);
        // A missing file gives null without caching anything, so a later call looks on disk again.
        if(!file.isFile()) return null;

        // read
        try {
            pF = objectMapper.readValue(file, this.clazz);
            // Binding comes before finalizeDeserialization so that hook can already use id, file
            // and type.
            this.bind(pF, id);
            pF.finalizeDeserialization();
        } catch (IOException e) {
            this.plugin.getLogger().warning("Can't read " + file + ": " + e.getMessage());
            return null;
        }
        this.fileMap.put(id, pF);
        pF.load();
        return pF;
    }

    // loaded or read file, else a new one with its defaults if there's no file
    public PFile getPFileSafely(String id) {

        PFile pF = this.getPFile(id);
        // A file that exists but failed to read still gives null, so its content is not replaced
        // by defaults.
        if(pF != null || this.getFile(id).isFile()) return pF;

        try {
            pF = this.clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        this.bind(pF, id);
        pF.defaultValue();
        this.fileMap.put(id, pF);
        pF.load();
        return pF;
    }

    public File getFile(String id) {
        return new File(new File(this.plugin.getDataFolder(), this.name), id + ".json");
    }

    private void bind(PFile pF, String id) {
        pF.id = id;
        pF.file = this.getFile(id);
        pF.type = this;
    }

    // write every loaded file back to its JSON
    public static void unloadAll() {
        for(PType pT : typeMap.values()) {
            for(PFile pF : pT.fileMap.values()) {
                pF.unload();
                try {
                    pF.file.getParentFile().mkdirs();
                    objectMapper.writerWithDefaultPrettyPrinter().writeValue(pF.file, pF);
                } catch (IOException e) {
                    pT.plugin.getLogger().warning("Can't write " + pF.file + ": " + e.getMessage());
                }
            }
            // After clearing, getPFile reads from disk again, also for objects whose write failed.
            pT.fileMap.clear();
        }
    }
}
