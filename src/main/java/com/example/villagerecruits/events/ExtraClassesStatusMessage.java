package com.example.villagerecruits.events;

/** Declared only; its own issue gives it its behaviour. */
public class ExtraClassesStatusMessage {
}
