/*
 * Loads string and string-array values from XML files into tables keyed by resource id. parser()
 * first scans the nested classes of R to map each field name to its int id, then reads every given
 * path through ResUtil and stores each value under the id of its name. The name maps are emptied
 * afterwards, so only the id-keyed tables outlive parsing. The getters return null for any id not
 * filled, including every id before parser() has run.
 */
package com.altemex.sim.res;

import android.util.SparseArray;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * This class parser string.xml to obtain string resource. With the method to
 * get the resource.
 */
public class ResParser {

    public static final String TAG_NAME = "name";

    public static final String R_STRING_CLASS = "string";
    public static final String R_ARRAY_CLASS = "array";

    public static final String TAG_STRING = "string";
    public static final String TAG_STRING_ARRAY = "string-array";
    public static final String TAG_STRING_ARRAY_TIEM = "item";

    /**
     * Filled only by parser(); keyed by the int id of the matching R field.
     */
    private SparseArray<String> mStringSp = new SparseArray<String>();
    private SparseArray<String[]> mStringArrSp = new SparseArray<String[]>();

    /**
     * Name-to-id lookups, valid only inside parser(); handlerR rebuilds them on each call.
     */
    private HashMap<String, Integer> mStringMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> mArrayMap = new HashMap<String, Integer>();
    private String[] mStringRes;

    public ResParser(String[] stringRes) {
        mStringRes = stringRes;
    }

    public String getString(int id) {
        return mStringSp.get(id);
    }

    public String[] getStringArray(int id) {
        return mStringArrSp.get(id);
    }

    public void parser() {
        handlerR();

        for (String srcPath : mStringRes) {
            parser(srcPath);
        }

        // The name maps are not needed once the files are read; a later parser() call refills them
        // first.
        mArrayMap.clear();
        mStringMap.clear();
    }

    private void handlerR() {
        try {
            Class<?>[] classes = R.class.getClasses();
            HashMap<String, Integer> map = null;

            for (Class<?> item : classes) {
                if (item.getName().endsWith(R_ARRAY_CLASS)) {
                    map = mArrayMap;
                } else if (item.getName().endsWith(R_STRING_CLASS)) {
                    map = mStringMap;
                } else {
                    // Nested classes of R other than the string and array ones are skipped.
                    continue;
                }

                Field[] fields = item.getDeclaredFields();
                for (Field field : fields) {
                    // The fields are static, so the object passed to getInt is ignored; any
                    // exception ends the whole scan, leaving later classes unmapped.
                    map.put(field.getName(), field.getInt(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parser(String srcPath) {
        InputStream inputStream = null;
        try {
            inputStream = ResUtil.getSIMFileInputStream(srcPath);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");

            String key = null;
            String value = null;
            List<String> tmpStrList = new ArrayList<String>();

            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:

                        if (parser.getName().equals(TAG_STRING)) {
                            // The name comes from attribute index 0, so it must be the first
                            // attribute of the tag.
                            key = parser.getAttributeValue(0);
                            // nextText moves the parser onto this tag's end tag, so the loop never
                            // sees that end tag.
                            value = parser.nextText();
                            // If the name has no R field, get returns null and unboxing throws,
                            // which ends the reading of this file in the catch below.
                            mStringSp.put(mStringMap.get(key), value);
                        } else if (parser.getName().equals(TAG_STRING_ARRAY)) {
                            // Each new array starts with an empty item list under its own name.
                            tmpStrList.clear();
                            value = null;
                            key = parser.getAttributeValue(0);
                        } else if (parser.getName().equals(TAG_STRING_ARRAY_TIEM)) {
                            tmpStrList.add(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        // string and item end tags are consumed by nextText, so in practice only
                        // string-array end tags act here.
                        if (parser.getName().equals(TAG_STRING)) {
                        } else if (parser.getName().equals(TAG_STRING_ARRAY)) {
                            // An array with no items is not stored, so its id stays unmapped. For
                            // example, a string-array named days holding the items Mon and Tue is
                            // stored as the array {"Mon", "Tue"} under the id of R.array.days.
                            if (tmpStrList.size() > 0) {
                                String[] tmp = new String[tmpStrList.size()];
                                tmpStrList.toArray(tmp);
                                mStringArrSp.put(mArrayMap.get(key), tmp);
                            }
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing ended normally or in the catch.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
