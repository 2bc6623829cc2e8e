/*
 * Calls the crash log module's static entry points as the game does. It checks the messages sent
 * to Unity and the daily log file written under the directory given to SetPath. Each test uses a
 * fresh temporary directory, so files from other tests do not interfere.
 */
package com.qualera;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The crash log module, called by the game. */
public class CrashLogTest extends GameSession {
    static final String T = "com.valtarex.crashlog_mod.Test.";
    /**
     * The date as yyyy-MM-dd followed by "Log.txt", computed once when the test object is built,
     * so a run that crosses midnight looks for the earlier day's name.
     */
    final String logName = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "Log.txt";

    @Test
    public void messagesReachUnity() throws Exception {
        // Init names GameObject "Log" and method "OnLog" for log text; button messages such as
        // Crash2's go to Canvas.OnJavaCall instead.
        String out = run(T + "Init|Log|OnLog", T + "Crash2", T + "SendLogToUnity|hi", T + "getActivity");
        assertThat(out, containsString("unity Canvas.OnJavaCall: Crash2 Click"));
        assertThat(out, containsString("unity Log.OnLog: hi"));
        assertThat(out, containsString("returned com.qualera.sdkmanager.SDKManagerActivity@"));
    }

    @Test
    public void crashIsLoggedAndSent() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        // The 7500 ms wait lets the "Sleep Over" message and the crash report arrive before the
        // file is read.
        String out = run(T + "Init|Log|OnLog", T + "SetPath|" + dir, T + "Test", T + "Crash", "wait 7500");
        assertThat(out, containsString("unity Canvas.OnJavaCall: Sleep Over"));
        assertThat(out, containsString("unity Log.OnLog: java.lang.RuntimeException: ???"));
        String log = Files.readString(new File(dir, logName).toPath());
        // Each log line gives level, tag and message separated by four spaces; the crash line's
        // tag is CrashHandler.
        assertThat(log, containsString("    e    Hello World    Work Work"));
        assertThat(log, containsString("    e    CrashHandler    java.lang.RuntimeException: ???"));
    }

    @Test
    public void delFileRemovesTodaysFileFromTheLogPath() throws Exception {
        File dir = Files.createTempDirectory("log").toFile();
        // delFile takes no arguments and must remove the file that Test wrote under the path set
        // just before.
        run(T + "SetPath|" + dir, T + "Test", "com.valtarex.crashlog_mod.MyLog.delFile");
        assertFalse(new File(dir, logName).exists());
    }
}
