// Stand-in of Forge's IEventBus, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    /** An object's @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);

    boolean post(Event event);
}
