package com.altemex.sim.http.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the agent REST service to a text: the action and domain that pick the
 * {@link com.altemex.sim.http.agent.ActionDomain}, and the payload that it parses (content, or
 * infos for notify). text is the command text and nlu the understanding it was made from.
 */
public class AgentRequest {

    @SerializedName("action")
    private String action;

    @SerializedName("domain")
    private String domain;

    @SerializedName("text")
    private String text;

    @SerializedName("nlu")
    private String nlu;

    @SerializedName("content")
    private JsonObject content;

    @SerializedName("infos")
    private JsonObject infos;

    public String getAction() {
        return action;
    }

    public String getDomain() {
        return domain;
    }

    public String getText() {
        return text;
    }

    public String getNlu() {
        return nlu;
    }

    public JsonObject getContent() {
        return content;
    }

    public JsonObject getInfos() {
        return infos;
    }
}
