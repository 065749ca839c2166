// Stand-in of Minecraft's Inventory: a list of stacks, without slot limits.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    /** add */
    public boolean m_36054_(ItemStack stack) {
        // Always true here; Minecraft's returns false when the stack does not fit.
        items.add(stack);
        return true;
    }

    /** countItem */
    public int m_18947_(Item item) {
        int count = 0;
        for (ItemStack s : items) if (s.m_41720_() == item) count += s.m_41613_();
        return count;
    }
}
