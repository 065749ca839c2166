// Stand-in of Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {

    /** An instance registers its instance @SubscribeEvent methods, a Class its static ones. */
    void register(Object target);

    /** Calls every listener of the event's type; true when the event ends cancelled. */
    boolean post(Event event);
}
