// Stand-in of Minecraft's Entity: a thing at a position in a level; no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;

import java.util.UUID;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final RandomSource random = RandomSource.m_216327_();
    private double x, y, z;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return uuid.toString();
    }

    /** getScoreboardName */
    public String m_6302_() {
        return m_20149_();
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** getBoundingBox: 0.6 wide, 1.8 high. */
    public AABB m_20191_() {
        // Every entity gets a 0.6 by 1.8 box here, while Minecraft sizes it from the entity type's
        // dimensions.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /** distanceToSqr */
    public double m_20280_(Entity o) {
        return m_20275_(o.x, o.y, o.z);
    }

    /** distanceToSqr */
    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getName */
    public Component m_7755_() {
        // Always the type's name; Minecraft returns a custom name first when one is set.
        return type.m_20676_();
    }

    /** getTeam */
    public Team m_5647_() {
        return level.m_6188_().m_83500_(m_6302_());
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** discard */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** sendSystemMessage: only players read it. */
    public void m_213846_(Component message) {
    }

    /** Forge: data kept with the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
