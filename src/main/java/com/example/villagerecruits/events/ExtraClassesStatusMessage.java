/*
 * On each login, sends a header line and then one line per optional mod. Each line carries a tick
 * and "disponibile" when that mod id is loaded, else a cross naming the missing mod.
 */
package com.example.villagerecruits.events;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/** Tells each player at login which optional extra troop classes the installed mods allow. */
public class ExtraClassesStatusMessage {

    /**
     * Runs for each player login, every time, with no state kept between logins.
     */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        player.m_213846_(Component.m_237113_("\u00a7e[VillageRecruits] Classi di truppe extra:"));
        status(player, "smallships", "Capitano");
        status(player, "siegeweapons", "Ingegnere d'assedio");
        status(player, "musketmod", "Moschettieri");
    }

    /**
     * Looks the mod id up in the loaded mod list when the message is built, so the result reflects
     * the mods actually running.
     */
    private static void status(Player player, String modId, String troop) {
        player.m_213846_(Component.m_237113_(ModList.get().isLoaded(modId)
                ? "\u00a7a\u2714 " + troop + ": disponibile"
                : "\u00a7c\u2716 " + troop + ": non disponibile (manca la mod " + modId + ")"));
    }
}
