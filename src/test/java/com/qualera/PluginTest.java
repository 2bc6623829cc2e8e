/*
 * Exercises the UnityPluginInterface calls the game makes and checks the JSON replies to the
 * GameObject "G". A code of 1 means success, -1 failure and 2 cancel. GameSession's init runs
 * before every test, so its reply is already in the host's output. Other tests cover numbers that
 * fail to parse, requests to a local Spirit server, and the exit dialog's two buttons.
 */
package com.qualera;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import host.SpiritServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

/** UnityPluginInterface's calls from the game, answered to the GameObject "G". */
public class PluginTest extends GameSession {

    @Test
    public void initAnswersWithTheSdksFeatures() {
        // Reads the host's whole output, not a run result, because init ran during setup.
        assertThat(String.join("\n", host.out), containsString("unity G.onInitFinish: {\"code\":1,\"data\":{\"versionCode\":302040,"
                + "\"isMusic\":false,\"hasLogoutUI\":false,\"hasExitUI\":true,\"hasUserCenter\":true,\"hasBBS\":true}}"));
    }

    @Test
    public void loginAnswersSuccessCancelAndFailure() throws Exception {
        String out = guestLogin();
        assertThat(out, containsString("unity G.onLoginFinish: {\"code\":1,\"data\":{\"userId\":"));
        assertThat(out, containsString("\"userType\":1}}"));
        assertThat(run(UPI + "TALTEVELLogout|G|"), containsString("unity G.onLogoutFinish: {\"code\":1,\"data\":{\"reason\":\"Logout success.\"}}"));
        // Backing out of the login screen counts as a cancel, code 2.
        assertThat(run(UPI + "TALTEVELLogin|G|{}", "back"), containsString("unity G.onLoginFinish: {\"code\":2,\"data\":{\"reason\":\"Login cancel.\"}}"));
        // A QQ login fails at once with code -1.
        assertThat(run(UPI + "TALTEVELLogin|G|{\"loginType\":\"qq\"}"),
                containsString("unity G.onLoginFinish: {\"code\":-1,\"data\":{\"reason\":\"QQ login is not supported\"}}"));
        // Options that are not JSON still open the default login screen, with the guest button
        // first.
        assertThat(run(UPI + "TALTEVELLogin|G|not json", "back"), containsString("screen LKAccountActivity [Play as guest"));
    }

    @Test
    public void roleReportsAreTrackedWhenNumbersDoNotParse() throws Exception {
        // Bad numbers in all three reports still give the three events in order, and the
        // enter-game level failure is logged.
        run(UPI + "TALTEVELCreateRole|{\"createRoleTime\":\"soon\"}",
                UPI + "TALTEVELEnterGame|{\"roleName\":\"Ayla\",\"roleLevel\":\"twelve\",\"vipLevel\":\"\"}",
                UPI + "TALTEVELUpdateLevel|{\"roleLevel\":\"x\"}");
        assertThat(logs("Adjust"), containsString("event sdk_create_role\nevent sdk_enter_game\nevent sdk_update_level"));
        assertThat(logs("UnityPlugin"), containsString("TALTEVELEnterGame roleLevel IntegerFormatException."));
    }

    @Test
    public void userCenterNeedsALogin() throws Exception {
        // Without a login, the user center shows a toast instead.
        assertThat(run(UPI + "TALTEVELUserCenter|{}"), containsString("toast Please log in first."));
        guestLogin();
        // For a guest, the user center lists the guest label and both bind buttons.
        assertThat(run(UPI + "TALTEVELUserCenter|{}", "back"), containsString("(Guest) | Bind Facebook | Bind Google"));
    }

    @Test
    public void bindFromTheUserCenterSwitchesTheAccount() throws Exception {
        guestLogin();
        // Binding Facebook reports a switch with userType 2, the same type a Facebook login gets.
        String out = run(UPI + "TALTEVELUserCenter|{}", "press lk_bind_facebook");
        assertThat(out, containsString("unity G.onSwitchAccountFinish: {\"code\":1,"));
        assertThat(out, containsString("\"userType\":2"));
    }

    @Test
    public void enterBBSOpensTheSpiritPageWithTheServersToken() throws Exception {
        HttpServer server = SpiritServer.start(0);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            guestLogin();
            // EnterGame first, then EnterBBS, then a wait for the request. The page opened is
            // h5Url with a token query parameter.
            String out = run(UPI + "TALTEVELEnterGame|{\"roleName\":\"Ayla\",\"serverName\":\"S1\"}",
                    UPI + "TALTEVELEnterBBS|{\"url\":\"" + url + "\",\"h5Url\":\"" + url + "h5\",\"gameId\":\"1\"}", "wait 1500");
            assertThat(out, containsString("screen BrowserActivity [page " + url + "h5?token="));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void exitAnswersOnConfirmOnly() throws Exception {
        // Cancel closes the dialog without any onExitFinish; only confirm answers, with code 1.
        String out = run(UPI + "TALTEVELExit|G", "press lk_cancel");
        assertThat(out, containsString("dialog LeaveDialog [Leave the game? | Leave | Stay]"));
        assertThat(out, not(containsString("onExitFinish")));
        assertThat(run(UPI + "TALTEVELExit|G", "press lk_confirm"), containsString("unity G.onExitFinish: {\"code\":1,"));
    }

    @Test
    public void adjustEventsCarryRevenue() throws Exception {
        // AdjustPay adds revenue and currency to its event line; a plain Adjust call logs only the
        // token.
        run(UPI + "TALTEVELAdjust|tok1", UPI + "TALTEVELAdjustPay|tok2|4.99|USD");
        assertThat(logs("Adjust"), containsString("event tok1\nevent tok2 revenue 4.99 USD"));
    }
}
