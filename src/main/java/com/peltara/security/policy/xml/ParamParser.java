/*
 * Reads one param element from a pull parser and, for task type 4, turns its text into a
 * PatternTable stored as the task's location. The text goes through Base642.decodeBytes with flag
 * 0, and the resulting bytes are loaded into a fresh table.
 */
package com.peltara.security.policy.xml;

import com.peltara.matcher.PatternTable;
import com.peltara.utils.Base642;
import com.peltara.assessment.AbstractScanTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParamParser {
  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ParamParser.class);

  public static void parseParam(final XmlPullParser parser,
                                final AbstractScanTask existingTask,
                                final int taskType)
      throws IOException, XmlPullParserException {
    // 2 is XmlPullParser.START_TAG; any other next tag, or a start tag not named param, leaves the
    // task unchanged.
    if (parser.nextTag() == 2) {
      String name = parser.getName();
      if (name.equals("param")) {
        String content = parser.nextText();
        if (content != null) {
          // For task types other than 4 the text is consumed with no effect.
          switch (taskType) {
            case 4:
              byte[] bytes = Base642.decodeBytes(content.getBytes(), 0);
              PatternTable table = new PatternTable();
              table.load(new ByteArrayInputStream(bytes));

              existingTask.setLocation(table);
              break;
          }
        }
      }
    }
  }
}
