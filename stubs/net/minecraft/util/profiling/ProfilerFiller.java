// Stand-in of Minecraft's ProfilerFiller; the stand-in server profiles nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
