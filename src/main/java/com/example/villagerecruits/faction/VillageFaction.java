package com.example.villagerecruits.faction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/** One village faction: its centres and its economy. The id is also its scoreboard team name. */
public class VillageFaction {

    /**
     * Used both as the registry key and as the scoreboard team name.
     */
    public final String id;
    public BlockPos center;
    public final List<BlockPos> additionalCenters = new ArrayList<>();

    /** Tick of the 3000-tick economy cycle at which this faction is paid; -1 until drawn. */
    public int economyOffset = -1;
    /**
     * Counters start at 0.
     */
    public int workers = 0;
    public int economyPoints = 0;
    public int expansionPoints = 0;

    public VillageFaction(String id, BlockPos center) {
        this.id = id;
        this.center = center;
    }
}
