/*
 * Answers a setting result with a SearchInfo that carries the dispatch timestamp as text and the
 * NLU code as search type, without reading the NLU content.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.Result;
import com.altemex.nlu.scheme.SettingExtIntent;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.SearchInfo;

public class SettingExtHandler extends NluHandler<SettingExtIntent, Result.NullResult> {
  SettingExtHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<SettingExtIntent, Result.NullResult> nlu) {
    SearchInfo info = new SearchInfo();
    info.setInfoTime(String.valueOf(getTimestamp()));
    info.setSearchType(code);
    return info;
  }
}
