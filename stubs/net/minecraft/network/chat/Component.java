// Stand-in of Minecraft's Component: text with a style and appended siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** copy */
    MutableComponent m_6881_();
}
