/*
 * Base for objects that PType keeps as JSON. PType binds the transient id, file and type, then
 * calls finalizeDeserialization after a read or defaultValue for a new object, then load. It calls
 * unload right before each write.
 */
package me.solvobex.siegecore.io;

import java.io.File;
import java.io.IOException;

public abstract class PFile {

    // constructor
    public PFile(String id, File file, PType type) {
        this.id = id;
        this.file = file;
        this.type = type;
    }
    public PFile() { }

    /*
        properties
     */

    // runtime, the id is the file name
    public transient String id = null;
    public transient File file = null;
    public transient PType type = null;

    /*
        implements
     */

    public abstract void finalizeDeserialization() throws IOException;
    public abstract void defaultValue();
    public abstract void load();
    public abstract void unload();
}
