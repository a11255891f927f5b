/*
 * Returns the weather reply as InfoContent stamped with the dispatch time, using the NLU error
 * message when one is present and the general text otherwise.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.WeatherIntent;
import com.altemex.nlu.scheme.WeatherResult;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.InfoContent;

public class WeatherHandler extends NluHandler<WeatherIntent, WeatherResult> {
  WeatherHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<WeatherIntent, WeatherResult> nlu) {
    InfoContent info = new InfoContent();
    info.setTime(String.valueOf(getTimestamp()));
    if (nlu.getError() != null) {
      info.setContent(nlu.getError().getMessage());
    } else {
      // The forecast data in the result is not read; the spoken text comes from the general block.
      info.setContent(nlu.getGeneral().getText());
    }
    return info;
  }
}
