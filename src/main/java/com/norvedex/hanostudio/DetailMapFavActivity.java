/*
 * Shows one saved map and installs it. onCreate reads the map's title, category, image,
 * description and download URL from static fields of FavoritesAdapter, renders the description in
 * a WebView and shows a banner chosen by AdConfig.adNetwork. The heart icon's tag, "red" or
 * "gray", records whether the item at mapPosition is in FavoriteStore, and fav flips it and saves
 * the list. install either reports the map as present or runs DownloadMapTask, which writes the
 * zip to zipFilePath and on success calls startUnzip; UnzipMapTask then extracts into
 * mapExtractDir and opens the success dialog. Both tasks share the one progressDialog field, and
 * the three path fields must be set in onCreate before install runs.
 */
package com.norvedex.hanostudio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MotionEvent;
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

import com.aliendroid.alienads.b_2;
import com.bumptech.glide.Glide;
import com.modguns.minecrafts.R;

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
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import adapters.FavoritesAdapter;
import ads.BannerAds;
import ads.MediatedBannerAds;
import utils.AdConfig;
import utils.FavoriteStore;
import model.MapItem;
import zip.ZipExtractor;

public class DetailMapFavActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Index into FavoritesAdapter.mapItems, used by isFavorites and fav to find the item this
     * screen shows.
     */
    public int mapPosition =0;

    /**
     * Shared by both tasks: DownloadMapTask stores a horizontal bar here, and startUnzip later
     * replaces it with a spinner, so each onPostExecute dismisses whichever dialog is current.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate so that install can test its status before the first run.
     */
    public DownloadMapTask downloadTask;
    public ImageView favoriteIcon;
    public FavoriteStore favoriteStore;
    /**
     * zipFilePath is a single file that each download overwrites, and mapExtractDir ends with a
     * slash and names a folder after the map title. All three are set in onCreate.
     */
    public String zipFilePath,mapZipUrl,mapExtractDir;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_map);

        // Intent extras take priority; if extras exist but lack "position", getInt yields 0. Saved
        // state is read only when the intent has no extras, and 1 is the last fallback.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mapPosition = extras.getInt("position");
        } else if (savedInstanceState != null) {
            mapPosition = savedInstanceState.getInt("position");
        } else {
            mapPosition = 1;
        }

        favoriteStore = new FavoriteStore();

        // The permission request is asynchronous, so onCreate continues at once without waiting
        // for the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new MapWebViewClient());
        webView.setWebChromeClient(new CustomViewChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Files that a page starts downloading go to the system DownloadManager instead of this
        // activity's own tasks. Each is saved in the public Downloads folder under the name
        // guessFileName derives from the URL, Content-Disposition and MIME type, with a
        // notification shown when it completes.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Download file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", //To notify the Client that the file is being downloaded
                        Toast.LENGTH_LONG).show();

            }

        });


        // The style rule scales every img in the description down to the WebView width. The null
        // base URL loads the HTML as inline data rather than from a site.
        String webData = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>" + FavoritesAdapter.mapDescription;
        webView.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back-key release walks WebView history first; when there is no history,
                // returning false lets the key reach the activity, whose onBackPressed ignores it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_UP && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });


        TextView title = (TextView) findViewById(R.id.txt_title);
        TextView cat = (TextView) findViewById(R.id.txt_cat);
        ImageView thumb = (ImageView) findViewById(R.id.imgmaps2);
        // Glide fetches mapImage and crops it to fill the thumbnail.
        Glide.with(this).load(FavoritesAdapter.mapImage).centerCrop().into(thumb);

        cat.setText(FavoritesAdapter.mapCategory);
        title.setText(FavoritesAdapter.mapTitle);

        // Show ads
        RelativeLayout layads=(RelativeLayout) findViewById(R.id.layAds);
        // One banner call runs per listed adNetwork value, and any other value shows no banner
        // from here. Only the ADMOB branch passes the five extra fields.
        switch(AdConfig.adNetwork){
            case "ADMOB":
                MediatedBannerAds.showAdmobBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context,AdConfig.extra1,AdConfig.extra2,AdConfig.extra3,AdConfig.extra4,
                        AdConfig.extra5);
                break;
            case "GOOGLE-ADS":
                BannerAds.showGoogleAdsBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
            case "FACEBOOK":
                BannerAds.showFacebookBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
            case "STARTAPP":
                BannerAds.showStartAppBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_context);
                break;
            case "UNITY":
                BannerAds.showUnityBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
            case "IRON":
                BannerAds.showIronSourceBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
            case "APPLOVIN-D":
                BannerAds.showApplovinDBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
            case "APPLOVIN-M":
                MediatedBannerAds.showApplovinMBanner(DetailMapFavActivity.this, layads,AdConfig.app_id,AdConfig.banner_map_id,AdConfig.banner_context);
                break;
        }



        // Example: with title Castle, mapExtractDir becomes worldsFolder + "/Castle/", and every
        // download reuses appFolder + "/DownloadedZip".
        mapZipUrl = FavoritesAdapter.mapDownloadUrl;
        zipFilePath = MainActivity.appFolder+"/DownloadedZip";
        mapExtractDir = MainActivity.worldsFolder+"/"+FavoritesAdapter.mapTitle+"/";
        downloadTask = new DownloadMapTask();


        favoriteIcon = findViewById(R.id.imgFav);
        // fav reads the tag string, not the drawable, to decide whether to add or remove, so the
        // tag and the icon must be set together.
        if (isFavorites()) {
            favoriteIcon.setBackground(getResources().getDrawable(com.modguns.minecrafts.R.drawable.ic_baseline_favorite_24));
            favoriteIcon.setTag("red");
        } else {
            favoriteIcon.setBackground(getResources().getDrawable(com.modguns.minecrafts.R.drawable.ic_baseline_favorite_border_24));
            favoriteIcon.setTag("gray");
        }

    }

    /**
     * Loads the stored list on each call and compares entries with MapItem.equals. A null list
     * from the store counts as not a favourite.
     */
    boolean isFavorites(){

        MapItem mapItem = FavoritesAdapter.mapItems.get(mapPosition);
        List<MapItem> favorites = favoriteStore.load(this);
        if (favorites != null) {
            for (MapItem m: favorites) {
                if (m.equals(mapItem))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keeps the index across recreation; onCreate reads it back only when the intent carries
        // no extras.
        savedInstanceState.putInt("position", mapPosition);
    }
    /**
     * Toggles on the icon tag. "gray" appends the item to the stored list, or to a fresh list if
     * none exists, and saves it. Any other tag removes the item and saves. Both paths then refresh
     * MainActivity's adapter and list view so the favourites screen shows the change.
     */
    @SuppressLint("NewApi")
    public void fav(View view) {
        if (favoriteIcon.getTag().toString().equalsIgnoreCase("gray")) {
            MapItem mapItem = FavoritesAdapter.mapItems.get(mapPosition);
            List<MapItem> favorites = favoriteStore.load(this);
            if (favorites == null) {
                favorites = new ArrayList<>();
            }
            // add does not look for an existing copy, so the gray tag is what keeps the same item
            // from being added twice.
            favorites.add(mapItem);
            favoriteStore.save(this, favorites);
            favoriteIcon.setTag("red");
            favoriteIcon.setBackground(getResources().getDrawable(com.modguns.minecrafts.R.drawable.ic_baseline_favorite_24));
            MainActivity.favoritesAdapter.notifyDataSetChanged();
            MainActivity.favoritesList.invalidate();
        } else {
            MapItem mapItem = FavoritesAdapter.mapItems.get(mapPosition);
            List<MapItem> favorites = favoriteStore.load(this);
            if (favorites != null) {
                // remove drops the first element equal to mapItem. When the store returns null,
                // nothing is saved, but the icon still turns gray.
                favorites.remove(mapItem);
                favoriteStore.save(this, favorites);
            }
            favoriteIcon.setTag("gray");
            favoriteIcon.setBackground(getResources().getDrawable(com.modguns.minecrafts.R.drawable.ic_baseline_favorite_border_24));
            MainActivity.favoritesAdapter.notifyDataSetChanged();
            MainActivity.favoritesList.invalidate();
        }
    }

    /**
     * Puts a page's fullscreen view over the whole window and restores the window afterwards. The
     * four fields carry state from onShowCustomView to onHideCustomView.
     */
    public class CustomViewChromeClient extends WebChromeClient {

        // The view currently displayed in fullscreen mode
        public View customView;
        public CustomViewCallback customViewCallback;
        public int originalOrientation;
        public int originalUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster is returned only while a fullscreen view is up; null otherwise.
            if (customView == null) {
                return null;
            }

            // Decodes a bitmap from a fixed resource id, looked up in this app's resources.
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {

            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A second show while one view is already up hides the current view and drops the new
            // one rather than stacking them.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // Read before the flags are changed below, so that onHideCustomView can put the
            // originals back.
            originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();

            // Kept so that onHideCustomView can tell WebView when the fullscreen view has been
            // removed.
            customViewCallback = callback;

            ((FrameLayout) getWindow().getDecorView()).addView(customView,
                    new FrameLayout.LayoutParams(-1, -1));
            // Applies a fixed set of system UI flags while the fullscreen view is shown;
            // onHideCustomView restores the value saved above.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    public class MapWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {// This
            // method
            // will
            // be
            // called
            // when
            // the
            // Browser
            // fails
            // to
            // load
            // a
            // resource
            // i.e.
            // URL
            // does
            // not
            // reslove
            // etc.

            Toast.makeText(DetailMapFavActivity.this, "please activate internet !! ", Toast.LENGTH_SHORT).show();
            // Loading about:blank replaces the failed page, so the WebView shows an empty page
            // after the toast.
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, and returning true tells WebView the app
            // has handled the navigation itself.
            view.loadUrl(url);
            return true;
        }
    }

    public void finis(View v) {
        finish();
    }


    // Back is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    public void install(View v) {


        // Whether the map is present is judged by this folder under external storage, which is
        // built separately from mapExtractDir. If the folder exists, nothing is downloaded.
        String finalPathPacks = Environment.getExternalStorageDirectory()+"/games/com.mojang/minecraftWorlds/"+FavoritesAdapter.mapTitle;
        File checkFileAvailable = new File(finalPathPacks);
        if (!checkFileAvailable.exists()) {
          // An AsyncTask runs only once; a new one is needed after an earlier attempt
          if (downloadTask.getStatus() != AsyncTask.Status.PENDING) {
              downloadTask = new DownloadMapTask();
          }
          // mapZipUrl becomes params[0] of doInBackground.
          downloadTask.execute(mapZipUrl);
        }else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // Already present: a non-cancelable dialog offers to launch the game package, and
            // Close only dismisses it.
            alert.setCancelable(false)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Maps Installed!!")
                    .setMessage("Please open or restart your MCPE")
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            launchAppIfInstalled(DetailMapFavActivity.this, "Minecraft", "com.mojang.minecraftpe");

                        }
                    })
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();



            // Show ads
            switch(AdConfig.adNetwork){
                // The switch picks one call on b_2 from adNetwork. The -NB values make the same
                // call as their APPLOVIN-D and APPLOVIN-M counterparts, and MOPUB or any unlisted
                // value makes none.
                case "ADMOB":
                    b_2.i(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,
                            AdConfig.placementId,AdConfig.extra1,AdConfig.extra2,AdConfig.extra3,AdConfig.extra4,AdConfig.extra5);
                    break;
                case "GOOGLE-ADS":
                    b_2.m(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "FACEBOOK":
                    b_2.l(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "STARTAPP":
                    b_2.o(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "UNITY":
                    b_2.p(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "IRON":
                    b_2.n(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "APPLOVIN-D":
                    b_2.j(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "APPLOVIN-M":
                    b_2.k(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "APPLOVIN-D-NB":
                    b_2.j(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "APPLOVIN-M-NB":
                    b_2.k(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                    break;
                case "MOPUB":
                    break;
            }
        }


    }



    /**
     * Raw AsyncTask, so params, progress and result are plain Objects and are cast where used.
     * doInBackground sets status, which onPostExecute reads on the UI thread to choose between
     * unzipping and the failure toast.
     */
    public class DownloadMapTask extends AsyncTask {
        /**
         * Holds "true" or "false" once doInBackground ends; it starts empty.
         */
        public String status="";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable horizontal bar whose default range is 0 to 100, filled from
            // onProgressUpdate.
            progressDialog = new ProgressDialog(DetailMapFavActivity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        public Object doInBackground(Object[] params) {
            int count;
            try {
                URL url = new URL((String) params[0]);
                // This connection is used only to read the length; the bytes come from a second
                // connection opened by url.openStream.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // getContentLength gives -1 when the server sends no length.
                int lenghtOfFile = conexion.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                // FileOutputStream truncates any zip left at this path by an earlier download.
                OutputStream output = new FileOutputStream(zipFilePath);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of bytes so far: with 51200 of 204800 bytes read, 5120000 /
                    // 204800 = 25. The long multiply keeps total*100 from overflowing int on large
                    // files. The String[] is passed as the varargs array itself, which is why
                    // onProgressUpdate can cast progress to String[].
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    output.write(data, 0, count);
                }

                output.close();
                input.close();
                status = "true";
            }
            catch (Exception e) {
                // Any failure, including a bad URL, leaves status "false", and onPostExecute then
                // dismisses the dialog and says that the download failed.
                status = "false";
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {

            Log.d("ANDRO_ASYNC", ((String[]) progress)[0]);
            // The percentage arrives as text and is parsed back to an int for the bar.
            progressDialog.setProgress(Integer.parseInt(((String[]) progress)[0]));
        }

        @Override
        public void onPostExecute(Object unused) {
            // Dismissed before startUnzip, which creates a new spinner and stores it in the same
            // field.
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("true")) {
                try {
                    // startUnzip only starts UnzipMapTask and returns; that task opens the success
                    // dialog once the map is extracted.
                    startUnzip();
                    // Show ads
                    switch(AdConfig.adNetwork){
                        case "ADMOB":
                            b_2.i(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,
                                    AdConfig.placementId,AdConfig.extra1,AdConfig.extra2,AdConfig.extra3,AdConfig.extra4,AdConfig.extra5);
                            break;
                        case "GOOGLE-ADS":
                            b_2.m(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "FACEBOOK":
                            b_2.l(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "STARTAPP":
                            b_2.o(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "UNITY":
                            b_2.p(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "IRON":
                            b_2.n(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "APPLOVIN-D":
                            b_2.j(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "APPLOVIN-M":
                            b_2.k(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "APPLOVIN-D-NB":
                            b_2.j(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "APPLOVIN-M-NB":
                            b_2.k(DetailMapFavActivity.this,AdConfig.app_id,AdConfig.ads_id_interstitial,AdConfig.ads_id_rewarded,AdConfig.placementId);
                            break;
                        case "MOPUB":
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(DetailMapFavActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the zip path and the destination folder as params[0] and params[1]. Its result is a
     * Boolean, read by onPostExecute.
     */
    public class UnzipMapTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {

            boolean flag = false;

            File file = new File((String) params[0]);
            try {
                ZipFile zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();
                // The first pass places every entry under params[1] through resolveEntry.
                // ZipExtractor then works from the zipFilePath and mapExtractDir fields, not from
                // the params.
                while (zipFileEntries.hasMoreElements())
                {
                    extractEntry(zipFile, zipFileEntries.nextElement(), (String) params[1]);
                }

                ZipExtractor z = new ZipExtractor(zipFilePath, mapExtractDir,2);
                z.extract();


                flag = true;
            }
            catch (Exception e){
                // Any exception from either pass, including the RuntimeException from
                // ensureDirectory and the IOException from resolveEntry, ends with false.
                flag=false;
            }

            // onPostExecute closes the spinner and, only on a true result, opens the success
            // dialog.
            return flag;
        }



        /**
         * mkdirs also creates missing parent folders. A failure becomes a RuntimeException, which
         * doInBackground's catch turns into a false result.
         */
        public final void ensureDirectory(File dir) {
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new RuntimeException("Can not create dir " + dir);
                }
            }
        }

        // Creates the entry's directory, or an empty file for the entry
        public final void extractEntry(ZipFile zipFile, ZipEntry entry, String destDir) throws IOException {
            if (entry.isDirectory()) {
                ensureDirectory(resolveEntry(destDir, entry));
                return;
            }
            // Even a file entry passes the same outside-the-folder check before its parent folder
            // is created.
            File destFile = resolveEntry(destDir, entry);
            if (!destFile.getParentFile().exists()) {
                ensureDirectory(destFile.getParentFile());
            }
            BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
            BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destFile));
            dest.flush();
            dest.close();
            is.close();
        }

        /**
         * Resolves the entry against destDir and rejects any entry whose canonical path escapes
         * it. Example: destDir "/w/Map/" with entry "../x" resolves to "/w/x" and throws, while
         * "a/b.txt" gives "/w/Map/a/b.txt" and passes.
         */
        private File resolveEntry(String destDir, ZipEntry entry) throws IOException {
            File target = new File(destDir, entry.getName());
            String basePath = new File(destDir).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The separator suffix stops a sibling such as "/w/Map2" from matching base "/w/Map".
            // The equals test lets an entry that names destDir itself through.
            if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                throw new IOException("Zip entry is outside the target dir: " + entry.getName());
            }
            return target;
        }

        @Override
        public void onPostExecute(Object result) {
            progressDialog.dismiss();
            // Unboxes the Boolean from doInBackground, whose catch makes sure a value is always
            // set.
            if ((Boolean) result) {
                showInstallSuccessDialog(DetailMapFavActivity.this);
            } else {
                Toast.makeText(DetailMapFavActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Runs on the UI thread from DownloadMapTask.onPostExecute. Extraction publishes no progress,
     * so a spinner is shown. UnzipMapTask then starts with the current zip and extraction paths.
     */
    public void startUnzip() throws IOException {

        progressDialog = new ProgressDialog(DetailMapFavActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new UnzipMapTask().execute(zipFilePath, mapExtractDir);
    }

    /**
     * Static and given the activity, which serves both as the dialog's context and as the context
     * for launching the package.
     */
    public static void showInstallSuccessDialog(final DetailMapFavActivity act) {
        AlertDialog.Builder alert = new AlertDialog.Builder(act);
        alert.setCancelable(false)
                .setIcon(com.modguns.minecrafts.R.mipmap.ic_launcher)
                .setTitle("Install Success!!")
                .setMessage("Please open or restart your MCPE")
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        launchAppIfInstalled(act, "Minecraft", "com.mojang.minecraftpe");
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();


    }

    /**
     * Two checks in order: first that the package exists, then that it is enabled. The launch
     * intent starts only when both pass; otherwise a toast names appname.
     */
    public static void launchAppIfInstalled(Context ctx, String appname, String packagePath) {
        if (isPackageInstalled(packagePath, ctx.getPackageManager()) == true) {
            if (isAppEnabled(ctx, packagePath) == true) {
                ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(packagePath));
            } else {
                Toast.makeText(ctx, appname + " app is not enabled.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, appname + " app is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * NameNotFoundException signals that the package is absent. The returned info is discarded, so
     * the GET_ACTIVITIES flag only affects what is fetched.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the package is unknown, after printing the stack trace, or when ai is
     * null; otherwise it returns ApplicationInfo.enabled.
     */
    public static boolean isAppEnabled(Context ctx, String ePackagenme) {
        boolean appStatus = false;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ePackagenme, 0);
            if (ai != null) {
                appStatus = ai.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appStatus;
    }





}
