// Stand-in of Minecraft's PreparableReloadListener; the stand-in server reloads synchronously.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {

    /** Stand-in's one-step reload: prepare, then apply, on the calling thread. */
    void reload(ResourceManager manager);
}
