package com.altemex.sim.http.adapter;

/**
 * Request for one song by id: query is the song id, source the service it comes from
 * ("cn.gardario.music" or "cn.gardario.audio"); session id and app key come from the queue item.
 * Built through {@link Builder}.
 */
public final class MusicRequest {
  private final String query;
  private final String source;
  private final String sessionId;
  private final String appKey;

  private MusicRequest(Builder builder) {
    this.query = builder.query;
    this.source = builder.source;
    this.sessionId = builder.sessionId;
    this.appKey = builder.appKey;
  }

  public String getQuery() {
    return query;
  }

  public String getSource() {
    return source;
  }

  public static final class Builder {
    private String query;
    private String source;
    private String sessionId;
    private String appKey;

    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public Builder setSource(String source) {
      this.source = source;
      return this;
    }

    public Builder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public MusicRequest build() {
      return new MusicRequest(this);
    }
  }
}
