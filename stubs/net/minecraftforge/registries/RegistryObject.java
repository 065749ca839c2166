// Stand-in of Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final Supplier<T> value;

    /**
     * Forge's constructor is not public.
     */
    public RegistryObject(Supplier<T> value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value.get();
    }
}
