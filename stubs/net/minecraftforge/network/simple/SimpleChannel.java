// Stand-in of Forge's SimpleChannel; no network, so nothing is ever sent.
package net.minecraftforge.network.simple;

import net.minecraft.resources.ResourceLocation;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }
}
