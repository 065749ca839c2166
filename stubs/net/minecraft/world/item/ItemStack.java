// Stand-in of Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** getCount */
    public int m_41613_() {
        return count;
    }
}
