/*
 * Shows a three-column grid of the images found in the app's picture folder, with a banner above
 * it when a banner id is available. onCreate builds the banner first, then fills imagePaths from
 * the folder before the adapter is created. onRestart refills the same list and notifies the
 * adapter, so the grid matches the folder's current contents on return. The banner container goes
 * to the banner lifecycle helpers on resume, pause and destroy.
 */
package com.rennotor.ramadan786photoframe;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotor.ramadan786photoframe.Adapter.IslamicframeAlbumAdapter;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLifeCycle;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLoaderCombine;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IslamicframeAlbumActivity extends AppCompatActivity {

    /**
     * Static, so once any album screen has been created it stays true for the rest of the process;
     * nothing here sets it back.
     */
    public static boolean adloaded = false;
    private RelativeLayout rlBannerContainer;
    IslamicframeMyApplication my;
    RecyclerView gridView;
    IslamicframeAlbumAdapter albumAdapter;
    /**
     * Holds an empty string at index 0, followed by absolute file paths; the same list object is
     * passed to the adapter and later cleared and refilled in onRestart.
     */
    List<Object> imagePaths = new ArrayList();
    File[] listFile;
    IslamicframeMyAdsIds myAdsIds;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.islamicframe_activity_album);

        my = (IslamicframeMyApplication) getApplicationContext();
        adloaded = true;

        myAdsIds = IslamicframeMyAdsIds.getInstance();
        if (myAdsIds.getAdMobBanner() != null) {
            _showBanner();
        }

        getFromSdcard();
        albumAdapter = new IslamicframeAlbumAdapter(this, imagePaths, Glide.with(this));
        gridView =  findViewById(R.id.grid1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Items the adapter reports as AdType take all three columns, so each sits on a
                // row of its own; every other item takes one column.
                return albumAdapter.getItemViewType(position) == IslamicframeAlbumAdapter.AdType ? 3 : 1;
            }
        });
        gridView.setLayoutManager(gridLayoutManager);
        // Uses the item count at creation time; later reloads in onRestart do not change this
        // cache size.
        gridView.setItemViewCacheSize(albumAdapter.getItemCount());
        gridView.setAdapter(albumAdapter);
    }

    public void getFromSdcard() {
        File file;

        // From Android 10 the folder is looked up under the public Pictures directory, and on
        // older versions directly under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holy786PhotoFrameV3");

        } else {
            file = new File(Environment.getExternalStorageDirectory(), "Holy786PhotoFrameV3");
        }
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // The empty string is inserted only when the folder exists and before its contents are
            // checked, so it always sits ahead of every file path.
            imagePaths.add(0, "");
            if (listFile != null && listFile.length > 0) {
                for (File file2 : listFile) {
                    this.imagePaths.add(file2.getAbsolutePath());
                }
            } else {
                // An existing but empty or unreadable folder closes the screen. A missing folder
                // leaves the list empty and shows no message.
                Toast.makeText(my, "No Image Available", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void _showBanner() {
        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        IslamicframeBannerLoaderCombine.build(IslamicframeAlbumActivity.this, rlBannerContainer);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onResume(rlBannerContainer);

    }

    @Override
    protected void onDestroy() {
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onDestroy(rlBannerContainer);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IslamicframeBannerLifeCycle.onPause(rlBannerContainer);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first stops the list from gaining a second empty entry and duplicate paths on
        // each return to the screen.
        imagePaths.clear();
        getFromSdcard();
        albumAdapter.notifyDataSetChanged();
    }

}
