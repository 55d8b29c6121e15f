/*
 * Holds one in-memory debug log for the whole process and displays it. The static log method
 * appends formatted lines to a shared buffer under the class lock. On each resume the activity
 * snapshots that buffer, colors each header gray and each message white, then scrolls to the
 * bottom.
 */
package com.peltara.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.peltara.LogLevel;
import com.peltara.gadgetguardian.R;

public class DebugLogActivity extends Activity {

   private static boolean debugEnabled = false;

   private static final StringBuilder logBuffer = new StringBuilder();

   public static void setDebugEnabled(boolean enabled) {
      debugEnabled = enabled;
   }

   public static boolean isDebugEnabled() {
      return debugEnabled;
   }

   /**
    * Entries look like [L/tag:line] message, where L is the first letter of the level name.
    * Trimming runs before appending, so one entry can push the buffer past 64 KiB until the next
    * call.
    */
   public static synchronized void log(LogLevel level, String tag, int line, String message) {
      // Keep at most the last 65536 characters
      if (logBuffer.length() > (64 * 1024)) {
         logBuffer.delete(0, logBuffer.length() - (64 * 1024));
      }

      logBuffer.append("[")
               .append(level.toString().charAt(0))
               .append("/")
               .append(tag)
               .append(":")
               .append(line + "")
               .append("] ")
               .append(message)
               .append("\n");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.debug_text);
   }

   @Override
   protected void onResume() {
      super.onResume();
      TextView tv = (TextView) findViewById(R.id.debug_text);
      tv.setText(buildColoredText());
      // Posting defers the scroll until the view is laid out and its bottom is known.
      tv.post(new ScrollToBottomRunnable(this, tv));
   }

   /*
    * Generates the colored text from a snapshot taken while holding the log lock.
    */
   private SpannableStringBuilder buildColoredText() {
      SpannableStringBuilder sb;
      synchronized (DebugLogActivity.class) {
         sb = new SpannableStringBuilder(logBuffer.toString());
      }
      // Each line is a header then a body: the first ']' ends the gray header and the newline ends
      // the white body. Any later ']' on the same line stays body text.
      boolean inHeader = true;
      int lastStart = 0;
      for (int i = 0; i < sb.length(); i++) {
         char c = sb.charAt(i);
         if (c == ']' && inHeader) {
            sb.setSpan(new ForegroundColorSpan(0xff808080), lastStart, i + 1, 0);
            lastStart = i + 1;
            inHeader = false;
         } else if (c == '\n') {
            sb.setSpan(new ForegroundColorSpan(0xffffffff), lastStart, i, 0);
            lastStart = i + 1;
            inHeader = true;
         }
      }
      return sb;
   }
}
