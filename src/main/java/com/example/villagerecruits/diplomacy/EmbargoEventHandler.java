package com.example.villagerecruits.diplomacy;

/** Declared only; its own issue gives it its behaviour. */
public class EmbargoEventHandler {
}
