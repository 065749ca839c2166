// Stand-in of Minecraft's CommandSourceStack: who runs a command, where, with which permission.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(Entity entity, ServerLevel level, int permission) {
        this.entity = entity;
        this.level = level;
        this.permission = permission;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayer */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored: Minecraft then also tells other operators and the log, and with
        // no entity it sends the message to the server console.
        if (entity != null) entity.m_213846_(message.get());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        if (entity != null) entity.m_213846_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
