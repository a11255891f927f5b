package com.altemex.sim.http.agent;

/**
 * Agent result's action.
 */
public interface Action {

    /**
     * Default action.
     */
    Action DEFAULT = new DefaultAction();

    /**
     * Result object.
     */
    AgentResult getResult();

    /**
     * Action string.
     */
    String getActionName();

    /**
     * Domain string.
     */
    String getDomainName();

    /**
     * Retrieve {@link ActionDomain} from {@link Action} object.
     */
    ActionDomain getActionDomain();

    String getText();

    /**
     * Text of the command the action was made from.
     */
    String getContent();
}
