/*
 * Displays one saved image, given as a file path in the "file" extra, and lets the user share or
 * delete it. Sharing inserts a copy into MediaStore through getImageUri and offers that URI in a
 * share chooser. Deleting asks for confirmation, then removes the file through
 * IslamicframeMainActivity's helper and closes the screen. A banner is built only when an AdMob
 * banner id is configured, and the lifecycle methods pass its container to
 * IslamicframeBannerLifeCycle.
 */
package com.rennotor.ramadan786photoframe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLifeCycle;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLoaderCombine;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class IslamicframeImageshowActivity extends AppCompatActivity {
    ImageView imageView;
    Button del,shr;
    IslamicframeMyApplication my;
    IslamicframeMyAdsIds myAdsIds;
    /**
     * Set from the "isEdit" extra, default false; onBackPressed uses it to choose where back
     * navigation goes.
     */
    boolean isEdit;
    AlertDialog alertDialog;
    RelativeLayout rlBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.islamicframe_activity_imageshow);
        IslamicframeMainActivity mainActivity = new IslamicframeMainActivity();
        imageView=findViewById(R.id.imageView3);
        del=findViewById(R.id.button5);
        shr=findViewById(R.id.button8);

        myAdsIds = IslamicframeMyAdsIds.getInstance();
        if (myAdsIds.getAdMobBanner() != null)
            _showBanner();
        my = (IslamicframeMyApplication) getApplicationContext();
        // The launching intent must carry extras with a "file" path; the same path is used for
        // both display and deletion.
        Bundle bundle = getIntent().getExtras();
        String file = bundle.getString("file");
        isEdit = bundle.getBoolean("isEdit", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so it closes only through No or Yes.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to delete this photo ?");
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        // Yes deletes through the MediaStore helper and then finishes, since the image shown no
        // longer exists.
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            File f = new File(file);
            mainActivity.deleteFileFromMediaStore(getContentResolver(), f);
            finish();
        });

        alertDialog = builder.create();

        // Decoded once here; the share handler reuses this bitmap instead of reading the file
        // again.
        Bitmap bm = BitmapFactory.decodeFile(file);
        imageView.setImageBitmap(bm);
        shr.setOnClickListener(view -> {
            Uri image = getImageUri(this, bm);
            // getImageUri returns null when the MediaStore insert fails, and the user then gets a
            // toast instead of an empty share.
            if (image == null) {
                Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, image);
            startActivity(Intent.createChooser(share, "Share image using"));

        });
        del.setOnClickListener(view -> alertDialog.show());
    }

    /**
     * Each call inserts a new copy of the image into MediaStore and shares that entry's URI, not
     * the original file. Returns null when the insert fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    private void _showBanner() {

        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        IslamicframeBannerLoaderCombine.build(this,rlBannerContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the static call flag on IslamicframeMainActivity each time this screen comes to
        // the foreground.
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onResume(rlBannerContainer);

    }

    @Override
    protected void onDestroy() {
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onDestroy(rlBannerContainer);
        // Dismissing a showing dialog before the activity is destroyed keeps its window from
        // outliving the activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        IslamicframeBannerLifeCycle.onPause(rlBannerContainer);
    }

    @Override
    public void onBackPressed() {

        // When coming from editing, back returns to the main screen, clearing the screens above it.
        if (isEdit) {
            startActivity(new Intent(IslamicframeImageshowActivity.this, IslamicframeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            finish();
        }

    }
}
