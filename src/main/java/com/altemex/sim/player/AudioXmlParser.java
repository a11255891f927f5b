/*
 * Reads an XML resource through ResUtil with an Android pull parser and builds a map from each
 * audio element's content text, passed through ResUtil.getString, to its file_name text.
 */
package com.altemex.sim.player;

import android.util.Xml;

import com.altemex.sim.res.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用于解析本地的xml文件
 *
 */

public class AudioXmlParser {

    public static HashMap<String, String> parseAudioXml(String filename) {

        HashMap<String, String> map = null;
        XmlPullParser parser = Xml.newPullParser();
        InputStream in = null;
        try {
            in = ResUtil.getSIMFileInputStream(filename);
            parser.setInput(in, "UTF-8");
            // content and fileName keep their last values across elements, so an audio element
            // missing either child reuses the previous value.
            String content = "";
            String fileName = "";
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map exists only once START_DOCUMENT is seen; if opening or setting
                        // up the input throws first, null is returned.
                        map = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("content")) {
                            // 获取下一个节点
                            type = parser.next();
                            // 返回节点的文本内容
                            content = ResUtil.getString(parser.getText());
                        } else if (parser.getName().equals("file_name")) {
                            type = parser.next();
                            fileName = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("audio")) {
                            // Stored when the audio element closes; a repeated content text
                            // replaces the earlier file name.
                            map.put(content,fileName);
                        }
                        break;
                    default:
                        break;
                }

                type = parser.next();
            }

        } catch (IOException e) {
            // Parse errors are only printed, so the caller gets whatever entries were read before
            // the failure.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
