/*
 * Speaks a stock quote as Chinese text: the current price, then the change amount and rate phrased
 * as a rise or a fall. A null result or a null change field raises a NullPointerException, which
 * yields a not-found message naming the stock from the intent.
 */
package com.altemex.sim.http.adapter;

import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.StockIntent;
import com.altemex.nlu.scheme.StockResult;
import com.altemex.sim.http.agent.AgentResult;
import com.altemex.sim.http.agent.InfoContent;

final class StockHandler extends NluHandler<StockIntent, StockResult> {
  StockHandler(String service, String code) {
    super(service, code);
  }

  /** {@inheritDoc} */
  @Override
  AgentResult handle(NLU<StockIntent, StockResult> nlu) {
    InfoContent infoContent = new InfoContent();
    infoContent.setTime(String.valueOf(getTimestamp()));
    try {
      StockResult result = nlu.getData().getResult();
      StringBuilder builder = new StringBuilder(20);
      builder.append("当前股票价格是");
      builder.append(result.getCurrentPrice());
      builder.append("元, ");

      // Both values are parsed from strings; a non-numeric string throws NumberFormatException,
      // which this catch does not handle.
      float changeAmount = Float.parseFloat(result.getChangeAmount());
      float changeRate = Float.parseFloat(result.getChangeRate());

      // Zero counts as a fall; for example, amount -1.5 and rate -2.0 read as a fall of 1.5 and
      // 2.0 percent through Math.abs, and amount 0 reads as a fall of 0.0.
      if (changeAmount > 0) {
        builder.append("上涨").append(changeAmount);
        builder.append("元，涨幅百分之").append(changeRate);
      } else {
        builder.append("下跌").append(Math.abs(changeAmount));
        builder.append("元，跌幅百分之").append(Math.abs(changeRate));
      }
      infoContent.setContent(builder.toString());
    } catch (NullPointerException e) {
      infoContent.setContent("没有查到\"" + nlu.getSemantic().getIntent().getName() + "\"的股票信息");
    }
    return infoContent;
  }
}
