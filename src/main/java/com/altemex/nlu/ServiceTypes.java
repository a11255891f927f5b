/*
 * Registry of the Gson Types used to deserialize each service's payload. DefaultServiceTypes maps
 * service keys, plus the code "ANSWER", to these Types. Both resolvers read from that map.
 */
package com.altemex.nlu;

import com.altemex.nlu.scheme.AlarmIntent;
import com.altemex.nlu.scheme.AudioIntent;
import com.altemex.nlu.scheme.AudioResult;
import com.altemex.nlu.scheme.Intent;
import com.altemex.nlu.scheme.MusicIntent;
import com.altemex.nlu.scheme.MusicResult;
import com.altemex.nlu.scheme.NLU;
import com.altemex.nlu.scheme.ReminderIntent;
import com.altemex.nlu.scheme.Result;
import com.altemex.nlu.scheme.SettingExtIntent;
import com.altemex.nlu.scheme.SettingIntent;
import com.altemex.nlu.scheme.StockIntent;
import com.altemex.nlu.scheme.StockResult;
import com.altemex.nlu.scheme.WeatherIntent;
import com.altemex.nlu.scheme.WeatherResult;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface ServiceTypes {
    /**
     * Anonymous TypeToken subclasses keep the generic arguments at runtime, which a plain class
     * literal loses to erasure. The fields are implicitly public static final.
     */
    Type MUSIC  = new com.google.gson.reflect.TypeToken<NLU<MusicIntent, MusicResult>>() {}.getType();
    Type AUDIO  = new com.google.gson.reflect.TypeToken<NLU<AudioIntent, AudioResult>>() {}.getType();
    Type ALARM  = new com.google.gson.reflect.TypeToken<NLU<AlarmIntent, Result.NullResult>>() {}.getType();
    Type SETTING= new com.google.gson.reflect.TypeToken<NLU<SettingIntent, Result.NullResult>>() {}.getType();
    Type SETTING_EXT= new com.google.gson.reflect.TypeToken<NLU<SettingExtIntent, Result.NullResult>>() {}.getType();
    Type REMINDER= new com.google.gson.reflect.TypeToken<NLU<ReminderIntent, Result.NullResult>>() {}.getType();
    Type STOCK  = new com.google.gson.reflect.TypeToken<NLU<StockIntent, StockResult>>() {}.getType();
    Type WEATHER= new com.google.gson.reflect.TypeToken<NLU<WeatherIntent, WeatherResult>>() {}.getType();
    /**
     * This is the same shape NluParser builds when a resolver returns null.
     */
    Type DEFAULT_NLU = new com.google.gson.reflect.TypeToken<NLU<Intent.NullIntent, Result.NullResult>>() {}.getType();

    /**
     * Device services reuse existing shapes: every device uses SETTING_EXT.
     */
    Type AC = SETTING_EXT;
    Type TV = SETTING_EXT;
    Type LIGHT = SETTING_EXT;
    Type WATER_HEATER = SETTING_EXT;
    Type BATH_HEATER= SETTING_EXT;
    Type WATER_DISPENSER = SETTING_EXT;
    Type OUTLET = SETTING_EXT;
    Type CURTAIN = SETTING_EXT;
    Type FAN = SETTING_EXT;

    /**
     * Chat parses with the null intent and result, like an ANSWER.
     */
    Type CHAT = DEFAULT_NLU;

    /**
     * Keys are the service strings found in payloads, plus "ANSWER" for the code check both
     * resolvers make.
     */
    Map<String, Type> getServiceTypes();

    class DefaultServiceTypes implements ServiceTypes {
        @Override
        public Map<String, Type> getServiceTypes() {
            // LinkedHashMap keeps entries in insertion order, so iterating the map follows the
            // order of these lines.
            Map<String, Type> map = new LinkedHashMap<>();

            map.put("cn.gardario.music",  MUSIC);
            map.put("cn.gardario.audio",  AUDIO);
            map.put("cn.gardario.setting",SETTING);
            // The .mp key and all device keys below resolve to SETTING_EXT.
            map.put("cn.gardario.setting.mp", SETTING_EXT);
            map.put("cn.gardario.setting.ac", AC);
            map.put("cn.gardario.setting.tv", TV);
            map.put("cn.gardario.setting.light", LIGHT);
            map.put("cn.gardario.setting.waterheater", WATER_HEATER);
            map.put("cn.gardario.setting.bathheater", BATH_HEATER);
            map.put("cn.gardario.setting.waterdispenser", WATER_DISPENSER);
            map.put("cn.gardario.setting.outlet", OUTLET);
            map.put("cn.gardario.setting.curtain", CURTAIN);
            map.put("cn.gardario.setting.fan", FAN);
            map.put("cn.gardario.alarm", ALARM);
            map.put("cn.gardario.reminder",REMINDER);
            map.put("cn.gardario.stock",  STOCK);
            map.put("cn.gardario.weather",WEATHER);
            map.put("cn.gardario.chat",   CHAT);

            // Both resolvers look up this key when a payload's code is exactly "ANSWER", whatever
            // its service is.
            map.put("ANSWER",DEFAULT_NLU);

            // The returned map rejects put with UnsupportedOperationException, so a resolver
            // cannot change it.
            return Collections.unmodifiableMap(map);
        }
    }
}
