package com.taldatec.abroad.account;

/**
 * The outcome of a Facebook or Google sign-in.
 */
public interface SignInListener {
    void onSignIn(String userId, String token, String nickname);

    void onSignInFailed(String msg);
}
