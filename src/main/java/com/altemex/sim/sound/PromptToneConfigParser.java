/*
 * Reads prompt_tone_config.xml with a pull parser and returns one PromptToneItem per sound
 * element. The item's name, path and duration come from its child elements.
 */
package com.altemex.sim.sound;

import android.util.Xml;

import com.altemex.sim.res.ResUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PromptToneConfigParser {
	public static List<PromptToneItem> loadPromptTones() {
		InputStream input = null;
		try{
			input = ResUtil.getSIMFileInputStream("prompt_tone_config.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			int eventCode = parser.getEventType();
			
			List<PromptToneItem>tonesList = null;
			PromptToneItem item = null;
			
			while(eventCode != XmlPullParser.END_DOCUMENT)
			{
				switch (eventCode) {
					case XmlPullParser.START_DOCUMENT:
						// START_DOCUMENT is the parser's first event, so the list exists before
						// any sound end tag adds an item to it.
						tonesList = new ArrayList<PromptToneItem>();
						break;
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("sound"))
						{
							item = new PromptToneItem();
						}
						else if(parser.getName().equals("name"))
						{
							// Steps to the text inside the element. name, path and dur are
							// expected inside a sound element, where item is non-null.
							parser.next();
							item.setName(parser.getText());
						}
						else if(parser.getName().equals("path"))
						{
							parser.next();
							item.setPath(parser.getText());
						}
						else if(parser.getName().equals("dur"))
						{
							parser.next();
							// A non-numeric dur value throws, and the catch below turns that into
							// a null result.
							item.setDuration(Integer.parseInt(parser.getText()));
						}
						break;
					case XmlPullParser.END_TAG:
						if(parser.getName().equals("sound"))
						{
							tonesList.add(item);
							item = null;
						}
						break;
				}
				eventCode = parser.next();
			}
			return tonesList;
		}
		catch(Exception e){
			// Any read or parse failure returns null rather than a partial or empty list.
			return null;
		}
		finally{
			if(input != null){
				try{
					// The stream is closed on every path, and errors from closing it are ignored.
					input.close();
				}
				catch(Exception e){
				}
			}
		}

	}

}
