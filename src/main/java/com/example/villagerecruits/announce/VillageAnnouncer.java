/*
 * Builds coloured chat announcements for diplomacy changes, assaults and conquests, and hands each
 * one to the server through broadcast. Every public method first checks the master announcement
 * switch and its own category switch in VRConfig, then drops the call on null inputs. Faction ids
 * become display names through the level's team of that name. Before sending, withHint can append
 * a dark-gray note.
 */
package com.example.villagerecruits.announce;

import com.example.villagerecruits.config.VRConfig;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Holds only static methods, and the private constructor blocks instantiation.
 */
public final class VillageAnnouncer {

    private VillageAnnouncer() {}

    /**
     * The faction arguments are ids, not display names, and factionDisplayName resolves them on
     * each call.
     */
    public static void announceDiplomacy(ServerLevel level, String factionA, String factionB, RecruitsDiplomacyManager.DiplomacyStatus status) {
        if (!VRConfig.COMMON.ANNOUNCE_ENABLED.get() || !VRConfig.COMMON.ANNOUNCE_DIPLOMACY.get()) return;
        if (level == null || factionA == null || factionB == null || status == null) return;

        Component a = factionDisplayName(level, factionA);
        Component b = factionDisplayName(level, factionB);

        MutableComponent msg;
        // ENEMY and ALLY get their own wording, and any other status falls to the default branch
        // and is announced as peace.
        switch (status) {
            case ENEMY -> msg = Component.m_237113_("\u2694 [Diplomacy] ").m_130940_(ChatFormatting.RED)
                    .m_7220_(a.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" has declared war on ").m_130940_(ChatFormatting.RED))
                    .m_7220_(b.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_("!").m_130940_(ChatFormatting.RED));
            case ALLY -> msg = Component.m_237113_("\u2764 [Diplomacy] ").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(a.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" and ").m_130940_(ChatFormatting.GREEN))
                    .m_7220_(b.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" have formed an alliance.").m_130940_(ChatFormatting.GREEN));
            default -> msg = Component.m_237113_("[Diplomacy] ").m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(a.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" and ").m_130940_(ChatFormatting.YELLOW))
                    .m_7220_(b.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" have made peace.").m_130940_(ChatFormatting.YELLOW));
        }
        broadcast(level, withHint(msg));
    }

    /**
     * Unlike announceConquest, a null defenderCenter cancels the whole announcement, because the
     * coordinates are part of the sentence.
     */
    public static void announceAttack(ServerLevel level, String attacker, String defender, BlockPos defenderCenter) {
        if (!VRConfig.COMMON.ANNOUNCE_ENABLED.get() || !VRConfig.COMMON.ANNOUNCE_ATTACKS.get()) return;
        if (level == null || attacker == null || defender == null || defenderCenter == null) return;

        MutableComponent msg = Component.m_237113_("\u2694 [War] ").m_130940_(ChatFormatting.GOLD)
                .m_7220_(factionDisplayName(level, attacker).m_6881_().m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(" is launching an assault on ").m_130940_(ChatFormatting.GOLD))
                .m_7220_(factionDisplayName(level, defender).m_6881_().m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(" at ").m_130940_(ChatFormatting.GOLD))
                .m_7220_(Component.m_237113_("[" + defenderCenter.m_123341_() + ", " + defenderCenter.m_123343_() + "]").m_130940_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_("!").m_130940_(ChatFormatting.GOLD));
        broadcast(level, withHint(msg));
    }

    public static void announceConquest(ServerLevel level, String oldOwner, String newOwner, BlockPos center) {
        if (!VRConfig.COMMON.ANNOUNCE_ENABLED.get() || !VRConfig.COMMON.ANNOUNCE_CONQUEST.get()) return;
        // center is not checked here, so a null center only drops the location part below.
        if (level == null || oldOwner == null || newOwner == null) return;

        MutableComponent msg = Component.m_237113_("\u2620 [Conquest] ").m_130940_(ChatFormatting.DARK_RED)
                .m_7220_(factionDisplayName(level, newOwner).m_6881_().m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_(" has conquered a village from ").m_130940_(ChatFormatting.RED))
                .m_7220_(factionDisplayName(level, oldOwner).m_6881_().m_130940_(ChatFormatting.WHITE));
        // Without a center the message reads "X has conquered a village from Y!" with no location.
        if (center != null) {
            msg.m_7220_(Component.m_237113_(" at ").m_130940_(ChatFormatting.RED))
                    .m_7220_(Component.m_237113_("[" + center.m_123341_() + ", " + center.m_123343_() + "]").m_130940_(ChatFormatting.YELLOW));
        }
        // The closing "!" is added after the optional location, so it ends the sentence in both
        // cases.
        msg.m_7220_(Component.m_237113_("!").m_130940_(ChatFormatting.RED));
        broadcast(level, withHint(msg));
    }

    private static MutableComponent withHint(MutableComponent msg) {
        // With the hint switch off, the message passes through unchanged.
        if (!VRConfig.COMMON.ANNOUNCE_SHOW_HINT.get()) return msg;
        return msg.m_7220_(Component.m_237113_(" (you can disable these messages in the config)")
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY).m_131155_(true)));
    }

    private static void broadcast(ServerLevel level, Component msg) {
        MinecraftServer server = level.m_7654_();
        // With no server there is nowhere to send, so the announcement is silently dropped.
        if (server == null) return;
        server.m_6846_().m_240416_(msg, false);
    }

    private static Component factionDisplayName(ServerLevel level, String factionID) {
        PlayerTeam team = level.m_6188_().m_83489_(factionID);
        // When no team exists under the id, the raw id is shown as plain text, so announcements
        // still work for factions without a team.
        return team != null ? team.m_83364_() : Component.m_237113_(factionID);
    }
}
