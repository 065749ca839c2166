/*
 * Starts the host, types two commands with no recruit near, and checks the start-up line and both
 * "nobody near" replies.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModStartTest {

    @Test
    void modStartsAndItsCommandsAnswer() throws Exception {
        String out = Host.run("/vrclimb here", "/debugrecruit");
        assertTrue(out.contains("[VillageRecruits] Mod initialized."));
        assertTrue(out.contains("Nessun recruit entro 24 blocchi."));
        assertTrue(out.contains("Nessun recruit vicino!"));
    }
}
