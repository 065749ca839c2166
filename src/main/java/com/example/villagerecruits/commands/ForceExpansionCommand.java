package com.example.villagerecruits.commands;

import net.minecraftforge.event.RegisterCommandsEvent;

/** Declared only; its own issue gives it its behaviour. */
public class ForceExpansionCommand {

    public static void register(RegisterCommandsEvent event) {
    }
}
