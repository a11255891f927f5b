/*
 * Gson target for detail requests that binds search_type and info_time; only the search type can
 * be read back.
 */
package com.altemex.sim.http.agent;

import com.google.gson.annotations.SerializedName;

public class SearchInfo extends AgentResult {
    @SerializedName("search_type")
    private String searchType;

    @SerializedName("info_time")
    private String infoTime;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }
}
