package jp.co.valvilio.shibuya.customer.app;

import dagger.ObjectGraph;

/**
 * Facade to the {@link ObjectGraph} that holds the application's global dependency graph.
 */
public class Services {

    private static ObjectGraph graph;

    private Services() {
    }

    /**
     * Replaces any existing graph; callers check isInitialized() first to keep one.
     */
    public static synchronized ObjectGraph create(Object module) {
        graph = ObjectGraph.create(module);
        return graph;
    }

    /**
     * Returns null until create() has run.
     */
    public static ObjectGraph getGlobalGraph() {
        return graph;
    }

    public static boolean isInitialized() {
        return graph != null;
    }
}
