/*
 * Flattens an XML stream into element-name to trimmed-text pairs, ignoring nesting.
 */
package com.dorlara.enterprise.mobile.model.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the update XML into a flat map of element name to text.
 */
public class ParseXmlService {
    public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        String strName = null;
        // strName keeps the last start tag, so nonblank text after a closing tag still goes to it,
        // and a repeated name keeps its last value: <a>1</a><a>2</a> gives a=2.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                strName = parser.getName();
            } else if (type == XmlPullParser.TEXT && strName != null && parser.getText().trim().length() > 0) {
                hashMap.put(strName, parser.getText().trim());
            }
        }
        return hashMap;
    }
}
