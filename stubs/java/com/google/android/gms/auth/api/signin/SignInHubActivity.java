package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Google's sign-in screen: signs in at once with an account id, token and name that it
 * makes (a player name for Play Games), and returns them as its result.
 */
public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1);
        String name = (getIntent().getBooleanExtra("games", false) ? "Player " : "User ") + id.substring(0, 4);
        setResult(RESULT_OK, new Intent().putExtra("id", id).putExtra("id_token", UUID.randomUUID().toString())
                .putExtra("display_name", name));
        finish();
    }
}
