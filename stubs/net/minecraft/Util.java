// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class Util {
    /** The background executor. The stand-in runs each task at once on the calling thread, so runs are repeatable. */
    private static final ExecutorService BACKGROUND = new AbstractExecutorService() {
        private volatile boolean shutdown;
        // Tasks still run after shutdown; a real pool rejects them.
        public void execute(Runnable r) { r.run(); }
        public void shutdown() { shutdown = true; }
        public List<Runnable> shutdownNow() { shutdown = true; return List.of(); }
        public boolean isShutdown() { return shutdown; }
        public boolean isTerminated() { return shutdown; }
        public boolean awaitTermination(long t, TimeUnit u) { return true; }
    };

    public static ExecutorService m_183991_() { return BACKGROUND; }
}
