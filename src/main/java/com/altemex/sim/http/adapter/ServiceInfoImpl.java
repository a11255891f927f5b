package com.altemex.sim.http.adapter;

import com.altemex.sim.http.agent.Action;
import com.altemex.sim.http.agent.ActionDomain;
import com.altemex.sim.http.agent.AgentResult;

/**
 * The {@link Action} made from one NLU result or agent reply: the summary is the command text,
 * the name the task name, the detail the action and domain, and the source the parsed result.
 * text holds the NLU it was made from.
 */
public class ServiceInfoImpl implements Action {
  private String summary;
  private String description;
  private String name;
  private String extra;
  private String tag;
  private String text;
  private ActionDomain detail;
  private AgentResult source;

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setDetail(ActionDomain detail) {
    this.detail = detail;
  }

  public void setSource(AgentResult source) {
    this.source = source;
  }

  @Override
  public AgentResult getResult() {
    return source;
  }

  @Override
  public String getActionName() {
    return name;
  }

  /** Null while no detail is set. */
  @Override
  public String getDomainName() {
    return detail == null ? null : detail.domainStr;
  }

  @Override
  public ActionDomain getActionDomain() {
    return detail;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public String getContent() {
    return summary;
  }

  @Override
  public String toString() {
    return "ServiceInfoImpl{name='" + name + "', summary='" + summary + "', description='"
        + description + "', extra='" + extra + "', tag='" + tag + "', detail=" + detail
        + ", source=" + source + "}";
  }
}
