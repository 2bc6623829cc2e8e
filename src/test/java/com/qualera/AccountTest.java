/*
 * Drives LKAccount, the login SDK, and checks what it shows, logs and sends to the GameObject "G".
 * Calls come both through the game's plugin lines and as direct Java calls. Each test starts after
 * GameSession has initialised the SDK, and state such as the current login or a loaded key carries
 * over between steps of one test. Both run and act return only the lines printed during that call;
 * act also settles the program first. Local HTTP servers answer the network calls, so results do
 * not depend on outside hosts.
 */
package com.qualera;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import com.sun.net.httpserver.HttpServer;
import com.taldatec.abroad.LKAccount;
import com.taldatec.abroad.LKAccountInfo;
import com.taldatec.abroad.spirit.SpiritBean;
import com.taldatec.abroad.utils.RSAUtil;
import com.taldatec.http.HttpListener;
import com.taldatec.http.HttpUtils;
import com.taltevel.helper.PluginInterface;

import host.SpiritServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** LKAccount, the account SDK, under the game's calls. */
public class AccountTest extends GameSession {
    /**
     * A plugin login as the game sends it: GameObject "G" and empty JSON options, separated by
     * "|".
     */
    static final String LOGIN = UPI + "TALTEVELLogin|G|{}";
    /**
     * Logout carries only the GameObject, then an empty last argument.
     */
    static final String LOGOUT = UPI + "TALTEVELLogout|G|";

    @Test
    public void initSetsUpTheSdk() {
        // GameSession's init has already run, so its tracking event is logged and no missing-key
        // message has appeared yet.
        assertThat(logs("Adjust"), containsString("event sdk_init_finish"));
        assertThat(logs("LKAccount"), not(containsString("RSA public key not loaded")));
        // Only after an invalid key is loaded does LKAccount log that the key is not loaded, which
        // shows that init's key was accepted.
        RSAUtil.loadPublicKey("not a key");
        assertThat(logs("LKAccount"), containsString("RSA public key not loaded"));
    }

    @Test
    public void loginTypeChoosesTheButtons() throws Exception {
        // The login type chooses which buttons the screen lists. "back" closes each screen so the
        // next call starts without it.
        assertThat(act(() -> LKAccount.LKLogin(host.top(), LKAccount.GUEST)), containsString("[Play as guest | TaldaTec]"));
        run("back");
        assertThat(act(() -> LKAccount.LKLogin(host.top(), LKAccount.FB_GOOGLE)),
                containsString("[Log in with Facebook | Log in with Google | TaldaTec]"));
        run("back");
    }

    @Test
    public void facebookAndGoogleLoginsGoThroughActivityResults() throws Exception {
        // Pressing Facebook goes through FacebookActivity and its result before the login reaches
        // the game with userType 2.
        String out = run(LOGIN, "press lk_facebook");
        assertThat(out, containsString("screen FacebookActivity"));
        assertThat(out, containsString("\"userType\":2}}"));
        run(LOGOUT);
        assertThat(run(LOGIN, "press lk_google"), containsString("\"nickname\":\"User "));
        run(LOGOUT);
        // After init runs again for the korea region, the Google nickname changes from "User ..."
        // to "Player ...", so the latest init's region applies to later logins.
        act(() -> LKAccount.LKInit(host.top(), new LKAccountInfo(LKAccountInfo.Region.korea, true), PluginInterface.getInstance()));
        assertThat(run(LOGIN, "press lk_google"), containsString("\"nickname\":\"Player "));
    }

    @Test
    public void autoLoginKeepsTheGuestUntilLogout() throws Exception {
        // The regex "(?s).*" matches across lines and is greedy, so it strips everything up to the
        // last "G.onLoginFinish: ". For example "...G.onLoginFinish:
        // {"code":1,"data":{"userId":"u1"}}" leaves the JSON, and data.userId gives "u1".
        String first = new JSONObject(guestLogin().replaceAll("(?s).*G.onLoginFinish: ", "")).getJSONObject("data").getString("userId");
        // While the guest is still logged in, a second login returns the same id without showing
        // the guest button.
        String out = run(LOGIN);
        assertThat(out, containsString("\"userId\":\"" + first + "\""));
        assertThat(out, not(containsString("Play as guest")));
        // After logout the login screen shows again, and pressing guest gives back the earlier id,
        // so the guest identity outlives the logout.
        assertThat(run(LOGOUT), containsString("toast Logged out."));
        assertThat(run(LOGIN), containsString("Play as guest"));
        assertThat(run("press lk_guest"), containsString("\"userId\":\"" + first + "\""));
    }

    @Test
    public void bindTurnsTheGuestIntoGoogleAndToastsOtherwise() throws Exception {
        // Binding before any login only toasts.
        assertThat(act(() -> LKAccount.LKBind(host.top(), LKAccount.GOOGLE)), containsString("toast Please log in first."));
        guestLogin();
        // Binding Google from the user center turns the guest into userType 3 and reports it to
        // the game as a switch with code 1.
        String out = run(UPI + "TALTEVELUserCenter|{}", "press lk_bind_google");
        assertThat(out, containsString("unity G.onSwitchAccountFinish: {\"code\":1,"));
        assertThat(out, containsString("\"userType\":3"));
        // A second bind on an already bound account is refused with a toast.
        assertThat(act(() -> LKAccount.LKBind(host.top(), LKAccount.FACEBOOK)), containsString("toast This account is already bound."));
    }

    @Test
    public void enterGameSpiritEndsQuietlyOrToasts() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URLs.
        HttpServer server = SpiritServer.start(0);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            SpiritBean noPassport = new SpiritBean("", "1", "Ayla", "S1", "a");
            // With an empty first URL, LKAccount does not log the SpiritBean.
            act(() -> LKAccount.enterGameSpirit(host.top(), "", url, noPassport));
            assertThat(logs("LKAccount"), not(containsString("SpiritBean{")));
            // One call uses the working server; the next uses port 1, where nothing listens.
            act(() -> LKAccount.enterGameSpirit(host.top(), url, url, noPassport));
            act(() -> LKAccount.enterGameSpirit(host.top(), "http://127.0.0.1:1/", url, noPassport));
            // Waiting lets both requests finish: no browser opens, and the failed connection is
            // shown as a toast.
            String out = run("wait 1500");
            assertThat(out, not(containsString("screen BrowserActivity")));
            assertThat(out, containsString("toast java.net.ConnectException"));
            // Answers {"result":1}, twelve bytes to match the declared length: JSON without a data
            // field, which ends in a parse-error toast.
            server.createContext("/nodata", exchange -> {
                exchange.sendResponseHeaders(200, 12);
                exchange.getResponseBody().write("{\"result\":1}".getBytes());
                exchange.close();
            });
            act(() -> LKAccount.enterGameSpirit(host.top(), url + "nodata", url, noPassport));
            assertThat(run("wait 1500"), containsString("toast 数据解析异常"));
            // Each toast is shown from the main thread, so no callback thread is left behind.
            assertThat(Arrays.deepToString(Thread.getAllStackTraces().values().toArray()), not(containsString("LKAccount$")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpUtilsReportsHttpErrorsAndAnswersThatAreNotJson() throws Exception {
        // Bound to loopback on a free port. /text answers 200 with a body that is not JSON;
        // /missing has no handler, so the server answers 404.
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/text", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("plain".getBytes());
            exchange.close();
        });
        server.start();
        // Capacity two, one slot for each request. poll waits up to five seconds for each answer,
        // because the listener may be called after post returns.
        BlockingQueue<String> failures = new ArrayBlockingQueue<>(2);
        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                failures.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + " " + msg);
            }
        };
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpUtils.post(url + "/text", Collections.singletonMap("a", "b"), listener);
            // A 200 whose body is not JSON still reaches onFailure, along with its status code.
            assertThat(failures.poll(5, TimeUnit.SECONDS), containsString("200 Answer is not JSON"));
            HttpUtils.post(url + "/missing", Collections.singletonMap("a", "b"), listener);
            assertThat(failures.poll(5, TimeUnit.SECONDS), containsString("404 Not Found"));
        } finally {
            server.stop(0);
        }
    }
}
