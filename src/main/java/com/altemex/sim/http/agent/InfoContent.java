/*
 * Gson target for text replies: info_content and info_time map onto private fields, and only the
 * content has a getter.
 */
package com.altemex.sim.http.agent;

import com.google.gson.annotations.SerializedName;

public class InfoContent extends AgentResult
{
    @SerializedName("info_content")
    private String content;

    @SerializedName("info_time")
    private String time;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
