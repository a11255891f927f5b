package com.altemex.sim.http.agent;

/**
 * Result with no content, behind {@link AgentResult#EMPTY}.
 */
public class NullResult extends AgentResult {
}
