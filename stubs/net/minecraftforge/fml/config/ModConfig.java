// Stand-in of Forge's ModConfig: a config spec registered by a mod.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** Forge's default file name: <mod id>-<type>.toml. */
    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }
}
