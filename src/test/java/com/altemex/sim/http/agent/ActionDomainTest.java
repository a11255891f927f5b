package com.altemex.sim.http.agent;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Plain JVM: AD initialises here before any Builder has run. */
public class ActionDomainTest {

    @Test
    public void builderGivesTheRegisteredConstantWhenAdInitialisedFirst() {
        ActionDomain alarm = AD.ALARM;
        assertSame(alarm, new ActionDomain.Builder().action(AD.STR_ACTION_NOTIFY).domain(AD.STR_DOMAIN_ALARM).build());
        assertSame(AD.CHAT, new ActionDomain.Builder().action("chat").domain("chat").build());
    }
}
