package com.taldatec.abroad.spirit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page, such as the game-spirit page, full screen.
 */
public class BrowserActivity extends Activity {

    /**
     * Any Context will do, on any thread: the screen starts in a new task.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
