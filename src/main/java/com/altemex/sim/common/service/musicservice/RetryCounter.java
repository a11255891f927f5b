/*
 * Counts attempts from 0 against a limit, with a default of 3. hasAttemptsLeft stays true while
 * count ≤ limit, so limit 2 passes at counts 0–2 and fails at 3.
 */
package com.altemex.sim.common.service.musicservice;

/**
 * Object which keeps count of retries
 */
final class RetryCounter {
    private final int limit;
    private int count;

    public RetryCounter() {
        this(3);
    }

    public RetryCounter(int maximumAttempts) {
        this.limit = maximumAttempts;
    }

    public void increment() {
        ++count;
    }

    public boolean hasAttemptsLeft() {
        return count <= limit;
    }

    public void reset() {
        count = 0;
    }

    public int getCount() {
        return count;
    }
}
