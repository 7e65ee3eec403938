/*
 * Loads a list of maps as JSON from a fixed URL into a RecyclerView, keeps a second RecyclerView
 * of favorites loaded from FavoriteStore, and lets a navigation drawer switch between the two
 * lists. onCreate does the set-up in a fixed order: storage permission and folders, drawer,
 * favorites, ad consent, per-network ad calls and banner, the maps list with its search box and
 * category spinner, then the in-app update check and the review request. Each spinner selection
 * cancels any pending request on mapsQueue, clears the static maps list and, when the response
 * arrives, refills it and builds a new mapsAdapter over it. The install listener and
 * checkForUpdate both end in showUpdateSnackbar, which offers a restart once an update is
 * downloaded.
 */
package com.norvedex.hanostudio;

import adapters.FavoritesAdapter;
import adapters.MapData;
import adapters.MapFilter;

import ads.BannerAds;
import ads.ConsentFailureListener;
import ads.ConsentState;
import ads.ConsentSuccessListener;
import ads.MediatedBannerAds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.ironsource.mediationsdk.IronSource;
import com.modguns.minecrafts.R;
import com.startapp.sdk.adsbase.StartAppSDK;

import listeners.RestartAction;
import listeners.ReviewCompleteListener;
import listeners.ReviewRequestListener;
import listeners.UpdateCompleteListener;

import java.io.File;
import java.util.ArrayList;

import model.MapItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AdConfig;
import utils.FavoriteStore;

/**
 * The activity also serves as the drawer's item listener; onCreate registers it on the
 * NavigationView.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public RecyclerView mapsList;
    /**
     * Stays null until the first maps response is parsed, which is why the search watcher and the
     * spinner handler both check it for null before use.
     */
    public MapData mapsAdapter;
    /**
     * Static and shared: the spinner handler clears it, the response handlers fill it, and each
     * new MapData is given this same list, so clearing it also empties what the current adapter
     * shows.
     */
    public static ArrayList<MapItem> maps;
    /**
     * Set once in onCreate; both spinner branches fetch this same URL and do any category
     * filtering on the device.
     */
    public String dataUrl;
    /** The one queue of the maps requests, so that a new selection can cancel a pending one. */
    public RequestQueue mapsQueue;
    /**
     * Set in onCreate by SDK level, created there and tried again in onRequestPermissionsResult.
     */
    public static File appFolder;
    public static File worldsFolder;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public AppUpdateManager appUpdateManager;

    /**
     * Registered on the update manager in checkForUpdate; it reacts only to the DOWNLOADED status
     * and ignores every other install state.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // 11 means the update has finished downloading
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("InstallDownloded", "InstallStatus sucsses");
                // Takes the same snackbar path as the in-progress branch of checkForUpdate, so it
                // throws if no suitable parent view exists.
                showUpdateSnackbar(MainActivity.this);
            }
        }
    };

    /**
     * Static, and built in onCreate from FavoritesAdapter.store; it starts hidden and is shown
     * only when the drawer picks favorites.
     */
    public static RecyclerView favoritesList;
    public static FavoritesAdapter favoritesAdapter;

    /**
     * The label of the spinner item last chosen; the category branch compares against it when the
     * response arrives, so it holds the selection current at that moment.
     */
    public String selectedCategory;

    /**
     * Returns true only when there is an active network that reports itself both connected and
     * available; with no active network getActiveNetworkInfo gives null and this returns false, so
     * no request is sent and the list stays cleared.
     */
    public static boolean isNetworkAvailable(MainActivity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return  networkInfo != null &&
                networkInfo.isConnected() &&
                networkInfo.isAvailable();
    }


    /**
     * Builds the Snackbar through Snackbar.make on the parent found below and shows it.
     * It is shown indefinitely with a RESTART action that runs
     * RestartAction. It throws if no CoordinatorLayout or FrameLayout is found above the drawer
     * layout.
     */
    public static void showUpdateSnackbar(MainActivity context) {
        int duration = Snackbar.LENGTH_INDEFINITE;
        Snackbar snackbar;
        View view = context.findViewById(R.id.drawer_layout);
        String text = "An update has just been downloaded.";

        RestartAction listener = new RestartAction(context);

        // Get the parent ViewGroup to attach the Snackbar.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        snackbar = Snackbar.make(parent, text, duration);

        // Sets the text into the view.
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .getMessageView()
                .setText(text);

        // Set the duration of the Snackbar.
        snackbar.setDuration(duration);

        // Set up the action button.
        String actionText = "RESTART";
        // The message and action views are reached by casting the snackbar view's first child to
        // SnackbarContentLayout, so a different internal layout would throw ClassCastException
        // here and in the two similar casts.
        TextView actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        // actionText is a constant non-empty string, so in practice the first branch runs and the
        // action is wired to RestartAction.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, listener);
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        }

        // The colour is read without a theme and applied to the action text after setAction, so it
        // overrides the default action colour.
        int actionTextColor = context.getResources().getColor(R.color.colorPrimary);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0))
                .getActionView().setTextColor(actionTextColor);

        // Hand the Snackbar over to the SnackbarManager to be shown.
        snackbar.show();
    }

    /**
     * Walks up from the given view: returns the first CoordinatorLayout met, or the window content
     * FrameLayout if that comes first; otherwise it returns the last other FrameLayout seen, which
     * is the outermost one, or null if there was none or the view was null. Example: a drawer
     * layout sitting directly in the content FrameLayout returns that content view.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a
                // parent
                final ViewParent parent = view.getParent();
                // The root's parent is not a View, so the walk ends there instead of looping
                // forever.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    /**
     * Starts the in-app update flow. It gets the update manager from AppUpdateManagerFactory,
     * registers the install listener, then asks for update info.
     */
    public final void checkForUpdate() {
        // A new manager is created on each call, and the install listener is registered before the
        // info request so a download finishing later is still seen.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        OnSuccessListener<AppUpdateInfo> successListener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onSuccess(AppUpdateInfo result) {
                Log.d("appUpdateInfo :", "packageName :" + result.packageName() +
                        ", availableVersionCode :" + result.availableVersionCode() +
                        ", updateAvailability :" + result.updateAvailability() +
                        ", installStatus :" + result.installStatus()
                );
                // A flexible update is started only when one is available and that type is
                // allowed; every other availability value does nothing except the in-progress case
                // below.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        // 17326 is the request code the update flow's result comes back with; a
                        // SendIntentException is only logged.
                        appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.FLEXIBLE, MainActivity.this, 17326);
                        // A second info request is made, and its success goes to
                        // UpdateCompleteListener on the main thread.
                        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateCompleteListener(MainActivity.this));
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                    Log.d("UpdateAvailable", "update is there ");

                } else if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // An update the app already started is in progress, so the restart snackbar is
                    // shown at once.
                    Log.d("Update", "3");
                    showUpdateSnackbar(MainActivity.this);
                }
            }
        };
        // The callback runs on the main thread, since it may build and show a snackbar.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
    }

    @Override
    public void onBackPressed(){
        this.finish();
        System.exit(0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is true when the permission is not granted yet; a request is made
        // only then. Folder creation below runs whether or not the request is granted.
        boolean permissionMissing = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        // The request is asynchronous; onCreate goes on at once, and the answer arrives in
        // onRequestPermissionsResult with request code 123.
        if (permissionMissing) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);
        }
        dataUrl = "https://content.example/ads/maps.json";
        // From API 30 on, the app folder sits under the public Documents directory, below that
        // under the external storage root; its name is the app_name string.
        if (Build.VERSION.SDK_INT >= 30) {
            appFolder = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" +
                            getString(R.string.app_name));
        } else {
            appFolder = new File(
                    Environment.getExternalStorageDirectory() + "/" +
                            getString(R.string.app_name));
        }
        // The result of mkdirs is ignored; if storage access is not yet granted the folder may not
        // be created here, and onRequestPermissionsResult tries again.
        if (!appFolder.exists()) {
            // Create the directory if it doesn't exist
            appFolder.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // The worlds folder follows the same SDK-level rule for its base directory as
            // appFolder.
            worldsFolder = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" +
                            "games/com.mojang/minecraftWorlds/");
        } else {
            worldsFolder = new File(
                    Environment.getExternalStorageDirectory() + "/" +
                            "games/com.mojang/minecraftWorlds/");
        }

        if (!worldsFolder.exists()) {
            // Create the directory if it doesn't exist
            worldsFolder.mkdirs();
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // DrawerLayout
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState makes the icon
        // match whether the drawer is open.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Favorites RecyclerView
        FavoritesAdapter.store = new FavoriteStore().load(this);
        favoritesList = findViewById(R.id.recfav);
        favoritesList.setHasFixedSize(true);
        // A grid of span 1 lays the items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        favoritesList.setLayoutManager(layoutManager);
        favoritesAdapter = new FavoritesAdapter(FavoritesAdapter.store, this);
        favoritesList.setAdapter(favoritesAdapter);
        // Ad consent
        switch (AdConfig.adNetwork){
            case "IRON":
                IronSource.setConsent(true);
                IronSource.setMetaData("do_not_sell", "false");
                IronSource.setMetaData("is_child_directed", String.valueOf(true));
                break;
            case "ADMOB":
                // Set tag for under age of consent.
                // Create a ConsentRequestParameters object.
                ConsentRequestParameters params1 = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(true)
                        .build();
                // The parameters are kept in ConsentState beside the consent information, where
                // ConsentSuccessListener and ConsentFailureListener can reach them.
                ConsentState.consentParameters = params1;
                // Consent information comes from the UMP SDK's entry point. The result is
                // kept in ConsentState so the listeners can use it.
                ConsentState.consentInformation =
                        UserMessagingPlatform.getConsentInformation(this);

                // Request an update to the consent information.
                ConsentState.consentInformation.requestConsentInfoUpdate(
                        this,
                        ConsentState.consentParameters,
                        new ConsentSuccessListener(this),
                        new ConsentFailureListener());
                break;
            case "APPLOVIN-M":
                break;
            case "STARTAPP":
                // The consent is recorded as given, stamped with the current time in milliseconds.
                StartAppSDK.setUserConsent(this,
                        "pas", System.currentTimeMillis(),
                        true);
                break;
        }
        // Makes one call per network with the ids and keys from AdConfig; APPLOVIN-D and
        // APPLOVIN-D-NB reach the same call, as do APPLOVIN-M and APPLOVIN-M-NB, and an unmatched
        // network makes no call.
        switch (AdConfig.adNetwork) {
            case "IRON":
                com.aliendroid.alienads.a_2.f(this,
                        AdConfig.app_id,
                        AdConfig.app_key,
                        AdConfig.priv_key
                );
                break;
            case "APPLOVIN-D-NB":
                com.aliendroid.alienads.a_2.b(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "APPLOVIN-M-NB":
                com.aliendroid.alienads.a_2.c(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "APPLOVIN-D":
                com.aliendroid.alienads.a_2.b(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "APPLOVIN-M":
                com.aliendroid.alienads.a_2.c(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "FACEBOOK":
                com.aliendroid.alienads.a_2.d(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "GOOGLE-ADS":
                com.aliendroid.alienads.a_2.e(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "ADMOB":
                com.aliendroid.alienads.a_2.a(this,
                        AdConfig.app_id,
                        AdConfig.priv_key
                );
                break;
            case "STARTAPP":
                com.aliendroid.alienads.a_2.g(this,
                        AdConfig.app_id,
                        AdConfig.app_key,
                        AdConfig.priv_key
                );
                break;
            case "UNITY":
                com.aliendroid.alienads.a_2.h(this,
                        AdConfig.app_id,
                        AdConfig.app_key,
                        AdConfig.priv_key
                );
                break;
        }
        // Puts a banner into layAds for networks that have one, then makes a second per-network
        // call; the two -NB variants show no banner, and UNITY and STARTAPP pass only the rewarded
        // id.
        RelativeLayout mainAds = findViewById(R.id.layAds);
        switch (AdConfig.adNetwork) {
            case "IRON":
                BannerAds.showIronSourceBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context
                );
                com.aliendroid.alienads.b_2.f(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded
                );
                break;
            case "UNITY":
                BannerAds.showUnityBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context
                );
                com.aliendroid.alienads.b_2.h(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_rewarded);
                break;
            case "APPLOVIN-D-NB":
                com.aliendroid.alienads.b_2.b(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded);
                break;
            case "APPLOVIN-M-NB":
                com.aliendroid.alienads.b_2.c(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded);
                break;
            case "APPLOVIN-D":
                BannerAds.showApplovinDBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context);
                com.aliendroid.alienads.b_2.b(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded
                );
                break;
            case "APPLOVIN-M":

                // Only APPLOVIN-M and ADMOB use MediatedBannerAds; the other banners come from
                // BannerAds.
                MediatedBannerAds.showApplovinMBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context);
                com.aliendroid.alienads.b_2.c(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded
                );
                break;
            case "FACEBOOK":
                BannerAds.showFacebookBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context);
                com.aliendroid.alienads.b_2.d(this,
                        AdConfig.app_id, AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded);
                break;
            case "GOOGLE-ADS":
                BannerAds.showGoogleAdsBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context);
                com.aliendroid.alienads.b_2.e(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded);
                break;
            case "ADMOB":
                // ADMOB is the only network given the five extra values, both for its banner and
                // for the call after it.
                MediatedBannerAds.showAdmobBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_map_id,
                        AdConfig.banner_context,
                        AdConfig.extra1,
                        AdConfig.extra2,
                        AdConfig.extra3,
                        AdConfig.extra4,
                        AdConfig.extra5
                );
                com.aliendroid.alienads.b_2.a(this,
                        AdConfig.app_id,
                        AdConfig.ads_id_interstitial,
                        AdConfig.ads_id_rewarded,
                        AdConfig.extra1,
                        AdConfig.extra2,
                        AdConfig.extra3,
                        AdConfig.extra4,
                        AdConfig.extra5
                );
                break;
            case "STARTAPP":
                BannerAds.showStartAppBanner(this,
                        mainAds,
                        AdConfig.app_id,
                        AdConfig.banner_context
                );
                com.aliendroid.alienads.b_2.g(this,
                        AdConfig.app_id, AdConfig.ads_id_rewarded);
                break;
        }
        // Favorites start hidden, so the maps list is the one shown first.
        favoritesList.setVisibility(View.GONE);
        mapsList=findViewById(R.id.recmap);
        mapsList.setHasFixedSize(true);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 1);
        mapsList.setLayoutManager(layoutManager1);
        // A new list is made on each onCreate; the response handlers add to this static list.
        maps = new ArrayList<>();
        Spinner spin= findViewById(R.id.spinner);

        EditText inputSearch = findViewById(R.id.edt_search_text);
        // Each change of the search text filters the current mapsAdapter through a new MapFilter.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Nothing to filter until the maps have been loaded
                if (mapsAdapter == null) {
                    return;
                }
                // An empty query resets the filter
                if (arg0.toString().trim().length() == 0) {
                    // Filtering with an empty string resets the list to all loaded maps, so
                    // whitespace-only text counts as empty.
                    new MapFilter(mapsAdapter).filter("");
                } else {
                    // Typing shows the maps list but leaves the favorites list's visibility as it
                    // was.
                    mapsList.setVisibility(View.VISIBLE);
                    new MapFilter(mapsAdapter).filter(arg0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        // The entries come from the static SplashActivity.splashStrings; the entry "All Maps"
        // selects the unfiltered branch below, and any other entry is used as a category name.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, SplashActivity.splashStrings);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // Created before the selection listener is attached, because a spinner reports its first
        // selection once laid out, so the first load happens without any user action.
        mapsQueue = Volley.newRequestQueue(this);

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                selectedCategory = parent.getItemAtPosition(position).toString();
                // Cancels every pending request in the queue; a cancelled request does not deliver
                // its response, so an older load cannot refill the list after a newer selection.
                mapsQueue.cancelAll(request -> true);
                // Handle the selected category
                if(selectedCategory.equals("All Maps")){
                    // The list is emptied before the request is sent and refilled only when the
                    // response arrives; without a network it stays empty.
                    maps.clear();
                    if (isNetworkAvailable(MainActivity.this)) {
                        // Each request gets its own dialog, dismissed in both the response and the
                        // error handler.
                        ProgressDialog  dialog = new ProgressDialog(MainActivity.this);
                        dialog.setMessage("Loading...");
                        dialog.show();
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, dataUrl, new Response.Listener(){
                            @Override
                            public void onResponse(Object response) {
                                String response1=(String)response;
                                dialog.dismiss();
                                try {
                                    // The body must be an object with a "Maps" array whose entries
                                    // each have id, name, category, image, download and
                                    // description; a missing key throws JSONException, which shows
                                    // a toast, keeps any items added so far and leaves the adapter
                                    // unchanged.
                                    JSONObject jsonObject = new JSONObject(response1);
                                    JSONArray dataArray = jsonObject.getJSONArray("Maps"); // Root JSONArray
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.getJSONObject(i);
                                        int mapid=dataObj.getInt("id");
                                        String mapName=dataObj.getString("name");
                                        String category=dataObj.getString("category");
                                        String image=dataObj.getString("image");
                                        String linkdown=dataObj.getString("download");
                                        String description=dataObj.getString("description");
                                        MapItem maplist=new MapItem(mapid,mapName,category, image,linkdown,description);
                                        maps.add(maplist);
                                    }
                                    // A new adapter is built over the same maps list on each
                                    // response, so the search filter then works on the freshly
                                    // loaded items.
                                    mapsAdapter = new MapData(maps, MainActivity.this);
                                    mapsList.setAdapter(mapsAdapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                Toast.makeText(MainActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // One request queue serves every selection, which cancels the one still loading.
                        mapsQueue.add(stringRequest);
                    }
                }else{
                    maps.clear();
                    if (isNetworkAvailable(MainActivity.this)) {
                        ProgressDialog  dialog = new ProgressDialog(MainActivity.this);
                        dialog.setMessage("Loading...");
                        dialog.show();
                        // Fetches the same full JSON as the "All Maps" branch; filtering happens
                        // while parsing.
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, dataUrl, new Response.Listener(){
                            @Override
                            public void onResponse(Object response) {
                                String response1=(String)response;
                                dialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response1);
                                    JSONArray dataArray = jsonObject.getJSONArray("Maps"); // Root JSONArray
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.getJSONObject(i);
                                        // An exact, case-sensitive match on the category read when
                                        // the response arrives; for example, a selection of
                                        // "Parkour" keeps only entries whose category is exactly
                                        // "Parkour", and none at all gives an empty list.
                                        if (dataObj.getString("category").equals(selectedCategory)) {
                                            int mapid=dataObj.getInt("id");
                                            String mapName=dataObj.getString("name");
                                            String category=dataObj.getString("category");
                                            String image=dataObj.getString("image");
                                            String linkdown=dataObj.getString("download");
                                            String description=dataObj.getString("description");
                                            MapItem maplist=new MapItem(mapid,mapName,category, image,linkdown,description);
                                            maps.add(maplist);
                                        }
                                    }
                                    mapsAdapter = new MapData(maps, MainActivity.this);
                                    mapsList.setAdapter(mapsAdapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MainActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                Toast.makeText(MainActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        mapsQueue.add(stringRequest);
                    }
                }
                // The shown list was cleared above: the adapter must know before the next layout.
                if (mapsAdapter != null) {
                    // This runs right after maps.clear(), before any response, so the old adapter
                    // shows an empty list while the new data loads.
                    mapsAdapter.notifyDataSetChanged();
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        RelativeLayout adLayout=findViewById(R.id.layAds);
        // The update check starts after the UI is set up, since its callbacks may show a snackbar
        // on the drawer layout.
        checkForUpdate();
        // Initialize the ReviewManager
        Context context= getApplicationContext();
        if (context == null) {
            context = this;
        }
        // Builds the review manager, with the application context falling back to the
        // activity.
        reviewManager = ReviewManagerFactory.create(context);
        // Request in-app review
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new ReviewRequestListener(this));
        // Two listeners watch the same review request; the second runs on the main thread.
        request.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ReviewCompleteListener(this));


        // When redirect_enabled is "1", the redirect URL opens in a viewing app and this activity
        // finishes, after all the set-up above has already run.
        if (AdConfig.redirect_enabled.equals("1")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.redirect_url));
            startActivity(intent);
            finish();
        }

    }

    /**
     * Drawer choices: the maps list, the favorites list, or the mini-game; the drawer then closes.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Maps and favorites are shown one at a time; choosing the mini-game leaves both lists as
        // they were.
        if (id == R.id.nav_maps || id == R.id.nav_favorites) {
            mapsList.setVisibility(id == R.id.nav_maps ? View.VISIBLE : View.GONE);
            favoritesList.setVisibility(id == R.id.nav_favorites ? View.VISIBLE : View.GONE);
        } else if (id == R.id.nav_minigame) {
            startActivity(new Intent(this, MinigameActivity.class));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /** The answer to the storage request: the folders are tried again, as storage may now be granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and whether or not access was granted; mkdirs does nothing for
        // folders that already exist.
        appFolder.mkdirs();
        worldsFolder.mkdirs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume removes the favorites RecyclerView's child views; the adapter and its store
        // are left as they are.
        favoritesList.removeAllViews();

    }

}
