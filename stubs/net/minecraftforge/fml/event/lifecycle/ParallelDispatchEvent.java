// Stand-in of Forge's ParallelDispatchEvent, for running the Grand Piano mod here (Forge can't be had).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        // This future never completes, even after the work runs; Forge's completes once the work
        // has run.
        return new CompletableFuture<>();
    }

    /** The host runs the enqueued work once every listener has seen the event. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
