package com.qualera;

import com.taldatec.abroad.config.AppEnvironment;

import host.HostRunner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/**
 * Each test starts the program as the host does, and the game initialises the SDK through
 * UnityPluginInterface with the GameObject "G".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameSession {
    static final String UPI = "com.taltevel.helper.UnityPluginInterface.";
    final HostRunner host = new HostRunner();

    @Before
    public void startGame() throws Exception {
        AppEnvironment.getInstance().setLogin(false);
        host.start();
        run(UPI + "TALTEVELInit|G|{}");
    }

    /** Performs the lines as the runner does and returns what they printed. */
    String run(String... lines) throws Exception {
        int from = host.out.size();
        for (String line : lines) {
            host.perform(line);
        }
        return String.join("\n", host.out.subList(from, host.out.size()));
    }

    /** Runs a direct call, then lets the program settle, and returns what was printed. */
    String act(Runnable call) {
        int from = host.out.size();
        call.run();
        host.settle();
        return String.join("\n", host.out.subList(from, host.out.size()));
    }

    String guestLogin() throws Exception {
        return run(UPI + "TALTEVELLogin|G|{}", "press lk_guest");
    }

    static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }
}
