/*
 * Base for local commands whose first param is a JSON object; the "cmd" string from it becomes the
 * only word matched against the keyword patterns.
 */
package com.altemex.sim.handler.local;

import com.google.gson.JsonParser;
import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.handler.CommandHandler;

import java.util.List;

/**
 * 本地指定的处理基类
 */
public abstract class LocalCommandHandler extends CommandHandler {

    public LocalCommandHandler(int keywordId) {
        super(keywordId);
    }

    @Override
    protected String[] extractKeywords(SceneRequest request) {
        //获取词栈
        List<String> offer = request.getParams();
        // An empty param list, a non-object param or a missing "cmd" member makes this line throw.
        String cmd = new JsonParser().parse(
                offer.get(0)).getAsJsonObject().get("cmd").getAsString();
        return new String[]{cmd};
    }
}
