package com.norvedex.hanostudio;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.aliendroid.alienads.AlienOpenAds;
import com.modguns.minecrafts.R;

import listeners.AdsErrorListener;
import listeners.AdsLoadErrorListener;
import listeners.AdsLoadedListener;
import listeners.AdsResponseListener;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;

public class SplashActivity extends AppCompatActivity {
    public MediaPlayer musicPlayer; // Member variable to hold the MediaPlayer instance
    public static List<String> splashStrings = new ArrayList<>();
    public String adsJsonUrl;
    public CountDownTimer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        adsJsonUrl = "https://config.example/mastering_craft/ads/maps_mirabel_craft.json";

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, no ad config is fetched and no dialog is shown, but the timer
        // and music below still start.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
        StringRequest adConfigRequest;
        if (isConnected) {
            // 0 is the GET request method
            adConfigRequest = new StringRequest(Request.Method.GET,
                    adsJsonUrl,
                    new AdsResponseListener(this),
                    new AdsErrorListener(this));
                    Volley.newRequestQueue(this).add(adConfigRequest);

            // The dialog is handed to AdsLoadedListener, and this activity never closes it itself.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            // A second request to the same URL, separate from the one above, with its own
            // listeners that receive the progress dialog.
            StringRequest categoriesRequest = new StringRequest(Request.Method.GET,
                    adsJsonUrl,
                    new AdsLoadedListener(this, progressDialog),
                    new AdsLoadErrorListener(this, progressDialog));

                    Volley.newRequestQueue(this).add(categoriesRequest);
        }
        AlienOpenAds.h("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The splash always lasts a fixed 10000 ms whether or not the requests below have
        // finished; onTick does nothing, so the 1000 ms interval has no effect.
        splashTimer = new CountDownTimer(10000L, 1000L) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                boolean permissionGranted = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (!permissionGranted) {
                    // Asking for the permission does not navigate; the move to MainActivity
                    // happens in onRequestPermissionsResult once the user answers.
                    ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                } else {
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();

        // The music loops until the player is stopped and released, which onDestroy does when
        // it finishes.
        musicPlayer = MediaPlayer.create(this, R.raw.musicbgku);
        musicPlayer.setLooping(true); // Set the music to loop
        musicPlayer.setVolume(1.0f, 1.0f); // Set the volume to max
        musicPlayer.start(); // Start playing the music
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any answer to request code 112, the code passed from onFinish, moves on, so that an empty
        // result (a cancelled request) or a denial does not leave the splash screen open with nothing
        // further scheduled.
        if (requestCode == 112) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashTimer.cancel();
        musicPlayer.release();
    }

}
