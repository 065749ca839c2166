// Stand-in of Minecraft's EntityType: id, name, category and factory of a kind of entity.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();

    /** VILLAGER */
    public static final EntityType<Villager> f_20492_ = new EntityType<>("minecraft:villager", "Villager", MobCategory.MISC, Villager::new);
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("minecraft:zombie", "Zombie", MobCategory.MONSTER, Zombie::new);
    /** PLAYER */
    public static final EntityType<Player> f_20532_ = new EntityType<>("minecraft:player", "Player", MobCategory.MISC, null);

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final String id;
    private final String name;
    private final MobCategory category;
    private final EntityFactory<T> factory;

    public EntityType(String id, String name, MobCategory category, EntityFactory<T> factory) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.factory = factory;
        // Registers itself on construction; Minecraft registers types in its entity-type registry
        // instead.
        BY_ID.put(id, this);
    }

    /** byString */
    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(BY_ID.get(id));
    }

    /** create */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** getDescription */
    public Component m_20676_() {
        // A literal English name here, where Minecraft returns a translatable component.
        return Component.m_237113_(name);
    }

    @Override
    public String toString() {
        return id;
    }
}
