// Stand-in of Minecraft's Style: colour, italics and the click action of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, false, null);

    private final ChatFormatting color;
    private final boolean italic;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, boolean italic, ClickEvent clickEvent) {
        this.color = color;
        this.italic = italic;
        this.clickEvent = clickEvent;
    }

    /** withColor */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, italic, clickEvent);
    }

    /** withItalic */
    public Style m_131155_(Boolean italic) {
        // Null gives false here; Minecraft keeps null as unset, inheriting italics from the parent
        // text.
        return new Style(color, Boolean.TRUE.equals(italic), clickEvent);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, italic, clickEvent);
    }
}
