// Stand-in of Minecraft's ResourceManager: the files of the datapacks in <world>/datapacks/*/data.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class ResourceManager {
    private final Path datapacks;

    public ResourceManager(Path datapacks) {
        this.datapacks = datapacks;
    }

    /** listResources: every file under data/<namespace>/<folder> of every pack, by namespace:folder/path. */
    public Map<ResourceLocation, Path> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        if (!Files.isDirectory(datapacks)) return found;
        try (Stream<Path> files = Files.walk(datapacks)) {
            files.filter(Files::isRegularFile).forEach(file -> {
                Path rel = datapacks.relativize(file);
                // <pack>/data/<namespace>/<folder>/...
                if (rel.getNameCount() < 5 || !rel.getName(1).toString().equals("data")
                        || !rel.getName(3).toString().equals(folder)) return;
                // folder is matched as one path element, so a nested folder such as tags/items
                // finds nothing here, unlike in Minecraft.
                String path = rel.subpath(3, rel.getNameCount()).toString().replace('\\', '/');
                ResourceLocation id = new ResourceLocation(rel.getName(2).toString(), path);
                if (filter.test(id)) found.put(id, file);
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
