package com.example.villagerecruits.diplomacy;

import com.example.villagerecruits.faction.VillageFaction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Declared only; its own issue gives it its behaviour. */
public final class AssaultManager {

    private AssaultManager() {}

    public static void launch(ServerLevel level, VillageFaction attacker, BlockPos attackerCenter,
                              VillageFaction defender, BlockPos defenderCenter, boolean walk) {
    }
}
