/*
 * Checks that LogUtils.eTag captures its arguments at the call: the list grows right after
 * logging, yet the printed line must read [a.jpg].
 */
package com.zenriro.codeutils;

import static org.junit.Assert.assertTrue;

import com.melsaren.app.AppTestBase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The log line shows its arguments as they were when logged, though it is printed later. */
public class LogUtilsTest extends AppTestBase {
    @Test
    public void logsArgumentsAsTheyWereAtTheCall() throws Exception {
        // The switch is global, so its old value is saved here and restored in finally.
        boolean wasOn = LogUtils.INSTANCE.getConfig().getLogSwitch();
        LogUtils.INSTANCE.getConfig().setLogSwitch(true);
        try {
            List<String> sent = new ArrayList<>();
            sent.add("a.jpg");
            LogUtils.eTag("LogUtilsTest", sent);
            // Had the list been printed only when the line is written, b.jpg would appear in it.
            sent.add("b.jpg");
            idleUntil("the log line", () -> !ShadowLog.getLogsForTag("LogUtilsTest").isEmpty(), 5000);
            String line = ShadowLog.getLogsForTag("LogUtilsTest").get(0).msg;
            assertTrue(line, line.contains("[a.jpg]"));
        } finally {
            LogUtils.INSTANCE.getConfig().setLogSwitch(wasOn);
        }
    }
}
