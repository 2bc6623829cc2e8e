package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's login screen: signs in at once with a user id and token that it
 * makes, and returns them as its result.
 */
public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("user_id", String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1))
                .putExtra("token", UUID.randomUUID().toString()));
        finish();
    }
}
