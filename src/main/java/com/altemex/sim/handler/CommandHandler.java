/*
 * Matches the words of a scene request against keyword patterns loaded from a resource id, and on
 * a match runs the subclass's execute action. handle calls extractKeywords to get the words, then
 * trims each word and tests it with matchesAny. The first hit runs execute and returns true so the
 * caller stops. reset and canHandle are hooks that subclasses override to clear or gate their own
 * state.
 */
package com.altemex.sim.handler;

import com.altemex.sim.e.operator.SceneRequest;
import com.altemex.sim.res.ResUtil;

import java.util.List;

public abstract class CommandHandler {

    /**
     * Regex patterns; stays null when the id is zero or negative, and then matchesAny never
     * matches.
     */
    private String[] keywords;

    public CommandHandler(int keywordId) {
        //获取命令字
        if (keywordId > 0) {
            // An id may name an array or a single string; when the array lookup returns null, the
            // single string is wrapped in a one-element array.
            keywords = ResUtil.getStringArray(keywordId);
            if (keywords == null) {
                keywords = new String[]{ResUtil.getString(keywordId)};
            }
        }
    }

    private boolean matchesAny(String text) {
        if (keywords == null || keywords.length == 0) {
            return false;
        }
        String[] patterns = keywords;
        for (String keyword : patterns) {
            // String.matches needs the whole word to match, so the pattern "next" does not match
            // "next song".
            if (text.matches(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 处理
     *
     * @return true为拦截此命令，不继续执行
     */
    public boolean handle(SceneRequest request) {
        // A null array means the request had no params; otherwise words are tried in order and
        // only the first match runs execute.
        String[] words = extractKeywords(request);
        if (words == null) {
            return false;
        }

        for (String word : words) {
            word = word.trim();
            //命令字匹配成功
            if (matchesAny(word)) {
                execute(request);
                return true;
            }
        }
        return false;
    }

    /**
     * 执行命令
     */
    protected abstract void execute(SceneRequest request);

    /**
     * 重置状态
     */
    public void reset() {}

    public boolean canHandle() {
        return true;
    }

    protected String[] extractKeywords(SceneRequest request) {
        //获取词栈
        List<String> offer = request.getParams();
        // 获取最终字词
        String[] word = null;
        if (offer != null && offer.size() > 0) {
            word = new String[offer.size()];
            offer.toArray(word);
        }
        return word;
    }
}
