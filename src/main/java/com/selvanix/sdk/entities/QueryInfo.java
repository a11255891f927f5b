/*
 * Paging summary of a query: Gson maps total onto resultCount and more onto the flag that says
 * whether further results exist.
 */
package com.selvanix.sdk.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryInfo implements Serializable {
	/**
	 * The JSON key total differs from the field name, so the annotation is what fills it.
	 */
	@SerializedName("total")
    private int resultCount;

	@SerializedName("more")
    private boolean more;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }


    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
