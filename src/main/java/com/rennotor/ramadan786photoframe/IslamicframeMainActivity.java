/*
 * Home screen of the photo frame app. On creation it asks for storage access and starts the
 * StartApp SDK when an id is set. It then fills the native and banner ad containers and wires six
 * tiles to other screens or to the store. Two tiles open the frame list: one sets the isFrame
 * extra to true and the other leaves it out. The creation tile opens the album only when the
 * saved-images folder holds at least one entry. Back shows a rate dialog, and the static call flag
 * is reset to false on resume and on destroy.
 */
package com.rennotor.ramadan786photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rennotor.ramadan786photoframe.Adapter.Islamicframeappdatapojo;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLoaderCombine;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeNativeAdLoaderCombine;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IslamicframeMainActivity extends AppCompatActivity {
    RelativeLayout singleFrame, greetings, creation, moreApps, rateUs, privacy;
    File tempFile;
    IslamicframeMyApplication my;
    /**
     * This field is static, so it is shared through the class rather than the instance. Each
     * onCreate replaces it with a fresh empty list.
     */
    public static ArrayList<Islamicframeappdatapojo> listdata;
    private IslamicframeMyAdsIds myAdsIds;
    private boolean adloaded;

    /**
     * Static flag that both this screen and the more-apps screen reset to false on resume and on
     * destroy.
     */
    public static boolean call = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.islamicframe_activity_main);
            // The splash screen fills this singleton from its server reply before it starts this
            // screen.
            myAdsIds = IslamicframeMyAdsIds.getInstance();
            adloaded = true;
            // The permission request is asynchronous, so the rest of onCreate runs before the user
            // answers it.
            checkPermissions(this);
            // Only the path is formed here: the external storage root plus /Pictures/temp.jpg. No
            // file is created.
            tempFile = new File(Environment.getExternalStorageDirectory() + "/Pictures/temp.jpg");
            this.singleFrame = findViewById(R.id.singleFrame);
            this.greetings = findViewById(R.id.greetings);
            this.creation = findViewById(R.id.creation);
            this.moreApps = findViewById(R.id.moreApps);
            this.rateUs = findViewById(R.id.rateUs);
            this.privacy = findViewById(R.id.privacy);
            listdata = new ArrayList<>();


            my = (IslamicframeMyApplication) getApplicationContext();

            // StartApp is started only when an id is present. Its splash ad is then turned off.
            if (myAdsIds.getStartAppId() != null) {
                StartAppSDK.init(this, myAdsIds.getStartAppId(), false);
                StartAppAd.disableSplash();
            }
            IslamicframeNativeAdLoaderCombine.build(this, getLayoutInflater(), findViewById(R.id.nativeAdContainer), "");
            IslamicframeBannerLoaderCombine.build(this, findViewById(R.id.bannerAdContainer));


            // The isFrame extra set to true is what separates this tile from greetings, which
            // opens the same list screen without it.
            this.singleFrame.setOnClickListener(view -> startActivity(new Intent(IslamicframeMainActivity.this, IslamicframeFrameListActivity.class).putExtra("isFrame", true)));
            this.creation.setOnClickListener(view -> getFromSdcard());
            this.greetings.setOnClickListener(view -> startActivity(new Intent(IslamicframeMainActivity.this, IslamicframeFrameListActivity.class)));
            this.moreApps.setOnClickListener(view -> startActivity(new Intent(IslamicframeMainActivity.this, IslamicframeMoreActivity.class)));
            this.rateUs.setOnClickListener(view -> {
                try {
                    // The store app's market scheme is tried first. If no activity handles it, the
                    // ActivityNotFoundException falls back to the web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            });
            this.privacy.setOnClickListener(view -> startActivity(new Intent(IslamicframeMainActivity.this, IslamicframePrivacyActivity.class)));
        } catch (Exception e) {
            Toast.makeText(my, "Check your Connection", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Removes the MediaStore row whose _data column matches the file's path, then deletes the file
     * itself. The canonical path is tried first; if canonicalisation throws, the absolute path is
     * used instead. When no row matches and the two paths differ, as with a linked path that
     * resolves elsewhere, the absolute path is tried as well. The file is deleted whether or not
     * any row was removed.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
        file.delete();
    }

    protected void onResume() {
        super.onResume();
        // Clears the shared flag each time the screen comes back to the foreground.
        call = false;
    }

    protected void onDestroy() {
        call = false;
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. Once it is granted, camera
     * and network permissions are never requested here, even if they are missing.
     */
    public void checkPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The three permissions are asked for together under request code 1.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }
    }

    public void getFromSdcard() {
        File file;
        // From Android 10 the folder is looked up under the public Pictures directory. Below that
        // version it is looked up directly under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holy786PhotoFrameV3");
        else
            file = new File(Environment.getExternalStorageDirectory(), "Holy786PhotoFrameV3");
        // If the folder does not exist, the tap does nothing. An empty or unreadable folder shows
        // a toast instead of opening the album.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length < 1) {
                Toast.makeText(getApplicationContext(), "No Image Available", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(this, IslamicframeAlbumActivity.class));
            }
        }
    }

    /**
     * Shown on every back press instead of leaving. Rate Us opens the store page and keeps the app
     * running. No Thanks calls finishAffinity, which closes this activity and those below it in
     * the task.
     */
    public void ratediaog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(IslamicframeMainActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Thanks for using the application. If You Like " + getString(R.string.app_name) + " App Please Rate Us! Your feedback is important for us!");
        builder.setPositiveButton("Rate Us", (di, i) -> {
            di.dismiss();
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        builder.setNegativeButton("No Thanks", (di, i) -> {
            di.dismiss();
            finishAffinity();
        });
        builder.create();
        builder.show();
    }

    /**
     * Back never finishes the screen directly. Leaving happens only through the dialog's negative
     * button.
     */
    public void onBackPressed() {
        ratediaog();

    }
}
