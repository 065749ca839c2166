// Stand-in of Forge's ModLoadingContext: the mod being constructed and the configs it registers.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

public class ModLoadingContext {
    private static ModLoadingContext current = new ModLoadingContext("minecraft");

    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    /** Stand-in: the loader starts constructing this mod. */
    public static void begin(String modId) {
        current = new ModLoadingContext(modId);
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    /** Stand-in: the configs registered so far, for the loader to load. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
