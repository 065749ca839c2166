// Stand-in of Forge's DeferredRegister: its entries are registered once it joins the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private IEventBus bus;

    private DeferredRegister(IForgeRegistry<T> registry) {
        this.registry = registry;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry);
    }

    /**
     * Only stores bus; Forge subscribes.
     */
    public void register(IEventBus bus) {
        this.bus = bus;
    }
}
