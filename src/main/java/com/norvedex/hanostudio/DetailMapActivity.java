/*
 * Shows one map's details from the static MapData fields and installs the map: a tap on install
 * downloads its zip to a fixed path with DownloadTask, then ZipExtractTask unpacks it into a
 * per-map folder under MainActivity.worldsFolder. The two tasks run in sequence.
 * DownloadTask.onPostExecute calls startExtraction only after a successful download, and both
 * tasks share the activity's progressDialog field. The page also renders the map description in a
 * WebView, with full-screen video handled by VideoChromeClient, and toggles the map in a
 * FavoriteStore list. The favourite state is tracked through the button's "red"/"gray" tag. An ad
 * call is chosen by switching on AdConfig.adNetwork.
 */
package com.norvedex.hanostudio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.modguns.minecrafts.R;

import com.aliendroid.alienads.b_2;

import zip.ZipExtractor;

import listener.CloseDialogListener;
import listener.CloseMapListener;
import listener.OpenAppListener;
import listener.OpenMapListener;

import adapters.MapData;

import utils.AdConfig;
import utils.FavoriteStore;

import model.MapItem;

import ads.BannerAds;
import ads.MediatedBannerAds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DetailMapActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Both are set in onCreate. zipPath is one fixed file name under MainActivity.appFolder, so
     * each download overwrites the previous zip. targetFolder ends with a separator and includes
     * MapData.name.
     */
    public String zipPath, targetFolder;
    /**
     * Shared by both tasks and replaced by each one. The download dialog must be dismissed before
     * startExtraction assigns the spinner dialog, or the reference to the first dialog is lost.
     */
    public ProgressDialog progressDialog;
    public DownloadTask downloadTask;
    public ImageView favButton;
    /**
     * Index into MapData.maps. It is reassigned in every branch of onCreate before it is read, so
     * the initial 0 is not used there.
     */
    public int position=0;
    public String downloadUrl;
    public FavoriteStore favoriteStore;

    /**
     * Streams the URL given as the first execute argument into zipPath and publishes whole-number
     * percentages. The outcome goes back through the result field, because doInBackground always
     * returns null.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * Holds "true" or "false" after doInBackground and is read only in onPostExecute, on the
         * UI thread.
         */
        public String result = "";
        @Override
        public String doInBackground(String... f_url) {
            int status;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length. url.openStream below
                // opens a separate connection for the actual bytes.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // getContentLength returns -1 when the server sends no length. It is an int, so
                // the percentage maths below depends on it being a positive size.
                int lenghtOfFile = conexion.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(zipPath);

                byte data[] = new byte[1024];

                long total = 0;

                // read returns the byte count, at most 1024 per pass, or -1 at end of stream,
                // which ends the loop.
                while ((status = input.read(data)) != -1) {
                    total += status;
                    // total is a long, so total * 100 does not overflow on large files. Example:
                    // 512000 bytes read of 1024000 gives 51200000 / 1024000 = 50. A zero length
                    // makes the division throw ArithmeticException, which the catch below turns
                    // into "false".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, status);
                }

                output.close();
                input.close();
                result = "true";
            } catch (Exception e) {
                // Any exception, such as a malformed URL, a network error or a file write error,
                // marks the download as failed.
                result = "false";
            }

            return null;
        }


        @Override
        public void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // The percentage strings are parsed back to int here, on the UI thread.
            // ProgressDialog's default maximum of 100 matches the percent scale.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        public void onPostExecute(String unused) {
            // This must run before startExtraction, which replaces progressDialog with a new
            // spinner dialog.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                try {
                    startExtraction();
                    // Picks a b_2 call by the network name string. The "-NB" names call the same
                    // method as their plain counterparts: j for both APPLOVIN-D forms and k for
                    // both APPLOVIN-M forms.
                    switch (AdConfig.adNetwork) {
                        case "ADMOB":
                            b_2.i(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId, AdConfig.extra1, AdConfig.extra2, AdConfig.extra3, AdConfig.extra4, AdConfig.extra5);
                            break;

                        case "GOOGLE-ADS":
                            b_2.m(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                            break;

                        case "UNITY":
                            b_2.p(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                            break;

                        case "FACEBOOK":
                            b_2.l(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                            break;

                        case "STARTAPP":
                            b_2.o(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                            break;

                        case "IRON":
                            b_2.n(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;

                        case "APPLOVIN-D-NB":
                            b_2.j(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;

                        case "APPLOVIN-M-NB":
                            b_2.k(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;

                        case "APPLOVIN-D":
                            b_2.j(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;

                        case "APPLOVIN-M":
                            b_2.k(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;

                        // "MOPUB" and any unlisted value make no call.
                        case "MOPUB":
                        default:
                            break;
                    }

                } catch (IOException e) {
                    // Only startExtraction's declared IOException lands here. Extraction failures
                    // show up later through ZipExtractTask's toast.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(DetailMapActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created here rather than in onCreate, so each run of a new DownloadTask gets a
            // fresh, non-cancelable dialog.
            progressDialog = new ProgressDialog(DetailMapActivity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed without finishing the activity. Closing goes through finis or
        // the dialog listeners, and the WebView's key listener can still step back through page
        // history.
        return;
    }

    /**
     * Static so the ZipExtractTask callback can show it for a given activity. The dialog can't be
     * dismissed by touch or back, only through its two buttons.
     */
    public static void showInstallSuccessDialog(DetailMapActivity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Install Success!!")
                .setMessage("Please open or restart your MCPE")
                .setPositiveButton("Open", new OpenAppListener(activity))
                .setNegativeButton("Close", new CloseDialogListener(activity))
                .create()
                .show();
    }

    /**
     * Checks first whether the package is installed, then whether it is enabled, and launches it
     * only if both hold. Otherwise it shows a toast naming appName, such as "X app is not
     * installed."
     */
    public static void openApp(Context context, String appName, String packageName) {

        PackageManager pm = context.getPackageManager();
        boolean isInstalled = true;
        try {
            // The returned info is discarded. The call serves only as an existence test, since an
            // unknown package throws NameNotFoundException.
            pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        if (isInstalled) {
            // Defaults to false, so a lookup failure in this second query is treated as "not
            // enabled".
            boolean isEnabled = false;
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
                if (ai != null)
                    isEnabled = ai.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (isEnabled) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                Toast.makeText(context, appName + " app is not enabled.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, appName + " app is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps navigation inside the WebView. Any reported load error shows a toast and replaces the
     * page with about:blank.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(DetailMapActivity.this, "please activate internet !! ", Toast.LENGTH_SHORT).show();
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked link in this same view and returns true, so no external browser
            // is opened.
            view.loadUrl(url);
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_map);

        // Priority: intent extras first, then saved state, then 1. Extras without a "position" key
        // still take the first branch and yield getInt's default of 0.
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            position = extras.getInt("position");
        }
        else if(savedInstanceState!=null)
        {
            position=savedInstanceState.getInt("position");
        }
        else{
            position=1;
        }

        favoriteStore = new FavoriteStore();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous with request code 123, and onCreate carries on without
            // waiting for the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new VideoChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Downloads started from inside the page go to the system DownloadManager in the public
        // Downloads folder. This path is separate from the install flow, which uses DownloadTask
        // and zipPath.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Download file...");
                // The same arguments are passed to guessFileName for the title and the
                // destination, so the notification title matches the saved file name.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            }
        });

        // The style block scales images in the description down to the view width. A null base URL
        // is passed with the HTML loaded as a string.
        String css = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        String content = css + MapData.description;

        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_UP gives one goBack per press. When there is no history
                // the listener returns false and the key is not consumed here.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack())
                {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        TextView txt_title = findViewById(R.id.txt_title);
        TextView txt_cat = findViewById(R.id.txt_cat);
        ImageView imgmaps2 = findViewById(R.id.imgmaps2);
        ((RequestBuilder) Glide.with(this)
                .load(MapData.imageUrl)
                .centerCrop())
                .into(imgmaps2);
        txt_cat.setText(MapData.category);
        txt_title.setText(MapData.name);

        RelativeLayout adsLayout = findViewById(R.id.layAds);
        // Only banner networks are listed. APPLOVIN-D-NB, APPLOVIN-M-NB, MOPUB and unknown names
        // reach default and show no banner. The STARTAPP call takes no banner_map_id.
        switch (AdConfig.adNetwork) {
            case "ADMOB":
                MediatedBannerAds.showAdmobBanner(this, adsLayout, AdConfig.app_id, AdConfig.banner_map_id, AdConfig.banner_context, AdConfig.extra1, AdConfig.extra2, AdConfig.extra3, AdConfig.extra4, AdConfig.extra5);
                break;

            case "GOOGLE-ADS":
                BannerAds.showGoogleAdsBanner(this, adsLayout, AdConfig.app_id, AdConfig.banner_map_id, AdConfig.banner_context);
                break;

            case "UNITY":
                BannerAds.showUnityBanner(this, adsLayout, AdConfig.app_id, AdConfig.banner_map_id, AdConfig.banner_context);
                break;

            case "FACEBOOK":
                BannerAds.showFacebookBanner(this, adsLayout, AdConfig.app_id, AdConfig.banner_map_id, AdConfig.banner_context);
                break;

            case "STARTAPP":
                BannerAds.showStartAppBanner(this, adsLayout, AdConfig.app_id, AdConfig.banner_context);
                break;

            case "IRON":
                BannerAds.showIronSourceBanner(this,adsLayout,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;

            case "APPLOVIN-D":
                BannerAds.showApplovinDBanner(this,adsLayout,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;

            case "APPLOVIN-M":
                MediatedBannerAds.showApplovinMBanner(this,adsLayout,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;

            default:
                break;
        }

        downloadUrl = MapData.downloadUrl;
        Objects.toString(MainActivity.worldsFolder);
        zipPath = MainActivity.appFolder + "/DownloadedZip";
        // Example: a worldsFolder of /w and a name of "Castle" give /w/Castle/, which
        // ZipExtractTask uses as the extraction root.
        targetFolder = MainActivity.worldsFolder + "/" + MapData.name + "/";
        // An AsyncTask instance can run only once, so a second install tap on this activity would
        // throw from execute if install did not replace it first.
        downloadTask = new DownloadTask();

        favButton=findViewById(R.id.imgFav);

        // position must be a valid index into MapData.maps, or get throws
        // IndexOutOfBoundsException before the button is set up.
        MapItem favorite=MapData.maps.get(position);
        List<MapItem> favoriteList = favoriteStore.load(DetailMapActivity.this);

        boolean isFavorite = false;
        if(favoriteList != null) {
            for (MapItem i : favoriteList) {
                // Membership is decided by MapItem.equals, so the result depends on how that class
                // defines equality.
                if (i.equals(favorite)) {
                    isFavorite = true;
                    break;
                }
            }
        }

        // The tag records the state for fav(): "red" means stored as a favourite, and "gray" means
        // not stored.
        if(isFavorite)
        {
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_favorite_24));
            favButton.setTag("red");
        }
        else{
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_favorite_border_24));
            favButton.setTag("gray");
        }

    }

    /**
     * Toggles the favourite by the button tag, not by rereading the list. Gray appends the item
     * and saves. Red removes the first element equal to it and saves, and does nothing to storage
     * when the list is null.
     */
    public void fav(View view) {
        if (favButton.getTag().toString().equalsIgnoreCase("gray")){
            MapItem favorite = MapData.maps.get(position);
            List<MapItem> favoriteList = favoriteStore.load(this);
            if (favoriteList == null) {
                // A missing stored list is treated as empty, so the first favourite creates it.
                favoriteList = new ArrayList<>();
            }
            // No duplicate check is done here. The tag set in onCreate already reflects whether an
            // equal item was present at load.
            favoriteList.add(favorite);
            favoriteStore.save(this, favoriteList);
            favButton.setTag("red");
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_favorite_24));
        }
        else{
            MapItem favorite = MapData.maps.get(position);
            ArrayList<MapItem> favoriteList = favoriteStore.load(this);
            if (favoriteList != null) {
                favoriteList.remove(favorite);
                favoriteStore.save(this, favoriteList);
            }
            favButton.setTag("gray");
            favButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_favorite_border_24));
        }
    }

    /**
     * Shows a full-screen video view over the whole window. It saves the system UI flags and
     * requested orientation on show and restores them on hide.
     */
    public class VideoChromeClient extends WebChromeClient {
        public View customView;
        public int originalOrientation;
        public int originalSystemUiVisibility;
        public CustomViewCallback customViewCallback;

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // A poster is supplied only while a custom view is showing. Otherwise it returns null
            // and leaves the poster to the WebView.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            // Clearing customView lets the next onShowCustomView proceed instead of taking its
            // hide branch.
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            // The WebView is told the view is gone only after the window state has been restored.
            // The callback is then dropped so it can't be signalled twice.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A show request while one view is already up hides the current one and returns,
            // without showing the new view.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = paramView;
            // The flags and orientation are captured before they are changed, so onHideCustomView
            // can put them back.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(-1, -1));
            // The system UI flags are replaced with a fixed value until onHideCustomView restores
            // the saved one.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Closes the activity directly, since onBackPressed does nothing.
     */
    public void finis(View view) {
        finish();
    }

    /**
     * Treats an existing directory named after the map under external storage's worlds path as
     * "already installed". In that case it shows the installed dialog and an ad call; otherwise it
     * starts a download. The check builds its path from the external storage directory, not
     * MainActivity.worldsFolder, so the two agree only if worldsFolder names that same directory.
     */
    public void install(View view) {
        File zipFile = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + MapData.name);
        if (!zipFile.exists()) {
            // The unstarted task from onCreate is reused. Any other status, including RUNNING,
            // gets a fresh task, since execute on a used instance throws.
            if (downloadTask.getStatus() != AsyncTask.Status.PENDING) {
                downloadTask = new DownloadTask();
            }
            downloadTask.execute(downloadUrl);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailMapActivity.this);
            alertDialogBuilder.setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Maps Installed!!")
                    .setMessage("Please open or restart your MCPE")
                    .setPositiveButton("Open", new OpenMapListener(DetailMapActivity.this))
                    .setNegativeButton("Close", new CloseMapListener(DetailMapActivity.this))
                    .create()
                    .show();

            // Same network-to-call mapping as in DownloadTask.onPostExecute, with MOPUB falling to
            // default here as well.
            switch (AdConfig.adNetwork) {
                case "ADMOB":
                    b_2.i(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId, AdConfig.extra1, AdConfig.extra2, AdConfig.extra3, AdConfig.extra4, AdConfig.extra5);
                    break;

                case "GOOGLE-ADS":
                    b_2.m(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                    break;

                case "UNITY":
                    b_2.p(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                    break;

                case "FACEBOOK":
                    b_2.l(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                    break;

                case "STARTAPP":
                    b_2.o(DetailMapActivity.this, AdConfig.app_id, AdConfig.ads_id_interstitial, AdConfig.ads_id_rewarded, AdConfig.placementId);
                    break;

                case "IRON":
                    b_2.n(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;

                case "APPLOVIN-D-NB":
                    b_2.j(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;

                case "APPLOVIN-M-NB":
                    b_2.k(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;

                case "APPLOVIN-D":
                    b_2.j(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;

                case "APPLOVIN-M":
                    b_2.k(DetailMapActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows a non-cancelable spinner and returns at once. ZipExtractTask dismisses the spinner in
     * its onPostExecute on success or failure.
     */
    public void startExtraction() throws IOException {
        progressDialog = new ProgressDialog(DetailMapActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The argument order (zip file first, destination second) matches how doInBackground reads
        // params.
        new ZipExtractTask().execute(zipPath, targetFolder);
    }

    /**
     * Walks every entry of the zip at params[0] under the directory at params[1] and reports
     * overall success as a Boolean to the UI thread.
     */
    public class ZipExtractTask extends AsyncTask<String, Void, Boolean> {
        public final void extractEntry(final ZipFile zipfile, final ZipEntry entry, String targetDir) throws IOException {
            String outputPath = targetDir;
            // Directory entries only create their directory, with the same containment check as
            // files.
            if (entry.isDirectory()) {
                ensureDirectory(entryFile(outputPath, entry));
                return;
            }

            File myOutput = entryFile(outputPath, entry);
            // The parent is created on demand, since a zip may list a file before its directory
            // entry or omit directory entries entirely.
            if (!myOutput.getParentFile().exists()) {
                ensureDirectory(myOutput.getParentFile());
            }
            final BufferedInputStream inputStream =
                    new BufferedInputStream(zipfile.getInputStream(entry));
            final BufferedOutputStream outputStream =
                    new BufferedOutputStream(new FileOutputStream(myOutput));
            outputStream.flush();
            outputStream.close();
            inputStream.close();

        }

        /**
         * Resolves the entry name against the target and rejects any result that escapes it.
         * Example: base /w/Castle with entry "../x" resolves to /w/x. That path does not start
         * with "/w/Castle/", so an IOException is thrown.
         */
        private File entryFile(String targetDir, ZipEntry entry) throws IOException {
            File base = new File(targetDir).getCanonicalFile();
            File file = new File(base, entry.getName()).getCanonicalFile();
            String basePath = base.getPath();
            // Adding the separator keeps a sibling such as /w/CastleOld from passing a plain
            // prefix test against /w/Castle.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            // The base itself is allowed, for entries such as "./" that resolve to the target
            // directory.
            if (!file.equals(base) && !file.getPath().startsWith(prefix)) {
                throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
            }
            return file;
        }

        /**
         * An existing path, even a plain file, returns without change. A failed mkdirs throws a
         * RuntimeException, which doInBackground's catch turns into false.
         */
        public final void ensureDirectory(File outPath) {
            if (outPath.exists()) {
                return;
            }
            boolean success = outPath.mkdirs();
            if (!success) {
                throw new RuntimeException("Can not create dir " + outPath);
            }
        }

        @Override
        public Boolean doInBackground(final String... params) {
            String zipFile = params[0];
            String targetDirectory = params[1];
            final File ff = new File(zipFile);

            try {
                ZipFile zipfile = new ZipFile(ff);
                // Entries are processed in zip order. The first exception stops the loop and
                // leaves any outputs already written in place.
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    extractEntry(zipfile, entry, targetDirectory);
                }
                // The ZipExtractor runs only after every entry has been processed without an
                // exception. It reads the activity's zipPath and targetFolder fields rather than
                // the task parameters, which are the same values when the task is started from
                // startExtraction.
                new ZipExtractor(zipPath,targetFolder,2).extract();
            } catch (final Exception e1) {
                // Any failure, including a bad zip, the containment IOException or a mkdirs
                // RuntimeException, yields false and the "Install failed" toast.
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Dismisses the spinner created in startExtraction before showing the result.
            progressDialog.dismiss();
            if (result) {
                showInstallSuccessDialog(DetailMapActivity.this);
            } else {
                Toast.makeText(DetailMapActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        // Read back by onCreate only when the relaunch carries no intent extras. A recreated
        // activity usually keeps its original intent, in which case the extras win.
        savedInstanceState.putInt("position", position);
    }
}
