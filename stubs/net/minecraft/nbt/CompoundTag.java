// Stand-in of Minecraft's CompoundTag: named values; a missing key reads as "", false or 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** getString */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        // Only a stored boolean reads true; in Minecraft booleans are bytes, so a nonzero number
        // under the key also reads true.
        return values.get(key) instanceof Boolean b && b;
    }

    /** getLong */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }
}
