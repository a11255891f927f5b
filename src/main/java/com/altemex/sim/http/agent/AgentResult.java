package com.altemex.sim.http.agent;

/**
 * Base result of agent.
 */
public abstract class AgentResult {

    /**
     * Empty result.
     */
    public static final AgentResult EMPTY = new NullResult();

}
