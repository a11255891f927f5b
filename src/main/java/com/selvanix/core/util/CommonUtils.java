/*
 * Groups unrelated static helpers for Android services, text checks, size formatting, view ids,
 * the clipboard, JSON and streams. The only shared state is viewIdCounter, which generateViewId
 * updates atomically so concurrent callers never receive the same id within one wrap cycle.
 * Methods that take a Context look up system services and return early or degrade when a service
 * yields null, where they check for it.
 */
package com.selvanix.core.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtils {

    /**
     * Matches by fully qualified class name against every running service the ActivityManager
     * reports, returning false when the manager is unavailable.
     */
    public static <T extends Service> boolean isServiceRunning(final Class<T> service,
            Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        } else {
            List<ActivityManager.RunningServiceInfo> runningServices = am
                    .getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                if (service.getName().equals(serviceInfo.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null or empty input is false; otherwise every char must satisfy Character.isDigit, so "123"
     * is true and "-1" or "1.5" is false.
     */
    public static boolean isNumeric(CharSequence cs) {
        if (cs == null || cs.length() == 0)
            return false;
        int sz = cs.length();
        for (int i = 0; i < sz; i++) {
            if (Character.isDigit(cs.charAt(i)) == false)
                return false;
        }
        return true;
    }

    public static boolean isAllEnglish(String content) {
        // Null counts as all-English and returns true, while an empty string fails the +
        // quantifier and returns false.
        if (content == null || content.matches("[a-zA-Z\\s]+"))
            return true;
        return false;
    }

    /**
     * Picks the unit from the base-1024 logarithm, for example 1536 gives log ratio about 1.06, so
     * unit 1, 1536/1024 = 1.5, and the result is "1.5 KB"; values below 1024, negatives included,
     * print as plain bytes.
     */
    public static String toReadableSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        int unit = (int) (Math.log(size) / Math.log(1024.0f));
        double dSize = size / Math.pow(1024, unit);
        String s = String.valueOf("KMGTPE".charAt(unit - 1));
        return String.format(Locale.ENGLISH, "%.1f %sB", dSize, s);
    }

    /**
     * Starts at 1 so the first generated id is positive and never 0.
     */
    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Compare-and-set loop that returns the current value and advances the counter, wrapping to 1
     * once it passes 0x00ffffff; when the counter holds 0x00ffffff, that value is returned and the
     * next call gets 1.
     */
    public static int generateViewId() {
        while (true) {
            int result = viewIdCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00ffffff) {
                newValue = 1;
            }
            if (viewIdCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void copyToClipBoard(Context mContext, CharSequence copyText) {
        // API levels below 11 have only the text clipboard; newer levels store a labeled ClipData.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(copyText);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("from xiami", copyText));
        }
    };

    /**
     * Treats JSON null, an empty string, an empty array and an empty object all as null by
     * comparing the element's serialized text.
     */
    public static boolean isNull(JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return true;
        }
        String jsonString = jsonElement.toString();
        if ("null".equals(jsonString) || "\"\"".equals(jsonString) || "[]".equals(jsonString)
                || "{}".equals(jsonString)) {
            return true;
        }
        return false;
    }

    /**
     * Lines are appended without their separators, so "a\nb" becomes "ab"; an IOException is
     * logged and whatever was read before it is returned, and the reader is closed, which closes
     * the stream too.
     */
    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseJSON2Map(String jsonStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 最外层解析
        JSONObject json = JSONObject.parseObject(jsonStr);
        for (Object k : json.keySet()) {
            Object v = json.get(k);
            // 如果内层是数组，逐个取出其中的字符串
            if (v instanceof JSONArray) {
                List<String> list = new ArrayList<String>();
                for (Object item : (JSONArray) v) {
                    list.add((String) item);
                }
                map.put(k.toString(), list);
            } else {
                map.put(k.toString(), v);
            }
        }
        return map;
    }

    /**
     * Fetches overall memory info, then the pid of the first process with the given name, kept in
     * a TreeMap so pids would be visited in ascending order; the tag argument is not used.
     */
    public static void getMeminfo(Context context, String tag) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo myMemInfo = new ActivityManager.MemoryInfo();
        myManager.getMemoryInfo(myMemInfo);

        List<ActivityManager.RunningAppProcessInfo> procs = myManager.getRunningAppProcesses();
        Map<Integer, String> pidMap = new TreeMap<Integer, String>();

        for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
            if (procInfo.processName.equals("fm.xiami.main")) {
                pidMap.put(procInfo.pid, procInfo.processName);
                break;
            }
        }

        Iterator<Integer> iterator = pidMap.keySet().iterator();

        while (iterator.hasNext()) {
            int k = iterator.next();
            int[] myMempid = new int[] { k };
            myManager.getProcessMemoryInfo(myMempid);
        }

    }

}
