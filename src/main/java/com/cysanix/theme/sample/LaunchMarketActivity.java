/*
 * Invites the user to install the launcher app and, on OK, opens its page in an app store.
 * onCreate asks LauncherUtil for the launcher type to pick a layout. Unless the system language is
 * Korean, it swaps the install and button images for a localized set. launchMarket asks
 * AppStoreUtil for the store type and hands off to one store-specific method. Each of those
 * methods returns true once it has started an activity and false when none could be started,
 * falling back from an app link to a web link where it has one.
 */
package com.cysanix.theme.sample;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cysanix.launcher.WonderlandAlice.R;

import java.util.Locale;

/**
 * 스톰 설치 유도 페이지
 *
 */
public class LaunchMarketActivity extends Activity {

    static final String STOM_PACKAGE_NAME = "com.cysanix.launcher";
    static final String COOKIES_PACKAGE_NAME = "com.cysanix.cookizlauncher";

    static final String STOM_TSTORE_PID = "0000400599";
    static final String COOKIES_TSTORE_PID = "0000697547";
    static final String STOM_360_ID = "1698300";

    public static final String CATEGORY_LAUNCHER = "LauncherPlanet";
    private static final String UTM = "&utm_source=theme&utm_medium=click&utm_campaign=theme_appinstall&utm_content=btn"; //NON-NLS

    /**
     * Launcher type as reported by LauncherUtil; 0 and 1 each select their own layout here and
     * their own package name or product id in the store methods.
     */
    private int mLauncher = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLauncher = LauncherUtil.queryLauncherType(LaunchMarketActivity.this);
        if(mLauncher == 0)
        {
            setContentView(R.layout.launch_market_confirm);
        }
        else if(mLauncher == 1)
        {
            setContentView(R.layout.launch_market_confirm_cookiz);
        }

        View cancelBtn = findViewById(R.id.cancel_button);
        if (cancelBtn != null) cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View okBtn = findViewById(R.id.ok_button);
        if (okBtn != null) okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(launchMarket()) {
                }
            }
        });

        if(getActionBar() != null)
        {
            getActionBar().setDisplayShowHomeEnabled(false);
        }

        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();

        // Korean keeps the images defined in the layout. "in" is the language code Java's Locale
        // reports for Indonesian and "zh" is Chinese; every other language gets the English
        // images.
        if (!strLanguage.equalsIgnoreCase("ko"))
        {
            ImageView installImg = findViewById(R.id.installImg);
            ImageView btnImg = findViewById(R.id.buttonTextImg);
            if (strLanguage.equalsIgnoreCase("in"))
            {
                installImg.setImageResource(R.drawable.installation_img02_in);
                btnImg.setImageResource(R.drawable.installation_btn_text_in);
            }
            else if (strLanguage.equalsIgnoreCase("zh"))
            {
                installImg.setImageResource(R.drawable.installation_img02_zh);
                btnImg.setImageResource(R.drawable.installation_btn_text_zh);
            }
            else
            {
                installImg.setImageResource(R.drawable.installation_img02_eng);
                btnImg.setImageResource(R.drawable.installation_btn_text_eng);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private boolean launchMarket() {
        // The store type is read again on each click. Types 4, 1, 5 and 6 each go to a dedicated
        // method, and any other value falls through to launchGooglePlayStore.
        final int store = AppStoreUtil.queryAppStoreType(this);
        int launcher = LauncherUtil.queryLauncherType(this);

        if (store == 4) {
            return launchSamsungAppsStore();
        } else if (store == 1) {
            return launchTStore(launcher);
        } else if (store == 5) {
            return launch360();
        } else if (store == 6) {
            return launchWandoujia();
        } else {
            return launchGooglePlayStore(launcher);
        }
    }

    /**
     * Shows the launcher app in Google play store
     */
    private boolean launchGooglePlayStore(int launcherType) {
        String packageName = "";

        if(launcherType == 0)
            packageName = STOM_PACKAGE_NAME;
        else if(launcherType == 1)
            packageName = COOKIES_PACKAGE_NAME;

        try {
            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            marketLaunch.setData(Uri
                    .parse("market://details?id=" + packageName + UTM)); //NON-NLS
            marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketLaunch);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            try {
                final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + UTM)); //NON-NLS
                marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketLaunch);
            } catch (ActivityNotFoundException innerException) {
                innerException.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the launcher app in Samsung Apps
     */
    private boolean launchSamsungAppsStore() {
        try {
            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            // Always uses STOM_PACKAGE_NAME whatever the launcher type. Any exception, not just
            // ActivityNotFoundException, results in false.
            marketLaunch.setData(Uri.parse("samsungapps://ProductDetail/" + STOM_PACKAGE_NAME)); //NON-NLS
            marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(marketLaunch);
            return true;
        } catch (Exception e) {
            // no-op
        }
        return false;
    }

    /**
     * Shows the launcher app in T Store
     */
    private boolean launchTStore(int launcherType) {
        String pID = "";
        if(launcherType == 0)
            pID = STOM_TSTORE_PID;
        else if(launcherType == 1)
            pID = COOKIES_TSTORE_PID;

        try {
            final Intent marketLaunch = new Intent();
            marketLaunch.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The intent targets an explicit store component with COLLAB_ACTION and passes the
            // product path as bytes. For example, launcher type 0 sends
            // "PRODUCT_VIEW/0000400599/0".
            marketLaunch.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040"); //NON-NLS

            marketLaunch.setAction("COLLAB_ACTION"); //NON-NLS
            marketLaunch.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW" + "/" + pID + "/0").getBytes()); //NON-NLS
            marketLaunch.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040"); //NON-NLS
            startActivity(marketLaunch);
            return true;
        } catch (ActivityNotFoundException exception) {
            // Reached when that store app is not installed; the product id is opened as a short
            // web link instead, and any failure there falls through to return false.
            try {
                final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("http://tsto.re/" + pID)); //NON-NLS
                marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(marketLaunch);
                return true;
            } catch (Exception e) {
                // no-op
            }
        }
        return false;
    }

    /**
     * Shows the launcher app in the 360 store
     */
    private boolean launch360() {
        // Takes no launcher type and always opens the page for the fixed STOM_360_ID.
        try {
            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            marketLaunch.setData(Uri.parse("http://zhushou.360.cn/detail/index/soft_id/" + STOM_360_ID)); //NON-NLS
            marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketLaunch);
            return true;
        } catch (ActivityNotFoundException exception) {
            return false;
        }
    }

    /**
     * Opens the web page keyed by STOM_PACKAGE_NAME; only ActivityNotFoundException is caught, and
     * it maps to false.
     */
    private boolean launchWandoujia() {
        try {
            final Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
            marketLaunch.setData(Uri.parse("http://www.wandoujia.com/apps/" + STOM_PACKAGE_NAME)); //NON-NLS
            marketLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketLaunch);
            return true;
        } catch (ActivityNotFoundException exception) {
            return false;
        }
    }
}
