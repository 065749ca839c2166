package com.example.villagerecruits.npcgroups;

import java.util.UUID;

/** Declared only; its own issue gives it its behaviour. */
public final class AttackGroupManager {

    private AttackGroupManager() {}

    public static VillageNPCGroupManager.NPCGroup getAttackGroupForRecruit(UUID recruit) {
        return null;
    }
}
