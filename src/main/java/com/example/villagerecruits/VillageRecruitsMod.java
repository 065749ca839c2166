/*
 * Boots the mod. The constructor attaches the block, item and block-entity registers to the mod
 * event bus, then registers the common config and the network channel. It then subscribes a set of
 * handler objects, plus this instance, to the Forge event bus. The instance itself handles only
 * two game events: command registration, where each command class adds its commands, and server
 * shutdown, where the faction manager is reset.
 */
package com.example.villagerecruits;

import com.example.villagerecruits.commands.ClimbTestCommand;
import com.example.villagerecruits.commands.DebugCombatCommand;
import com.example.villagerecruits.commands.DebugRecruitCommand;
import com.example.villagerecruits.commands.ForceAttackCommand;
import com.example.villagerecruits.commands.ForceExpansionCommand;
import com.example.villagerecruits.commands.JoinAssaultCommand;
import com.example.villagerecruits.commands.JoinDefenseCommand;
import com.example.villagerecruits.commands.SpawnerCommandEvents;
import com.example.villagerecruits.commands.VRCentersCommand;
import com.example.villagerecruits.commands.VillageCenterCommand;
import com.example.villagerecruits.commands.VillageLeaderCommand;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.diplomacy.EmbargoEventHandler;
import com.example.villagerecruits.events.DatapackReloadEvents;
import com.example.villagerecruits.events.ExtraClassesStatusMessage;
import com.example.villagerecruits.events.RecruitFallDamageFix;
import com.example.villagerecruits.events.RecruitVillageEvents;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.network.VRNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(VillageRecruitsMod.MODID)
public class VillageRecruitsMod {

    public static final String MODID = "village_recruits";

    public VillageRecruitsMod() {

        // Deferred registers and other lifecycle listeners belong on this mod-specific bus, not on
        // MinecraftForge.EVENT_BUS, and the comments below keep the two apart.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // REGISTRI, vincolati al ModEventBus.
        ModBlocks.BLOCKS.register(modBus);

        ModItems.ITEMS.register(modBus);

        ModBlockEntities.BLOCK_ENTITIES.register(modBus);

        // Configurazione.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VRConfig.COMMON_SPEC);

        // Canale di rete VR.
        VRNetwork.register();

        // EVENTI GENERALI (NON registrati sul ModBus).
        MinecraftForge.EVENT_BUS.register(new RecruitVillageEvents());
        MinecraftForge.EVENT_BUS.register(new SpawnerCommandEvents());

        MinecraftForge.EVENT_BUS.register(new EmbargoEventHandler());
        MinecraftForge.EVENT_BUS.register(new ExtraClassesStatusMessage());
        MinecraftForge.EVENT_BUS.register(new RecruitFallDamageFix());
        MinecraftForge.EVENT_BUS.register(new DatapackReloadEvents());

        // Needed for onServerStopped and onRegisterCommands: they are instance methods, so they
        // only fire once this object is registered.
        MinecraftForge.EVENT_BUS.register(this);

        System.out.println("[VillageRecruits] Mod initialized.");
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {

        // Runs after the server has stopped and resets VillageFactionManager through clearAll.
        VillageFactionManager.clearAll();
    }

    // COMANDI VR
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Forge calls this each time commands are registered, and every command class adds itself
        // here, so a new command only exists once it is added to this list.
        VillageCenterCommand.register(event);
        ForceAttackCommand.register(event);
        JoinAssaultCommand.register(event);
        JoinDefenseCommand.register(event);
        VillageLeaderCommand.register(event);
        ForceExpansionCommand.register(event);
        DebugRecruitCommand.register(event);

        DebugCombatCommand.register(event);

        // This one takes the dispatcher directly instead of the event.
        VRCentersCommand.register(event.getDispatcher());

        ClimbTestCommand.register(event);
    }
}
