package com.example.villagerecruits.events;

import com.example.villagerecruits.api.DatapackStructureLoader;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Adds the datapack structure loader to the server's reload listeners. */
public class DatapackReloadEvents {

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new loader instance is added every time the event fires.
        event.addListener(new DatapackStructureLoader());
    }
}
