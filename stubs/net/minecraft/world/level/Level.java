// Stand-in of Minecraft's Level: a flat world (stone at y <= 63, air above, plus blocks that are
// set) and the entities in it, found by box queries.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class Level {
    private static final int MIN_Y = -64;

    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> setBlocks = new HashMap<>();
    private long gameTime;

    /** getServer */
    public abstract MinecraftServer m_7654_();

    /** getScoreboard */
    public Scoreboard m_6188_() {
        return m_7654_().m_129896_();
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** Stand-in: one tick of game time. */
    public void advanceTime() {
        // Time moves only when this is called; Minecraft advances it every tick.
        gameTime++;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState set = setBlocks.get(pos);
        if (set != null) return set;
        return (pos.m_123342_() <= 63 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        setBlocks.put(pos, state);
        return true;
    }

    /** getHeight: the y above the highest block that is not air. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = 63;
        for (BlockPos p : setBlocks.keySet()) top = Math.max(top, p.m_123342_());
        for (int y = top; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return MIN_Y;
    }

    /** addFreshEntity: Forge's EntityJoinLevelEvent may refuse it. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Stand-in: an entity leaves the level. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
}
