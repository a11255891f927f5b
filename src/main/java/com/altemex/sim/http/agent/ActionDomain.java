/*
 * Turns an agent request into a typed result. An ActionDomain pairs an action string and a domain
 * string with integer codes looked up in static indexes, and parse feeds the request JSON through
 * the resultType and adjust hooks that subclasses override. ActionRegistry fills the indexes and
 * the table of predefined constants once, lazily, by reading AD. Builder makes an instance and
 * swaps it for the registered constant when an equal one exists, so callers get that constant's
 * parsing behaviour.
 */
package com.altemex.sim.http.agent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.altemex.sim.http.bean.AgentRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Action, domain and structure of agent response.
 */
public class ActionDomain {

    /**
     * These tables are shared by all instances and written only through ensureLoaded; the instance
     * table maps each registered constant to itself.
     */
    private static final Map<String, Integer> actionIndex = new HashMap<>();
    private static final Map<String, Integer> domainIndex = new HashMap<>();
    private static final Map<ActionDomain, ActionDomain> instances = new HashMap<>();
    /**
     * Volatile, together with the synchronized loader, keeps loading to a single run until Builder
     * clears the flag to force a reload.
     */
    private static volatile boolean loaded = false;

    public final String actionStr;
    public final String domainStr;

    public final int action;
    public final int domain;

    /**
     * Both strings are required. A string missing from its index yields code -1 rather than an
     * exception, so unknown pairs can still be built and compared.
     */
    ActionDomain(String action, String domain) {
        if (action == null) {
            throw new NullPointerException("action mustn't be null!");
        }
        if (domain == null) {
            throw new NullPointerException("domain mustn't be null!");
        }
        ensureLoaded();
        this.actionStr = action;
        this.domainStr = domain;
        Integer h = actionIndex.get(action);
        this.action = h == null ? -1 : h;
        h = domainIndex.get(domain);
        this.domain = h == null ? -1 : h;
    }

    /**
     * The tables are marked loaded even when reflection fails. A failed load is therefore not
     * retried by later constructors, and it keeps whatever entries were added before the failure.
     */
    private static synchronized void ensureLoaded() {
        if (!loaded) {
            try {
                ActionRegistry.load(actionIndex, domainIndex, instances);
                loaded = true;
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            } finally {
                loaded = true;
            }
        }
    }

    private static final Gson gson = new GsonBuilder().create();

    public final AgentResult parse(AgentRequest request) {
        com.google.gson.JsonObject content = request.getContent();
        com.google.gson.JsonObject infos = request.getInfos();
        // Notify actions carry their payload in infos, not content. getAction must not return
        // null, because this call sits outside the try.
        if (request.getAction().equals(AD.STR_ACTION_NOTIFY)) {
            content = infos;
        }
        if (content != null) {
            try {
                // Any failure in parsing or in adjust, including a wrong cast inside adjust,
                // yields EMPTY instead of propagating.
                return adjust(gson.fromJson(content, resultType()));
            } catch (JsonSyntaxException e) {
                return AgentResult.EMPTY;
            } catch (RuntimeException ex) {
                return AgentResult.EMPTY;
            }
        }
        return AgentResult.EMPTY;
    }

    protected Class<? extends AgentResult> resultType() {
        return AgentResult.class;
    }

    protected AgentResult adjust(AgentResult result) {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActionDomain)) return false;

        ActionDomain that = (ActionDomain) o;

        // Equality and the hash both use all four fields, so two instances built from the same
        // strings match, and the lookup in Builder finds the registered constant.
        if (action != that.action) return false;
        if (domain != that.domain) return false;
        if (actionStr != null ? !actionStr.equals(that.actionStr) : that.actionStr != null)
            return false;
        return domainStr != null ? domainStr.equals(that.domainStr) : that.domainStr == null;

    }

    @Override
    public int hashCode() {
        int result = actionStr != null ? actionStr.hashCode() : 0;
        result = 31 * result + (domainStr != null ? domainStr.hashCode() : 0);
        result = 31 * result + action;
        result = 31 * result + domain;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ActionDomain {");
        sb.append("mActionStr ='").append(actionStr).append('\'');
        sb.append(", mDomainStr ='").append(domainStr).append('\'');
        sb.append(", mAction =").append(action);
        sb.append(", mDomain =").append(domain);
        sb.append(" }");
        return sb.toString();
    }

    public static final class Builder {
        private String actionStr;
        private String domainStr;

        public Builder() {

        }

        public Builder action(String actionStr) {
            this.actionStr = actionStr;
            return this;
        }

        public Builder domain(String domainStr) {
            this.domainStr = domainStr;
            return this;
        }

        public ActionDomain build() {
            // This locks the same class monitor as ensureLoaded, so a reload started here cannot
            // interleave with a load started by a constructor.
            synchronized (ActionDomain.class) {
                ActionDomain actionDomain = new ActionDomain(actionStr, domainStr);
                // A load run from AD's own initialisation (AD used before any build) saw its constants
                // still null and kept none of them; once AD is ready the registry is read again.
                if (instances.isEmpty()) {
                    loaded = false;
                    ensureLoaded();
                }
                ActionDomain candidate = instances.get(actionDomain);
                return candidate == null ? actionDomain : candidate;
            }
        }
    }
}
