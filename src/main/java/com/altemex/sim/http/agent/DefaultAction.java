package com.altemex.sim.http.agent;

/**
 * Action with no name, domain or text; its result is {@link AgentResult#EMPTY}.
 */
public class DefaultAction implements Action {

    @Override
    public AgentResult getResult() {
        return AgentResult.EMPTY;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public String getDomainName() {
        return null;
    }

    @Override
    public ActionDomain getActionDomain() {
        return null;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }
}
