/*
 * Creates the mod's single network channel, named "main" under the mod id. register must run
 * before CHANNEL is read, since it stays null until then.
 */
package com.example.villagerecruits.network;

import com.example.villagerecruits.VillageRecruitsMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's network channel; no messages are registered on it yet. */
public final class VRNetwork {

    /**
     * The channel version; both client and server accept only a peer reporting exactly this value.
     */
    private static final String PROTOCOL = "1";

    public static SimpleChannel CHANNEL;

    private VRNetwork() {}

    public static void register() {
        // Replaces CHANNEL on each call.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(VillageRecruitsMod.MODID, "main"),
                () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);
    }
}
