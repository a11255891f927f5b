// Stand-in for the cloud NLU service and the offline grammar of the speech engine (hosts that
// cannot be had here): turns what the user said into the engine's NLU JSON and local-grammar JSON
// with the rule table nlu-rules.json beside this class (stubs/resources). Any local replacement
// that needs "text -> NLU JSON" uses getDefault().understand(text).
package com.altemex.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A rule is {"match": regex, "lookup": {var: "table/key/.."}, "nlu": template, "else": template}
 * (or "cmd" for the grammar). The first rule whose regex matches the whole text and whose lookups
 * all hit gives the answer; a missed lookup falls to "else", or to the next rule when there is
 * none. Template strings take ${name} (a named group or a lookup), ${name|default},
 * ${var.field}, ${num:group}, ${date}, ${time}, ${datetime}, ${now:pattern}, ${calc},
 * ${pick:table} (the next item of a list; a variable may name the table), ${find:table} (the
 * items of a list whose fields named as the rule's groups equal what those groups matched) and
 * ${text}. A value that is only an unset ${..} drops its key. Dates: yyyy-MM-dd, times: HH:mm:ss.
 */
public final class RuleNlu {
    private static final Pattern GROUP_NAME = Pattern.compile("\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");
    private static final String DIGITS = "零〇一二两三四五六七八九";
    private static final int[] DIGIT_VALUES = {0, 0, 1, 2, 2, 3, 4, 5, 6, 7, 8, 9};

    private static RuleNlu defaultNlu;

    private final JsonObject tables;
    private final JsonObject unknown;
    private final List<Rule> nluRules = new ArrayList<Rule>();
    private final List<Rule> grammarRules = new ArrayList<Rule>();
    private final Map<String, Integer> picks = new HashMap<String, Integer>();

    public static synchronized RuleNlu getDefault() {
        if (defaultNlu == null) {
            InputStream in = RuleNlu.class.getResourceAsStream("nlu-rules.json");
            try {
                defaultNlu = new RuleNlu(new InputStreamReader(in, StandardCharsets.UTF_8));
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("nlu-rules.json", e);
            }
        }
        return defaultNlu;
    }

    public RuleNlu(Reader table) {
        JsonObject root = new JsonParser().parse(table).getAsJsonObject();
        tables = root.getAsJsonObject("tables");
        unknown = root.getAsJsonObject("unknown");
        JsonObject defs = root.getAsJsonObject("defs");
        readRules(root.getAsJsonArray("nlu"), defs, nluRules);
        readRules(root.getAsJsonArray("grammar"), defs, grammarRules);
    }

    /** NLU JSON (the object the engine puts in net_nlu) for what was said, dated from now. */
    public String understand(String text) {
        return understand(text, System.currentTimeMillis());
    }

    public String understand(String text, long nowMillis) {
        String said = normalize(text);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        for (Rule rule : nluRules) {
            JsonElement answer = apply(rule, rule.nlu, said, now);
            if (answer != null) {
                return envelope(answer.getAsJsonObject(), said).toString();
            }
        }
        return envelope(unknown, said).toString();
    }

    /**
     * The offline grammar's result ({"service","cmd","text"[,"keycode"]}), or null when the text
     * is outside the grammar.
     */
    public String grammar(String text) {
        String said = normalize(text);
        Calendar now = Calendar.getInstance();
        for (Rule rule : grammarRules) {
            JsonElement cmd = apply(rule, rule.nlu, said, now);
            if (cmd != null) {
                JsonObject in = cmd.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("service", in.get("service"));
                out.add("cmd", in.get("cmd"));
                out.addProperty("text", said);
                if (in.has("keycode")) {
                    out.add("keycode", in.get("keycode"));
                }
                return out.toString();
            }
        }
        return null;
    }

    private static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("[。！？!?.，,\\s]+$", "");
    }

    private void readRules(JsonArray array, JsonObject defs, List<Rule> into) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            String regex = object.get("match").getAsString();
            for (Map.Entry<String, JsonElement> def : defs.entrySet()) {
                regex = regex.replace("%" + def.getKey() + "%", def.getValue().getAsString());
            }
            Rule rule = new Rule();
            rule.pattern = Pattern.compile(regex);
            Matcher names = GROUP_NAME.matcher(regex);
            while (names.find()) {
                rule.groups.add(names.group(1));
            }
            rule.lookup = object.getAsJsonObject("lookup");
            rule.nlu = object.has("nlu") ? object.get("nlu") : object.get("cmd");
            rule.otherwise = object.get("else");
            into.add(rule);
        }
    }

    private JsonElement apply(Rule rule, JsonElement template, String said, Calendar now) {
        Matcher matcher = rule.pattern.matcher(said);
        if (!matcher.matches()) {
            return null;
        }
        Scope scope = new Scope(rule, matcher, said, now);
        if (rule.lookup != null) {
            for (Map.Entry<String, JsonElement> entry : rule.lookup.entrySet()) {
                JsonElement found = find(scope.fill(entry.getValue().getAsString()));
                if (found == null) {
                    if (rule.otherwise == null) {
                        return null;
                    }
                    template = rule.otherwise;
                } else {
                    scope.vars.put(entry.getKey(), found);
                }
            }
        }
        return scope.expand(template);
    }

    private JsonElement find(String path) {
        JsonElement at = tables;
        for (String key : path.split("/")) {
            if (at == null || !at.isJsonObject()) {
                return null;
            }
            at = at.getAsJsonObject().get(key);
        }
        return at;
    }

    private JsonObject envelope(JsonObject body, String said) {
        JsonObject out = new JsonObject();
        out.add("rc", body.has("rc") ? body.get("rc") : new JsonPrimitive(0));
        out.addProperty("text", said);
        out.add("service", body.get("service"));
        out.add("code", body.get("code"));
        out.add("history", body.get("service"));
        out.addProperty("responseId", UUID.randomUUID().toString().replace("-", ""));
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!out.has(entry.getKey())) {
                out.add(entry.getKey(), entry.getValue());
            }
        }
        return out;
    }

    /** Arabic digits, or Chinese numerals up to the hundreds, e.g. "二十六" gives 26. */
    static int number(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (!digits.isEmpty()) {
            return Integer.parseInt(digits);
        }
        int total = 0;
        int digit = 0;
        for (char c : text.toCharArray()) {
            int index = DIGITS.indexOf(c);
            if (index >= 0) {
                digit = DIGIT_VALUES[index];
            } else if (c == '十') {
                total += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else if (c == '百') {
                total += (digit == 0 ? 1 : digit) * 100;
                digit = 0;
            }
        }
        return total + digit;
    }

    private static final class Rule {
        Pattern pattern;
        final List<String> groups = new ArrayList<String>();
        JsonObject lookup;
        JsonElement nlu;
        JsonElement otherwise;
    }

    private final class Scope {
        final Rule rule;
        final Matcher matcher;
        final String said;
        final Calendar now;
        final Map<String, JsonElement> vars = new HashMap<String, JsonElement>();

        Scope(Rule rule, Matcher matcher, String said, Calendar now) {
            this.rule = rule;
            this.matcher = matcher;
            this.said = said;
            this.now = now;
        }

        JsonElement expand(JsonElement template) {
            if (template.isJsonObject()) {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : template.getAsJsonObject().entrySet()) {
                    JsonElement value = expand(entry.getValue());
                    if (value != null) {
                        out.add(entry.getKey(), value);
                    }
                }
                return out;
            }
            if (template.isJsonArray()) {
                JsonArray out = new JsonArray();
                for (JsonElement item : template.getAsJsonArray()) {
                    JsonElement value = expand(item);
                    if (value != null) {
                        out.add(value);
                    }
                }
                return out;
            }
            if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
                String text = template.getAsString();
                Matcher whole = PLACEHOLDER.matcher(text);
                if (whole.matches()) {
                    return resolve(whole.group(1));
                }
                return new JsonPrimitive(fill(text));
            }
            return template;
        }

        String fill(String text) {
            Matcher m = PLACEHOLDER.matcher(text);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                JsonElement value = resolve(m.group(1));
                m.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value.getAsString()));
            }
            m.appendTail(out);
            return out.toString();
        }

        JsonElement resolve(String expr) {
            int bar = expr.indexOf('|');
            if (bar >= 0) {
                JsonElement value = resolve(expr.substring(0, bar));
                return value != null ? value : new JsonPrimitive(expr.substring(bar + 1));
            }
            String value;
            if (expr.startsWith("num:")) {
                String digits = group(expr.substring(4));
                value = digits == null ? null : String.valueOf(number(digits));
            } else if (expr.startsWith("now:")) {
                value = new SimpleDateFormat(expr.substring(4), Locale.CHINA).format(now.getTime());
            } else if (expr.startsWith("pick:")) {
                JsonElement table = resolve(expr.substring(5));
                return pick(table != null ? table.getAsString() : expr.substring(5));
            } else if (expr.startsWith("find:")) {
                return matching(expr.substring(5));
            } else if (expr.equals("date") || expr.equals("time") || expr.equals("datetime")) {
                Calendar when = when();
                String pattern = expr.equals("date") ? "yyyy-MM-dd" : expr.equals("time") ? "HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
                value = when == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(when.getTime());
            } else if (expr.equals("calc")) {
                value = calc();
            } else if (expr.equals("text")) {
                value = said;
            } else if (expr.indexOf('.') > 0) {
                JsonElement var = vars.get(expr.substring(0, expr.indexOf('.')));
                return var == null || !var.isJsonObject() ? null
                        : var.getAsJsonObject().get(expr.substring(expr.indexOf('.') + 1));
            } else if (vars.containsKey(expr)) {
                return vars.get(expr);
            } else {
                value = group(expr);
            }
            return value == null ? null : new JsonPrimitive(value);
        }

        String group(String name) {
            return rule.groups.contains(name) ? matcher.group(name) : null;
        }

        JsonElement pick(String table) {
            JsonArray items = tables.getAsJsonArray(table);
            synchronized (picks) {
                Integer next = picks.get(table);
                int index = next == null ? 0 : next;
                picks.put(table, (index + 1) % items.size());
                return items.get(index);
            }
        }

        JsonArray matching(String table) {
            JsonArray out = new JsonArray();
            for (JsonElement item : tables.getAsJsonArray(table)) {
                boolean matches = true;
                for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                    String heard = group(field.getKey());
                    matches &= heard == null || heard.equals(field.getValue().getAsString());
                }
                if (matches) {
                    out.add(item);
                }
            }
            return out;
        }

        /**
         * The moment named by the groups day (今天/明天/后天), ampm, hour, minute and half. With no
         * day it is the next such moment after now.
         */
        Calendar when() {
            String hourText = group("hour");
            if (hourText == null) {
                return null;
            }
            int hour = number(hourText);
            int minute = group("half") != null ? 30 : group("minute") != null ? number(group("minute")) : 0;
            String ampm = group("ampm");
            if (ampm != null && hour < 12 && ampm.matches("下午|傍晚|晚上")) {
                hour += 12;
            } else if ("中午".equals(ampm) && hour < 11) {
                hour += 12;
            } else if (ampm != null && hour == 12 && ampm.matches("凌晨|半夜")) {
                hour = 0;
            }
            Calendar when = (Calendar) now.clone();
            when.set(Calendar.HOUR_OF_DAY, hour % 24);
            when.set(Calendar.MINUTE, minute);
            when.set(Calendar.SECOND, 0);
            when.set(Calendar.MILLISECOND, 0);
            String day = group("day");
            if (day != null) {
                when.add(Calendar.DAY_OF_MONTH, "明天".equals(day) ? 1 : "后天".equals(day) ? 2 : 0);
                return when;
            }
            if (ampm == null && hour < 12 && !when.after(now)) {
                Calendar evening = (Calendar) when.clone();
                evening.add(Calendar.HOUR_OF_DAY, 12);
                if (evening.after(now)) {
                    return evening;
                }
            }
            if (!when.after(now)) {
                when.add(Calendar.DAY_OF_MONTH, 1);
            }
            return when;
        }

        /** The spoken answer to "a op b", from the groups a, op and b. */
        String calc() {
            int a = number(group("a"));
            int b = number(group("b"));
            String op = group("op");
            double result;
            if (op.startsWith("加")) {
                result = a + b;
            } else if (op.startsWith("减")) {
                result = a - b;
            } else if (op.startsWith("乘")) {
                result = (double) a * b;
            } else if (b == 0) {
                return "零不能做除数";
            } else {
                result = (double) a / b;
            }
            String value = result == Math.rint(result) ? String.valueOf((long) result)
                    : String.format(Locale.ROOT, "%.2f", result).replaceAll("0+$", "");
            return a + op + b + "等于" + value;
        }
    }
}
