/*
 * Checks the TaldaTecLoginSDKController calls the game makes. They answer the fixed GameObject
 * "Main Camera" through OnCallBack with plain text, not the coded JSON sent to "G". It also checks
 * that the activity's pause and resume and its sign-in results reach LKAccount and Google sign-in.
 * Each test starts from GameSession's started host and initialised SDK.
 */
package com.qualera;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.CoreMatchers.is;
import static org.hamcrest.MatcherAssert.assertThat;

import android.view.ViewGroup;

import com.taldatec.abroad.account.SignInListener;
import com.taldatec.abroad.google.GoogleAuth;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** The start, the activity's lifecycle and TaldaTecLoginSDKController's calls from the game. */
public class ControllerTest extends GameSession {
    /**
     * Prefix for controller calls: the method name follows it, and any arguments follow after "|".
     */
    static final String C = "com.qualera.sdkmanager.TaldaTecLoginSDKController.";

    @Test
    public void startHostsUnityAndTheControllersAnswerTheGame() throws Exception {
        // The host's first printed line names the application class it started.
        assertThat(host.out.get(0), is("app com.qualera.TaldaTecApplication"));
        // The activity's content view holds the Unity player as its first child.
        assertThat(((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0), instanceOf(UnityPlayer.class));
        String out = run(C + "Create", C + "Start", C + "Init|x", C + "Init2");
        assertThat(out, containsString("unity Main Camera.OnCallBack: Scuccess\n"));
        // Two answers are expected: a bare result, then one carrying InitInfo's text.
        assertThat(out, containsString("unity Main Camera.OnCallBack: ScuessInitInfo{music=false, hasLogoutUI=false, hasExitUI=true"));
    }

    @Test
    public void lifecycleAndActivityResultsReachLKAccount() throws Exception {
        guestLogin();
        run(UPI + "TALTEVELUserCenter|{}", "back");
        // Opening the user center and going back pauses and resumes the activity, so the events
        // logger's last two lines are inactive, then active.
        assertThat(logs("AppEventsLogger"), endsWith("app inactive\napp active"));
        String[] name = new String[1];
        // The nickname goes into a one-slot array because the anonymous listener can only capture
        // effectively final locals.
        act(() -> GoogleAuth.getInstance().login(host.top(), new SignInListener() {
            @Override
            public void onSignIn(String userId, String token, String nickname) {
                name[0] = nickname;
            }

            @Override
            public void onSignInFailed(String msg) {
            }
        }));
        // The sign-in has finished by now because act settles the program before it returns.
        assertThat(name[0], containsString("User "));
    }

    @Test
    public void loginOpensTheScreenAndLoginSendsTheAccount() throws Exception {
        assertThat(run(C + "TALTEVELLogin", "back"), containsString("screen LKAccountActivity"));
        // The controller's login answers with AuthInfo's text.
        assertThat(run(C + "Login", "press lk_guest"), containsString("unity Main Camera.OnCallBack: AuthInfo{channelUserId="));
    }

    @Test
    public void logoutAndExitSendTheControllersMessages() throws Exception {
        guestLogin();
        String out = run(C + "Logout");
        assertThat(out, containsString("toast Logged out."));
        assertThat(out, containsString("unity Main Camera.OnCallBack: LogoutSuccess"));
        assertThat(run(C + "TALTEVELExit", "press lk_confirm"), containsString("unity Main Camera.OnCallBack: onExitSuccess"));
    }

    @Test
    public void enteredRoleReachesThePluginInterface() throws Exception {
        guestLogin();
        // OnSDKEnterGame takes positional arguments: LKAccount then logs "Ayla", the second, as
        // roleName and "S1", the fifth, as gatewayName.
        run(C + "OnSDKEnterGame|7|Ayla|12|1|S1|svc|1|0|3", UPI + "TALTEVELEnterBBS|{\"url\":\"http://127.0.0.1:1/\"}");
        assertThat(logs("Adjust"), containsString("event sdk_enter_game"));
        assertThat(logs("LKAccount"), containsString("roleName=Ayla, gatewayName=S1"));
    }
}
