// Stand-in of Minecraft's SimpleJsonResourceReloadListener: reads every JSON file of one folder.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final ProfilerFiller PROFILER = new ProfilerFiller() {};
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** prepare: file id (namespace:path without folder and .json) to its parsed JSON. */
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        String prefix = directory + "/";
        for (Map.Entry<ResourceLocation, Path> e : manager.m_214159_(directory, id -> id.toString().endsWith(".json")).entrySet()) {
            String id = e.getKey().toString();
            int colon = id.indexOf(':');
            String path = id.substring(colon + 1 + prefix.length(), id.length() - ".json".length());
            try (Reader reader = Files.newBufferedReader(e.getValue())) {
                out.put(new ResourceLocation(id.substring(0, colon), path), gson.fromJson(reader, JsonElement.class));
            } catch (IOException | RuntimeException ex) {
                // Printed to standard output here; Minecraft logs the failure as an error and
                // skips the file.
                System.out.println("Couldn't parse data file " + id + ": " + ex.getMessage());
            }
        }
        return out;
    }

    /** apply */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        // Both steps run at once on the caller's thread; Minecraft prepares off the main thread.
        m_5787_(m_5944_(manager, PROFILER), manager, PROFILER);
    }
}
