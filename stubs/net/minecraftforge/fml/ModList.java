// Stand-in of Forge's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.List;

public class ModList {
    private static ModList current = new ModList(List.of());

    private final List<String> modIds;

    private ModList(List<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList get() {
        return current;
    }

    /** Stand-in: set by the loader once it knows the mods. */
    public static void setLoaded(List<String> modIds) {
        current = new ModList(List.copyOf(modIds));
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
