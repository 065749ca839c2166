// Stand-in of a dedicated server with Forge: finds and constructs the mod, runs one flat
// overworld with one player, Dev, and reads that player's typed lines from standard input.
package net.minecraft.server.dedicated;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.init.ModEntityTypes;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class ConsoleHost {
    private final Path workDir;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.m_129783_();
    private final ServerPlayer dev;
    private final CommandSourceStack devSource;
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        ConsoleHost host = start(Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.line(line);
        host.stop();
    }

    /** Loads the mod as Forge does and starts the server in the given working folder. */
    public static ConsoleHost start(Path workDir) throws Exception {
        MinecraftForge.EVENT_BUS.clear();
        loadMod(workDir);
        return new ConsoleHost(workDir);
    }

    private ConsoleHost(Path workDir) {
        this.workDir = workDir;
        FactionEvents.recruitsDiplomacyManager = new RecruitsDiplomacyManager();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        reloadListeners.addAll(reload.getListeners());
        reload();
        dev = new ServerPlayer(level, "Dev");
        dev.m_6034_(0, 64, 0);
        devSource = new CommandSourceStack(dev, level, 4);
        level.m_7967_(dev);
        server.m_6846_().m_11314_().add(dev);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(dev));
    }

    private static void loadMod(Path workDir) throws Exception {
        URL toml = ConsoleHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String modId;
        try (Reader r = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            UnmodifiableConfig mods = ((List<UnmodifiableConfig>) new TomlParser().parse(r).get("mods")).get(0);
            modId = mods.get("modId");
        }
        ModList.setLoaded(List.of(modId, "recruits"));
        ModEntityTypes.RECRUIT.get(); // the Recruits mod registers its entity types at start
        ModLoadingContext.begin(modId);
        Path root = classRoot(toml);
        Class<?> modClass = null;
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
        }
        for (String name : classNames) {
            Class<?> c = Class.forName(name, false, ConsoleHost.class.getClassLoader());
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only FORGE-bus subscribers are registered and nested classes are skipped; Forge also
            // registers MOD-bus subscribers on the mod's own bus and scans nested classes.
            if (sub != null && sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) MinecraftForge.EVENT_BUS.register(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        modClass.getConstructor().newInstance();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // Every config is read from the config folder here; Forge keeps SERVER configs in the
            // world's serverconfig folder.
            Path file = workDir.resolve("config").resolve(config.getFileName());
            config.getSpec().load(Files.exists(file) ? readToml(file) : null);
        }
    }

    private static UnmodifiableConfig readToml(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file)) {
            return new TomlParser().parse(r);
        }
    }

    private static Path classRoot(URL toml) throws URISyntaxException {
        return Path.of(toml.toURI()).getParent().getParent();
    }

    public ServerLevel level() {
        return level;
    }

    /** One typed line, then one server tick. */
    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                w[0] = w[0].substring(1);
                if (!vanillaCommand(w)) server.m_129892_().m_230957_(devSource, line);
            } else if (w.length == 2 && (w[0].equals("use") || w[0].equals("hit"))) {
                click(w[0], w[1]);
            } else if (!line.isBlank()) {
                tell("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            tell("Error: " + e);
        }
        tick();
    }

    private void tell(String text) {
        dev.m_213846_(Component.m_237113_(text));
    }

    private boolean vanillaCommand(String[] w) {
        switch (w[0] + " " + w.length) {
            case "summon 5", "summon 6" -> {
                Optional<EntityType<?>> type = EntityType.m_20632_(w[1]);
                Entity e = type.isEmpty() ? null : type.get().m_20615_(level);
                if (e == null) {
                    tell("Can't summon " + w[1]);
                    return true;
                }
                e.m_6034_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                // A sixth word owned is not vanilla /summon syntax, where a sixth argument would
                // be NBT; here it makes a recruit owned by Dev.
                if (w.length == 6 && w[5].equals("owned") && e instanceof AbstractRecruitEntity r) {
                    r.setIsOwned(true);
                    r.setOwnerUUID(Optional.of(dev.m_20148_()));
                }
                if (level.m_7967_(e)) tell("Summoned new " + e.m_7755_().getString());
            }
            case "tp 4" -> {
                dev.m_6021_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                tell("Teleported Dev to " + w[1] + ", " + w[2] + ", " + w[3]);
            }
            case "team 3" -> {
                if (w[1].equals("add")) {
                    level.m_6188_().m_83492_(w[2]);
                    tell("Created team [" + w[2] + "]");
                } else if (w[1].equals("join") && level.m_6188_().m_83489_(w[2]) != null) {
                    level.m_6188_().m_6546_(dev.m_6302_(), level.m_6188_().m_83489_(w[2]));
                    tell("Added Dev to team [" + w[2] + "]");
                } else {
                    tell("Unknown team '" + w[2] + "'");
                }
            }
            case "fill 8" -> {
                // Any block other than minecraft:air is placed as stone, and there is none of the
                // size limit that vanilla /fill has.
                BlockState state = (w[7].equals("minecraft:air") ? Blocks.f_50016_ : Blocks.f_50069_).m_49966_();
                int[] c = new int[6];
                for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(w[i + 1]);
                int n = 0;
                for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
                    for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                        for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++, n++)
                            level.m_46597_(new BlockPos(x, y, z), state);
                // n counts every position in the box; vanilla /fill counts only blocks that
                // changed.
                tell("Successfully filled " + n + " block(s)");
            }
            case "reload 1" -> {
                tell("Reloading!");
                reload();
            }
            case "tick 3" -> {
                int n = Integer.parseInt(w[2]);
                for (int i = 0; i < n; i++) tick();
                tell("Stepping " + n + " tick(s)");
            }
            case "clear 4" -> {
                // Only bread is counted; any other item id reports 0 here, while vanilla /clear
                // with count 0 counts the named item.
                int count = w[2].equals("minecraft:bread") ? dev.m_150109_().m_18947_(Items.f_42406_) : 0;
                tell("Found " + count + " matching item(s) on player Dev");
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private void click(String action, String typeId) {
        Entity target = null;
        for (Entity e : level.m_8583_()) {
            if (e != dev && e.m_6095_().toString().equals(typeId)
                    && (target == null || e.m_20280_(dev) < target.m_20280_(dev))) target = e;
        }
        if (target == null) {
            tell("No " + typeId + " to " + action);
        } else if (action.equals("use")) {
            boolean refused = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(dev, target));
            if (!refused && target instanceof Villager) tell("Trading with " + target.m_7755_().getString() + " opened");
        } else if (target instanceof LivingEntity living) {
            // No AttackEntityEvent is posted before the damage, unlike Forge's player attack, so
            // handlers of that event never see this hit.
            living.m_6469_(new DamageSource(dev), 1.0F);
            tell("Dev hit " + target.m_7755_().getString());
        }
    }

    private void reload() {
        ResourceManager manager = new ResourceManager(workDir.resolve("world").resolve("datapacks"));
        for (PreparableReloadListener l : reloadListeners) l.reload(manager);
    }

    /** One server tick: Forge's tick events, then every mob's goals. */
    public void tick() {
        level.advanceTime();
        // Both tick events fire before any goals run; in Forge START comes before the level and
        // its entities tick, and END after.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        for (Entity e : level.m_8583_()) {
            if (e instanceof Mob mob && mob.m_6084_()) {
                mob.f_21345_.m_25373_();
                mob.f_21346_.m_25373_();
            }
        }
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }
}
