/*
 * Fills caller-supplied maps that turn spoken labels into lookup values: audio category labels
 * become int codes through reflection over AudioCategory, and chart labels become RankType values
 * from a fixed list. Both methods only add entries, so any entry already in the map under the same
 * key is replaced.
 */
package com.altemex.msw.data;

import com.selvanix.sdk.entities.RankType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class CodeMaps {
    // Maps each NLU_ label to the value of the int constant named without the "NLU_" prefix.
    public static void putConstants(Map<String, Integer> map)
            throws IllegalAccessException, NoSuchFieldException {

        final Class<?> clazz = AudioCategory.class;
        // getFields returns only public fields, so private members of AudioCategory are never
        // visited.
        final Field[] fields = clazz.getFields();

        for (Field field : fields) {
            // Only String-typed constants are keys. The int constants are reached only through the
            // name lookup below.
            if (isConstantField(field) && String.class == field.getType()) {
                final String name = field.getName();
                map.put(
                        (String)field.get(null),
                        (Integer)clazz.getField(name.substring(4)).get(null));
            }
        }
    }

    /**
     * Several labels share one value, so two labels give oricon and two give mnet.
     */
    public static void putRankTypes(Map<String, RankType> map) {
        map.put("国语金曲", RankType.music_all);
        map.put("韩国", RankType.mnet);
        map.put("日文", RankType.oricon);
        map.put("billboard", RankType.billboard);
        map.put("欧美",      RankType.uk);
        map.put("日本公信榜",RankType.oricon);
        map.put("新歌速递",  RankType.newmusic_all);
        map.put("韩国mnet",  RankType.mnet);
    }

    /**
     * True only for fields that are public, static and final. Non-final or instance fields are
     * skipped, and get(null) would fail on instance fields.
     */
    private static boolean isConstantField(Field field) {
        final int modifiers = field.getModifiers();
        return Modifier.isPublic(modifiers)
                && Modifier.isStatic(modifiers)
                && Modifier.isFinal(modifiers);
    }
}
