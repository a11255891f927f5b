package com.altemex.sim.http.agent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ActionDomain reflect registry.
 */
final class ActionRegistry {

    private static final Pattern actionPattern = Pattern.compile("(^STR_ACTION_\\w+$)");
    private static final Pattern domainPattern = Pattern.compile("(^STR_DOMAIN_\\w+$)");

    public static void load(
            Map<String, Integer> actionIndex,
            Map<String, Integer> domainIndex,
            Map<ActionDomain, ActionDomain> instances) throws IllegalAccessException, NoSuchFieldException {
        Class<AD> type = AD.class;
        // getFields returns public members only. Every public static final String here gets the
        // prefix lookup, even one matching neither pattern. A missing twin throws
        // NoSuchFieldException and ends the loop.
        for (Field field : type.getFields()) {
            if (!isPublicStaticFinal(field)) {
                continue;
            }
            if (field.getType() == String.class) {
                String index = field.getName();
                String value = (String) field.get(null);
                // "STR_XXX" -> the int constant "XXX"
                Integer h = (Integer) type.getField(index.substring(4)).get(null);
                // For example, STR_ACTION_MUSIC with value "music" puts "music" -> 0x5 into
                // actionIndex. The anchors make find() act as a full match.
                Matcher matcher = actionPattern.matcher(index);
                if (matcher.find()) {
                    actionIndex.put(value, h);
                }
                matcher = domainPattern.matcher(index);
                if (matcher.find()) {
                    domainIndex.put(value, h);
                }
            }
            if (field.getType() == ActionDomain.class) {
                ActionDomain ad = (ActionDomain) field.get(null);
                // The map is keyed by itself so Builder can swap an equal new instance for the
                // registered constant. Equal constants share one entry. A constant not yet set
                // (a load run while AD is still initialising) is left out.
                if (ad != null) {
                    instances.put(ad, ad);
                }
            }
        }
    }

    public static boolean isPublicStaticFinal(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }
}
