// Stand-in of Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    /** create */
    static RandomSource m_216327_() {
        Random random = new Random();
        return random::nextInt;
    }

    /** nextInt */
    int m_188503_(int bound);
}
