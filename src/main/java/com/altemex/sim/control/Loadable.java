package com.altemex.sim.control;

/**
 * Start-up steps of the SDK parts that IMManager.init runs. Each part overrides the steps it
 * has; the others do nothing and report ready.
 */
public interface Loadable {

    default void init() {
    }

    default void initialize2() {
    }

    default void prepare() {
    }

    default void load() {
    }

    default void unload() {
    }

    default void start() {
    }

    default void setAudioSource() {
    }

    default boolean isLoaded() {
        return true;
    }

    default boolean isReady() {
        return true;
    }
}
