/*
 * Reads the next param element and, with no type check, passes its text through
 * Base642.decodeBytes. The bytes are loaded into a new PatternTable, which is set as the task's
 * environment.
 */
package com.peltara.security.policy.xml;

import com.peltara.matcher.PatternTable;
import com.peltara.utils.Base642;
import com.peltara.assessment.AbstractScanTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SingleParamParser {
  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SingleParamParser.class);

  public static void parseParam(final XmlPullParser parser,
                                final AbstractScanTask existingTask)
      throws IOException, XmlPullParserException {
    // If the next tag is not a start tag named param, the method returns without touching the
    // task.
    if (parser.nextTag() == 2) {
      String name = parser.getName();
      if (name.equals("param")) {
        String content = parser.nextText();
        if (content != null) {
          byte[] bytes = Base642.decodeBytes(content.getBytes(), 0);
          PatternTable table = new PatternTable();
          table.load(new ByteArrayInputStream(bytes));

          existingTask.setEnvironment(table);
        }
      }
    }
  }
}
