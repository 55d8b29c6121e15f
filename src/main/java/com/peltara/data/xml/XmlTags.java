package com.peltara.data.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the simple elements of the contact XML.
 */
public class XmlTags {
    /**
     * Writes {@code <tag>value</tag>}; a null value writes nothing.
     */
    public static void writeTag(XmlSerializer xml, String tag, String value) throws IOException {
        if (value != null) {
            xml.startTag("", tag);
            xml.text(value);
            xml.endTag("", tag);
        }
    }

    /**
     * Writes {@code <tag/>}, a flag that is present or not.
     */
    public static void writeEmptyTag(XmlSerializer xml, String tag) throws IOException {
        xml.startTag("", tag);
        xml.endTag("", tag);
    }
}
