/*
 * Shows a web page of mini-games from a fixed URL in a WebView with JavaScript turned on; back
 * simply closes the activity.
 */
package com.norvedex.hanostudio;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.modguns.minecrafts.R;

public class MinigameActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigame);
        WebView minigameWebView = findViewById(R.id.minigame);
        // JavaScript is turned on before loading, so the page's scripts run.
        minigameWebView.getSettings().setJavaScriptEnabled(true);
        minigameWebView.loadUrl("https://content.example/mini_games/index.html");
    }
    @Override
    public void onBackPressed() {
        // Back finishes only this activity, returning to the main screen.
        finish();
    }

}
