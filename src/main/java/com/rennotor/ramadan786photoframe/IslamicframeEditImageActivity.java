/*
 * Runs the photo-editing screen. The image comes from the static uri or bitmap, or from
 * IslamicframeCropActivity's bitmap and path, and is shown in a GPUImageView. Toolbar buttons
 * reuse one horizontal RecyclerView as a picker for filters, overlays and two sticker sets, and
 * typed text is turned into a bitmap sticker. Saving draws every child of the editing layout into
 * one bitmap. Without the "goto" extra it writes a temp file and hands its Uri to
 * IslamicframeLoadImageAct. With it, the file goes to an album folder and an AdMob, Facebook, then
 * StartApp interstitial chain opens the preview.
 */
package com.rennotor.ramadan786photoframe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rennotor.ramadan786photoframe.Adapter.IslamicframeEditorImageAdapter;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;
import com.rennotor.ramadan786photoframe.views.IslamicframeGPUImageFilterTools;
import com.rennotor.ramadan786photoframe.views.IslamicframeStickerView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Serves as the click handler for the toolbar, which onClick dispatches by view id, and as the
 * touch listener for the editing layout.
 */
public class IslamicframeEditImageActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Source image Uri, set by setimage(Uri) and cleared by setimage(Bitmap). It is static, so it
     * can be set before this activity is created and is read in onCreate and by the crop button.
     */
    static Uri uri;
    /**
     * bitmap is the image given to gpuImageView; bmpimg holds the last composed output built by
     * the save button.
     */
    static Bitmap bitmap, bmpimg;
    /**
     * Temp output of the last non-album save; delete() removes its MediaStore entry before an
     * album save.
     */
    static File file;
    /**
     * Temp folder created during a non-album save.
     */
    File f;
    /**
     * Second sticker set; a picker position indexes this array directly in the sticker2 callback.
     */
    int[] stick2 = {
            R.drawable.l1,
            R.drawable.l2,
            R.drawable.l3,
            R.drawable.l4,
            R.drawable.l5,
            R.drawable.l6,
            R.drawable.l7,
            R.drawable.l8,
            R.drawable.l9,
            R.drawable.l10,
            R.drawable.l11,
            R.drawable.l12,
            R.drawable.l13,
            R.drawable.l14,
            R.drawable.l15,
            R.drawable.l16,
            R.drawable.l17,
            R.drawable.l18,
            R.drawable.l19,
            R.drawable.l20};
    /**
     * Overlay thumbnails. Position 0 ("none") clears the overlay, and any other position p shows
     * photo2[p - 1]. For example, position 3 shows photo2[2], which is o_3. This array has 16
     * entries and photo2 has 15, so positions 1..15 map onto photo2[0..14].
     */
    int[] photo = {
            R.drawable.none,
            R.drawable.t1,
            R.drawable.t2,
            R.drawable.t3,
            R.drawable.t4,
            R.drawable.t5,
            R.drawable.t6,
            R.drawable.t7,
            R.drawable.t8,
            R.drawable.t9,
            R.drawable.t10,
            R.drawable.t11,
            R.drawable.t12,
            R.drawable.t13,
            R.drawable.t14,
            R.drawable.t15};
    /**
     * Full-size overlay drawables set on overlayer, offset by one from photo because photo starts
     * with "none".
     */
    int[] photo2 = {
            R.drawable.o_1,
            R.drawable.o_2,
            R.drawable.o_3,
            R.drawable.o_4,
            R.drawable.o_5,
            R.drawable.o_6,
            R.drawable.o_7,
            R.drawable.o_8,
            R.drawable.o_9,
            R.drawable.o_10,
            R.drawable.o_11,
            R.drawable.o_12,
            R.drawable.o_13,
            R.drawable.o_14,
            R.drawable.o_15};
    /**
     * First sticker set; the sticker callback indexes this array with the picker position.
     */
    int[] sticker = {
            R.drawable.stick_1,
            R.drawable.stick_2,
            R.drawable.stick_3,
            R.drawable.stick_4,
            R.drawable.stick_5,
            R.drawable.stick_6,
            R.drawable.stick_7,
            R.drawable.stick_8,
            R.drawable.stick_9,
            R.drawable.stick_10,
            R.drawable.stick_11,
            R.drawable.stick_12,
            R.drawable.stick_13,
            R.drawable.stick_14,
            R.drawable.stick_15,
            R.drawable.stick_16,
            R.drawable.stick_17,
            R.drawable.stick_18,
            R.drawable.stick_19,
            R.drawable.stick_20,
            R.drawable.stick_21,
            R.drawable.stick_22,
            R.drawable.stick_23,
            R.drawable.stick_24,
            R.drawable.stick_25,
            R.drawable.stick_26,
            R.drawable.stick_27,
            R.drawable.stick_28,
            R.drawable.stick_29,
            R.drawable.stick_30,
            R.drawable.stick_31,
            R.drawable.stick_32,
            R.drawable.stick_33,
            R.drawable.stick_34,
            R.drawable.stick_35,
            R.drawable.stick_36,
            R.drawable.stick_37,
            R.drawable.stick_38,
            R.drawable.stick_39,
            R.drawable.stick_40,
            R.drawable.stick_41,
            R.drawable.stick_42,
            R.drawable.stick_43,
            R.drawable.stick_44,
            R.drawable.stick_45,
            R.drawable.stick_46,
            R.drawable.stick_47,
            R.drawable.stick_48,
            R.drawable.stick_49,
            R.drawable.stick_50,
            R.drawable.stick_51,
            R.drawable.stick_52,
            R.drawable.stick_53,
            R.drawable.stick_54,
            R.drawable.stick_55,
            R.drawable.stick_56,
            R.drawable.stick_57,
            R.drawable.stick_58,
            R.drawable.stick_59,
            R.drawable.stick_60,
            R.drawable.stick_61,
            R.drawable.stick_62,
            R.drawable.stick_63,
            R.drawable.stick_64,
            R.drawable.stick_65,
            R.drawable.stick_66,
            R.drawable.stick_67,
            R.drawable.stick_68,
            R.drawable.stick_69,
            R.drawable.stick_70,
            R.drawable.stick_71,
            R.drawable.stick_72,
            R.drawable.stick_73,
            R.drawable.stick_74,
            R.drawable.stick_75,
            R.drawable.stick_76,
            R.drawable.stick_77,
            R.drawable.stick_78,
            R.drawable.stick_79,
            R.drawable.stick_80,
            R.drawable.stick_81,
            R.drawable.stick_82,
            R.drawable.stick_83,
            R.drawable.stick_84,
            R.drawable.stick_85,
            R.drawable.stick_86,
            R.drawable.stick_87,
            R.drawable.stick_88,
            R.drawable.stick_89,
            R.drawable.stick_90,
            R.drawable.stick_91,
            R.drawable.stick_92,
            R.drawable.stick_93,
            R.drawable.stick_94,
            R.drawable.stick_95,
            R.drawable.stick_96,
            R.drawable.stick_97,
            R.drawable.stick_98,
            R.drawable.stick_99,
            R.drawable.stick_100,
            R.drawable.stick_101,
            R.drawable.stick_102,
            R.drawable.stick_103,
            R.drawable.stick_104,
            R.drawable.stick_105,
            R.drawable.stick_106,
            R.drawable.stick_107,
            R.drawable.stick_108,
            R.drawable.stick_109,
            R.drawable.stick_110,
            R.drawable.stick_111,
            R.drawable.stick_112,
            R.drawable.stick_123,
            R.drawable.stick_124,
            R.drawable.stick_125,
            R.drawable.stick_126,
            R.drawable.stick_127,
            R.drawable.stick_128,
            R.drawable.stick_129,
            R.drawable.stick_130,
            R.drawable.stick_131,
            R.drawable.stick_132,
            R.drawable.stick_133,
            R.drawable.stick_134,
            R.drawable.stick_135,
            R.drawable.stick_136,
            R.drawable.stick_137,
            R.drawable.stick_138,
            R.drawable.stick_139};
    /**
     * Stickers that are added and not yet deleted, in the order they were added; onTop moves a
     * sticker to the end.
     */
    private ArrayList<View> mViews;
    RecyclerView recycler;
    /**
     * Which picker the recycler currently shows: "EFFECT", "OVER", "STK", "STcK2", or empty when
     * it is hidden. Pressing the same button again hides it.
     */
    String into = "";
    /**
     * Progress dialog created when saving starts. The temp path dismisses it, and so do several ad
     * callbacks.
     */
    private ProgressDialog pd;
    RelativeLayout rl;
    LinearLayout ll;
    RelativeLayout layout;
    TextView tv1, tv2, tv3, tv4, tv5;
    ImageView ef1, ef2, ef3, ef4, ef5;
    /**
     * Filled by initData. The first 18 entries line up one-to-one with the 18 thumbnails in
     * images, so thumbnail i selects filters.filters.get(i).
     */
    IslamicframeGPUImageFilterTools.FilterList filters = new IslamicframeGPUImageFilterTools.FilterList();
    /**
     * Effect thumbnails, in the same order as the first 18 filters added in initData ("none"
     * matches "default").
     */
    int[] images = {
            R.drawable.none,
            R.drawable.filter_in1977,
            R.drawable.filter_amaro,
            R.drawable.filter_brannan,
            R.drawable.filter_early_bird,
            R.drawable.filter_hefe,
            R.drawable.filter_hudson,
            R.drawable.filter_inkwell,
            R.drawable.filter_lomofi,
            R.drawable.filter_lord_kelvin,
            R.drawable.filter_nashville,
            R.drawable.filter_rise,
            R.drawable.filter_sierra,
            R.drawable.filter_sutro,
            R.drawable.filter_toaster,
            R.drawable.filter_valencia,
            R.drawable.filter_walden,
            R.drawable.filter_xproii};
    /**
     * Sits over the photo and shows the chosen overlay, or nothing after "none".
     */
    ImageView overlayer;
    GPUImageView gpuImageView;
    /**
     * The sticker in edit mode. onCreate first sets it to a sticker that is never added to the
     * layout, so onEdit and the save button can call setInEdit before any real sticker exists.
     */
    private IslamicframeStickerView mCurrentView;
    private StartAppAd mStartAppAd;
    /**
     * Last applied filter; switchFilterTo compares its class to decide whether to apply a new one.
     */
    private GPUImageFilter mFilter;
    IslamicframeMyApplication my;
    ImageView crop, imgback;
    private InterstitialAd interAdMob;
    private com.facebook.ads.InterstitialAd interFB;
    /**
     * Taken from the "goto" extra. When true: landscape, crop button hidden, save to the album
     * folder, ads, then the preview. When false: portrait, crop shown, save to a temp file and
     * return.
     */
    boolean saveToAlbum = false;
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // With no extras, saveToAlbum stays false and the portrait path is used.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.saveToAlbum = extras.getBoolean("goto");
        }
        if (this.saveToAlbum) {
            // Both branches inflate the same layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.islamicframe_activity_image);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.islamicframe_activity_image);
        }
        // The cast assumes the manifest's application class is IslamicframeMyApplication; any
        // other class would throw ClassCastException here.
        this.my = (IslamicframeMyApplication) getApplicationContext();
        this.rl = findViewById(R.id.relativeLayout);
        this.ll = findViewById(R.id.linearLayout2);
        // Placeholder sticker that keeps mCurrentView non-null until addStickerView replaces it.
        this.mCurrentView = new IslamicframeStickerView(this);
        this.imgback = findViewById(R.id.img);
        this.gpuImageView = findViewById(R.id.imageView);
        this.overlayer = findViewById(R.id.imageView5);
        this.recycler = findViewById(R.id.recycler);
        this.crop = findViewById(R.id.crop);
        // One row laid out horizontally: span count 1, not reversed.
        this.recycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        this.layout = findViewById(R.id.layout);
        this.ef1 = findViewById(R.id.ef1);
        this.ef2 = findViewById(R.id.ef2);
        this.ef3 = findViewById(R.id.ef3);
        this.ef4 = findViewById(R.id.ef4);
        this.ef5 = findViewById(R.id.ef5);
        this.tv1 = findViewById(R.id.tveffect);
        this.tv2 = findViewById(R.id.tvover);
        this.tv3 = findViewById(R.id.tvsticker);
        this.tv4 = findViewById(R.id.tvlgt);
        this.tv5 = findViewById(R.id.tvtxt);
        // A tap anywhere on the editing layout toggles the toolbars (see onTouch).
        this.layout.setOnTouchListener(this);
        if (this.saveToAlbum) {
            this.crop.setVisibility(View.GONE);
        } else {
            this.crop.setVisibility(View.VISIBLE);
        }
        // Sends the current static uri to the crop screen and finishes this instance, so stickers,
        // overlays and filters added so far go with it.
        this.crop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                IslamicframeEditImageActivity.this.startActivity(new Intent(IslamicframeEditImageActivity.this, IslamicframeCropActivity.class).putExtra("uri", uri));
                IslamicframeEditImageActivity.this.finish();
            }
        });
        // Set when returning from cropping. The crop result is redrawn onto a fresh canvas, masked
        // by the user's path if one was drawn.
        if (getIntent().getBooleanExtra("bitmap", false)) {
            Bitmap cropped = IslamicframeCropActivity.bitmap;
            // The canvas takes the screen's pixel size, not the crop's size, and copies the crop's
            // config. On a 1080×2340 screen the result is 1080×2340 whatever the crop's
            // dimensions, with the crop drawn at the top-left corner.
            bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, cropped.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Blur radius 10 so the traced path is drawn with a feathered edge.
            paint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
            // With no traced path, the whole cropped bitmap is drawn as it is.
            if (IslamicframeCropActivity.path.isEmpty()) {
                canvas.drawBitmap(cropped, 0.0f, 0.0f, paint);
            } else {
                // The path is drawn first with the default FILL style. The SRC_IN mode set next
                // then keeps the photo's pixels only where that filled shape already has alpha, so
                // the photo is clipped to the path. The blurred edge gives partial alpha, which
                // fades the photo out at the border. Setting the xfermode before drawing the path
                // would break this.
                canvas.drawPath(IslamicframeCropActivity.path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(cropped, 0.0f, 0.0f, paint);
            }
        } else if (uri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // CENTER_INSIDE scales the image down so all of it fits the view without cropping.
        this.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        this.gpuImageView.setImage(bitmap);
        this.mViews = new ArrayList<>();
        // Must run before the effect picker is used, since the filter callback reads
        // filters.filters by position.
        initData();
    }

    /**
     * Static so a caller can choose the image before starting the activity; onCreate reads the
     * value.
     */
    public static void setimage(Uri imageUri) {
        uri = imageUri;
    }

    /**
     * Clearing uri makes onCreate skip the MediaStore load and show this bitmap, unless the
     * "bitmap" crop extra is set.
     */
    public static void setimage(Bitmap image) {
        uri = null;
        bitmap = image;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets IslamicframeMainActivity's static call flag each time this screen comes to the
        // front; onDestroy resets it again.
        IslamicframeMainActivity.call = false;
    }

    @Override
    protected void onDestroy() {
        IslamicframeMainActivity.call = false;
        super.onDestroy();
    }

    /**
     * Each picker case installs a fresh adapter and then toggles visibility through into. For
     * example, with into "OVER", pressing effect swaps in the filter adapter, keeps the recycler
     * visible and sets into to "EFFECT". Pressing effect again hides the recycler and clears into.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dialog_back();
                return;
            case R.id.effect:
                // The adapter is rebuilt on every press, including the press that hides the
                // recycler.
                this.recycler.setAdapter(new IslamicframeEditorImageAdapter(this, this.images, new Function1<Integer, Unit>() {
                    public Unit invoke(Integer position) {
                        // The thumbnail position is an index into filters.filters (see images).
                        IslamicframeEditImageActivity.this.switchFilterTo(IslamicframeGPUImageFilterTools.createFilterForType(IslamicframeEditImageActivity.this, IslamicframeEditImageActivity.this.filters.filters.get(position)));
                        return null;
                    }
                }));
                if (!this.into.equals("EFFECT")) {
                    this.recycler.setVisibility(View.VISIBLE);
                    this.into = "EFFECT";
                    return;
                }
                this.recycler.setVisibility(View.GONE);
                this.into = "";
                return;
            case R.id.over:
                this.recycler.setAdapter(new IslamicframeEditorImageAdapter(this, this.photo, new Function1<Integer, Unit>() {
                    public Unit invoke(Integer position) {
                        // Position 0 is the "none" thumbnail, so the overlay is cleared instead of
                        // looked up in photo2.
                        if (position == 0) {
                            IslamicframeEditImageActivity.this.overlayer.setImageBitmap(null);
                        } else {
                            IslamicframeEditImageActivity.this.overlayer.setImageResource(IslamicframeEditImageActivity.this.photo2[position - 1]);
                        }
                        return null;
                    }
                }));
                if (!this.into.equals("OVER")) {
                    this.recycler.setVisibility(View.VISIBLE);
                    this.into = "OVER";
                    return;
                }
                this.recycler.setVisibility(View.GONE);
                this.into = "";
                return;
            case R.id.save:
                // Sets IslamicframeLoadImageAct.open unless that activity's onlyimage flag is set;
                // both are static fields on that class.
                if (!IslamicframeLoadImageAct.onlyimage) {
                    IslamicframeLoadImageAct.open = true;
                }
                this.pd = new ProgressDialog(this);
                this.pd.setMessage("Image Processing...");
                this.pd.setCancelable(false);
                this.pd.show();
                // Takes the current sticker out of edit mode before the layout is drawn into the
                // output bitmap.
                this.mCurrentView.setInEdit(false);
                this.gpuImageView.saveToPictures("PhotoFrameTempImages", "IMG_temp001.jpg", new GPUImageView.OnPictureSavedListener() {
                    public void onPictureSaved(Uri uri) {

                        new File(String.valueOf(uri)).delete();
                        try {
                            // capture() reads back the currently rendered filtered frame and puts
                            // it in imgback. An InterruptedException is only printed, and saving
                            // goes on.
                            IslamicframeEditImageActivity.this.imgback.setImageBitmap(IslamicframeEditImageActivity.this.gpuImageView.capture());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The filtered bitmap's height and width only seed the minimum top and
                        // left.
                        Bitmap bitmapWithFilterApplied = IslamicframeEditImageActivity.this.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                        int top = bitmapWithFilterApplied.getHeight();
                        int left = bitmapWithFilterApplied.getWidth();
                        int bottom = 0;
                        int right = 0;
                        // Bounding box of all children of the editing layout
                        for (int i = 0; i < IslamicframeEditImageActivity.this.layout.getChildCount(); i++) {
                            View child = IslamicframeEditImageActivity.this.layout.getChildAt(i);
                            if (child.getTop() < top) {
                                top = child.getTop();
                            }
                            if (child.getLeft() < left) {
                                left = child.getLeft();
                            }
                            if (child.getBottom() > bottom) {
                                bottom = child.getBottom();
                            }
                            if (child.getRight() > right) {
                                right = child.getRight();
                            }
                        }
                        // Width and height come from the bounding box above, so the output holds
                        // only the area the children cover.
                        IslamicframeEditImageActivity.bmpimg = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(IslamicframeEditImageActivity.bmpimg);
                        // Areas not covered by any child stay clear in the ARGB_8888 output.
                        canvas.drawColor(Color.TRANSPARENT);
                        // Shifts the drawing so the box's top-left corner lands at the bitmap origin.
                        canvas.translate(-left, -top);
                        // Renders the layout and all its children into bmpimg through the
                        // translated canvas.
                        IslamicframeEditImageActivity.this.layout.draw(canvas);
                        // Temp path: the file is written and handed back to
                        // IslamicframeLoadImageAct; no ads are shown.
                        if (!IslamicframeEditImageActivity.this.saveToAlbum) {
                            // From Android Q on, the public Pictures directory is used; earlier
                            // versions use the external storage root.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                IslamicframeEditImageActivity.this.f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "PhotoFrameTempImages");
                            } else {
                                IslamicframeEditImageActivity.this.f = new File(Environment.getExternalStorageDirectory().getPath(), "PhotoFrameTempImages");
                            }
                            if (!IslamicframeEditImageActivity.this.f.exists()) {
                                IslamicframeEditImageActivity.this.f.mkdirs();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // The file is named after the current time in milliseconds, so
                                // each save creates a new file.
                                IslamicframeEditImageActivity.file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PhotoFrameTempImages/" + System.currentTimeMillis() + ".jpg");
                            } else {
                                IslamicframeEditImageActivity.file = new File(Environment.getExternalStorageDirectory() + "/PhotoFrameTempImages/" + System.currentTimeMillis() + ".jpg");
                            }
                            if (!IslamicframeEditImageActivity.file.exists()) {
                                try {
                                    IslamicframeEditImageActivity.file.createNewFile();
                                    IslamicframeEditImageActivity.file.deleteOnExit();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(IslamicframeEditImageActivity.file);
                                // For PNG the quality argument is ignored because the format is
                                // lossless.
                                IslamicframeEditImageActivity.bmpimg.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Passes the result through IslamicframeLoadImageAct's static
                            // setimage. pd.dismiss still runs after finish() because finish only
                            // schedules the activity's teardown.
                            IslamicframeLoadImageAct.setimage(Uri.fromFile(IslamicframeEditImageActivity.file));
                            IslamicframeEditImageActivity.this.finish();
                            IslamicframeEditImageActivity.this.pd.dismiss();
                            return;
                        }
                        // With "goto", the image is saved into the album folder. The chain of
                        // interstitial ads shown next always ends in afterAdClosed(savedFile), which
                        // opens the preview.
                        File albumDir;
                        // Captured by the ad callbacks below, which all pass it to afterAdClosed
                        // or showStartAppInterAd.
                        File savedFile;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Same choice of base directory as the temp path: public Pictures on Q
                            // and later, external storage root before.
                            albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "Holy786PhotoFrameV3");
                        } else {
                            albumDir = new File(Environment.getExternalStorageDirectory().getPath(), "Holy786PhotoFrameV3");
                        }
                        if (!albumDir.exists()) {
                            albumDir.mkdirs();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Holy786PhotoFrameV3/" + System.currentTimeMillis() + ".jpg");
                        } else {
                            savedFile = new File(Environment.getExternalStorageDirectory() + "/Holy786PhotoFrameV3/" + System.currentTimeMillis() + ".jpg");
                        }
                        if (!savedFile.exists()) {
                            try {
                                savedFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
                            IslamicframeEditImageActivity.bmpimg.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            // Removes the MediaStore entry of an earlier temp save, if this
                            // process made one; it does not touch savedFile.
                            IslamicframeEditImageActivity.this.delete();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // First step of the ad chain, taken only when an AdMob interstitial id is
                        // configured.
                        if (IslamicframeMyAdsIds.getInstance().getAdMobInter() != null) {
                            InterstitialAd.load(IslamicframeEditImageActivity.this, IslamicframeMyAdsIds.getInstance().getAdMobInter(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                // The ad is shown as soon as it loads; only dismissing it moves on
                                // to the preview.
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    Log.d("TAG", "onAdLoaded ::: ");
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }

                                        // After the user closes the ad, the saved image opens in
                                        // the preview.
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            IslamicframeEditImageActivity.this.afterAdClosed(savedFile);
                                        }

                                        public void onAdImpression() {
                                            super.onAdImpression();
                                        }
                                    });
                                    interstitialAd.show(IslamicframeEditImageActivity.this);
                                }

                                // AdMob failure falls through to a Facebook interstitial, but only
                                // when a Facebook id is configured.
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.d("TAG", loadAdError.getMessage());
                                    if (IslamicframeMyAdsIds.getInstance().getFbInter() != null) {
                                        IslamicframeEditImageActivity.this.interFB = new com.facebook.ads.InterstitialAd(IslamicframeEditImageActivity.this, IslamicframeMyAdsIds.getInstance().getFbInter());
                                        com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig = IslamicframeEditImageActivity.this.interFB.buildLoadAdConfig();
                                        buildLoadAdConfig.withAdListener(new InterstitialAdListener() {
                                            public void onAdClicked(Ad ad) {
                                            }

                                            // The progress dialog is removed once the Facebook ad
                                            // is on screen.
                                            public void onInterstitialDisplayed(Ad ad) {
                                                IslamicframeEditImageActivity.this.pd.dismiss();
                                            }

                                            // Releases the Facebook ad before the preview opens.
                                            public void onInterstitialDismissed(Ad ad) {
                                                if (IslamicframeEditImageActivity.this.interFB != null) {
                                                    IslamicframeEditImageActivity.this.interFB.destroy();
                                                }
                                                IslamicframeEditImageActivity.this.afterAdClosed(savedFile);
                                            }

                                            // A Facebook error releases the ad and moves on to
                                            // StartApp, the last step of the chain.
                                            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                                if (IslamicframeEditImageActivity.this.interFB != null) {
                                                    IslamicframeEditImageActivity.this.interFB.destroy();
                                                }
                                                IslamicframeEditImageActivity.this.showStartAppInterAd(savedFile);
                                            }

                                            // Shows the Facebook ad the moment it finishes
                                            // loading.
                                            public void onAdLoaded(Ad ad) {
                                                IslamicframeEditImageActivity.this.interFB.show();
                                            }

                                            public void onLoggingImpression(Ad ad) {
                                            }
                                        });
                                        // Starts the asynchronous load; the listener above handles
                                        // every outcome.
                                        IslamicframeEditImageActivity.this.interFB.loadAd(buildLoadAdConfig.build());
                                    }
                                }
                            });
                        }
                    }
                });
                return;
            case R.id.sticker:
                this.recycler.setAdapter(new IslamicframeEditorImageAdapter(this, this.sticker, new Function1<Integer, Unit>() {
                    // Adds a sticker from the first set; see the comment inside for how position
                    // and the null bitmap are used.
                    public Unit invoke(Integer position) {
                        // position indexes the same sticker array the adapter was built from. The
                        // drawable id is passed and the bitmap is null, so it loads as a resource.
                        IslamicframeEditImageActivity.this.addStickerView(IslamicframeEditImageActivity.this.sticker[position], null);
                        return null;
                    }
                }));
                if (!this.into.equals("STK")) {
                    this.recycler.setVisibility(View.VISIBLE);
                    this.into = "STK";
                    return;
                }
                this.recycler.setVisibility(View.GONE);
                this.into = "";
                return;
            case R.id.sticker2:
                // Same flow as the first sticker set, using stick2 and the "STcK2" tag in into.
                this.recycler.setAdapter(new IslamicframeEditorImageAdapter(this, this.stick2, new Function1<Integer, Unit>() {
                    public Unit invoke(Integer position) {
                        IslamicframeEditImageActivity.this.addStickerView(IslamicframeEditImageActivity.this.stick2[position], null);
                        return null;
                    }
                }));
                if (!this.into.equals("STcK2")) {
                    this.recycler.setVisibility(View.VISIBLE);
                    this.into = "STcK2";
                    return;
                }
                this.recycler.setVisibility(View.GONE);
                this.into = "";
                return;
            case R.id.text:
                // Opens the two-step text dialog, which ends by adding a text sticker.
                custom_dialoghint();
                return;
            default:
                return;
        }
    }

    /**
     * Deletes the last temp file's MediaStore entry through a new IslamicframeMainActivity
     * object's helper, using this activity's content resolver. Nothing happens if no temp save has
     * run in this process.
     */
    public void delete() {
        if (file != null) {
            new IslamicframeMainActivity().deleteFileFromMediaStore(getContentResolver(), file);
        }
    }

    /**
     * Final ad step. If the ad is hidden, not displayed, or fails to load, the progress dialog is
     * dismissed and the preview opens; adDisplayed and adClicked do nothing.
     */
    private void showStartAppInterAd(final File file) {
        this.mStartAppAd = new StartAppAd(this);
        this.mStartAppAd.loadAd(new AdEventListener() {
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                IslamicframeEditImageActivity.this.mStartAppAd.showAd(new AdDisplayListener() {
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        IslamicframeEditImageActivity.this.pd.dismiss();
                        IslamicframeEditImageActivity.this.afterAdClosed(file);
                    }

                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        IslamicframeEditImageActivity.this.pd.dismiss();
                        IslamicframeEditImageActivity.this.afterAdClosed(file);
                    }

                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                    }
                });
            }

            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                IslamicframeEditImageActivity.this.pd.dismiss();
                IslamicframeEditImageActivity.this.afterAdClosed(file);
            }
        });
    }

    /**
     * Opens IslamicframeImageshowActivity with the saved file's absolute path and isEdit set to
     * true, then finishes this screen.
     */
    private void afterAdClosed(File file) {
        Intent intent = new Intent(this, IslamicframeImageshowActivity.class);
        intent.putExtra("file", file.getAbsolutePath());
        intent.putExtra("isEdit", true);
        startActivity(intent);
        finish();
    }

    /**
     * Back asks for confirmation instead of leaving at once.
     */
    public void onBackPressed() {
        dialog_back();
    }

    /**
     * "Yes" finishes the screen and drops all edits; "No" only closes the dialog.
     */
    public void dialog_back() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to discard the changes?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                IslamicframeEditImageActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Applies the filter only when none has been set yet, or when the new one is of a different
     * class. Picking Amaro twice therefore changes nothing the second time, and a null filter is
     * ignored once any filter has been set.
     */
    private void switchFilterTo(GPUImageFilter filter) {
        if (this.mFilter == null || (filter != null && !this.mFilter.getClass().equals(filter.getClass()))) {
            this.mFilter = filter;
            this.gpuImageView.setFilter(this.mFilter);
            new IslamicframeGPUImageFilterTools.FilterAdjuster(this.mFilter);
        }
    }

    /**
     * Insertion order matters: the effect picker maps thumbnail position i to the i-th filter
     * added here.
     */
    private void initData() {
        this.filters.addFilter("default", IslamicframeGPUImageFilterTools.FilterType.DEFAULT);
        this.filters.addFilter("1977", IslamicframeGPUImageFilterTools.FilterType.I_1977);
        this.filters.addFilter("Amaro", IslamicframeGPUImageFilterTools.FilterType.I_AMARO);
        this.filters.addFilter("Brannan", IslamicframeGPUImageFilterTools.FilterType.I_BRANNAN);
        this.filters.addFilter("Earlybird", IslamicframeGPUImageFilterTools.FilterType.I_EARLYBIRD);
        this.filters.addFilter("Hefe", IslamicframeGPUImageFilterTools.FilterType.I_HEFE);
        this.filters.addFilter("Hudson", IslamicframeGPUImageFilterTools.FilterType.I_HUDSON);
        this.filters.addFilter("Inkwell", IslamicframeGPUImageFilterTools.FilterType.I_INKWELL);
        this.filters.addFilter("Lomo", IslamicframeGPUImageFilterTools.FilterType.I_LOMO);
        this.filters.addFilter("LordKelvin", IslamicframeGPUImageFilterTools.FilterType.I_LORDKELVIN);
        this.filters.addFilter("Nashville", IslamicframeGPUImageFilterTools.FilterType.I_NASHVILLE);
        this.filters.addFilter("Rise", IslamicframeGPUImageFilterTools.FilterType.I_RISE);
        this.filters.addFilter("Sierra", IslamicframeGPUImageFilterTools.FilterType.I_SIERRA);
        this.filters.addFilter("sutro", IslamicframeGPUImageFilterTools.FilterType.I_SUTRO);
        this.filters.addFilter("Toaster", IslamicframeGPUImageFilterTools.FilterType.I_TOASTER);
        this.filters.addFilter("Valencia", IslamicframeGPUImageFilterTools.FilterType.I_VALENCIA);
        this.filters.addFilter("Walden", IslamicframeGPUImageFilterTools.FilterType.I_WALDEN);
        this.filters.addFilter("Xproll", IslamicframeGPUImageFilterTools.FilterType.I_XPROII);
        this.filters.addFilter("Contrast", IslamicframeGPUImageFilterTools.FilterType.CONTRAST);
        this.filters.addFilter("Brightness", IslamicframeGPUImageFilterTools.FilterType.BRIGHTNESS);
        this.filters.addFilter("Vignette", IslamicframeGPUImageFilterTools.FilterType.VIGNETTE);
        this.filters.addFilter("ToneCurve", IslamicframeGPUImageFilterTools.FilterType.TONE_CURVE);
        this.filters.addFilter("Lookup (Amatorka)", IslamicframeGPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
    }

    /**
     * If stickerBitmap is non-null it is used and resId is ignored. Text stickers pass 0 for resId.
     */
    private void addStickerView(final int resId, final Bitmap stickerBitmap) {
        // The bitmap takes priority; text stickers come in this way, and drawable stickers go
        // through setImageResource.
        final IslamicframeStickerView stickerView = new IslamicframeStickerView(this);
        if (stickerBitmap == null) {
            stickerView.setImageResource(resId);
        } else {
            stickerView.setBitmap(stickerBitmap);
        }
        // Keeps mViews, the layout and mCurrentView in step with what the user does to this
        // sticker.
        stickerView.setOperationListener(new IslamicframeStickerView.OperationListener() {
            public void onDeleteClick() {
                // Removes the sticker from both the list and the layout, so it no longer appears
                // in saved output.
                IslamicframeEditImageActivity.this.mViews.remove(stickerView);
                IslamicframeEditImageActivity.this.layout.removeView(stickerView);
            }

            // Moves edit mode from the old current sticker to the tapped one, so only one sticker
            // is in edit mode at a time.
            public void onEdit(IslamicframeStickerView editedView) {
                IslamicframeEditImageActivity.this.mCurrentView.setInEdit(false);
                IslamicframeEditImageActivity.this.mCurrentView = editedView;
                IslamicframeEditImageActivity.this.mCurrentView.setInEdit(true);
            }

            public void onTop(IslamicframeStickerView topView) {
                // Moves the sticker to the end of mViews unless it is already last. For example,
                // [A,B,C] with onTop(A) gives index 0, which is not 2, so A is removed and
                // appended, giving [B,C,A].
                int indexOf = IslamicframeEditImageActivity.this.mViews.indexOf(topView);
                if (indexOf != IslamicframeEditImageActivity.this.mViews.size() - 1) {
                    IslamicframeEditImageActivity.this.mViews.add(IslamicframeEditImageActivity.this.mViews.remove(indexOf));
                }
            }
        });
        // The sticker fills `layout`, and views added later are drawn above earlier ones.
        this.layout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The new sticker is appended last, in the same order as its position among the layout's
        // children.
        this.mViews.add(stickerView);
        // A newly added sticker becomes the one in edit mode right away.
        setCurrentEdit(stickerView);
    }

    /**
     * Turns off edit mode on the previous sticker, if any, then turns it on for the new one.
     */
    private void setCurrentEdit(IslamicframeStickerView stickerView) {
        IslamicframeStickerView previousView = this.mCurrentView;
        if (previousView != null) {
            previousView.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        this.mCurrentView.setInEdit(true);
    }

    /**
     * Step one asks for text. Empty text shows a toast and leaves the dialog open. Non-empty text
     * closes it and opens step two, which has a preview TextView, a color picker and a font
     * spinner; its Ok button turns the preview into a sticker.
     */
    public void custom_dialoghint() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.islamicframe_dialog_text);
        final EditText editText = dialog.findViewById(R.id.editText);
        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!editText.getText().toString().equals("")) {
                    dialog.dismiss();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.create();
                    View inflate = IslamicframeEditImageActivity.this.getLayoutInflater().inflate(R.layout.islamicframe_item_nextdialog, null);
                    builder.setView(inflate);
                    TextView textView = inflate.findViewById(R.id.textView);
                    // With the drawing cache on, getDrawingCache() can return a snapshot of the
                    // styled preview when Ok is pressed.
                    textView.setDrawingCacheEnabled(true);
                    Spinner spinner = inflate.findViewById(R.id.spinner);
                    // This button opens the color picker for the preview text.
                    inflate.findViewById(R.id.imageButton14).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The color is applied only on "ok", and moving the picker does not
                            // change the text.
                            ColorPickerDialogBuilder.with(dialog.getContext()).setTitle("Choose color").initialColor(Color.BLUE).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                                public void onColorSelected(int selectedColor) {
                                }
                            }).setPositiveButton("ok", new ColorPickerClickListener() {
                                public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                                    textView.setTextColor(selectedColor);
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).build().show();
                        }
                    });
                    // The same list object goes to the adapter and to FontSpinnerListener, so a
                    // spinner position picks the same font file in both.
                    List<String> fonts = Arrays.asList(IslamicframeEditImageActivity.this.getResources().getStringArray(R.array.fonts));
                    spinner.setAdapter(new MySpinnerAdapter(IslamicframeEditImageActivity.this, android.R.layout.simple_spinner_item, fonts));
                    spinner.setOnItemSelectedListener(new FontSpinnerListener(IslamicframeEditImageActivity.this, textView, fonts));
                    // Copies the typed text into the preview, where color and font are then
                    // changed.
                    textView.setText(editText.getText().toString());
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The sticker is made from the preview's cached rendering, so it keeps
                            // the chosen color and font; 0 is passed because the bitmap takes
                            // priority.
                            IslamicframeEditImageActivity.this.addStickerView(0, Bitmap.createBitmap(textView.getDrawingCache()));
                        }
                    });
                    builder.show();
                    return;
                }
                // Reached only for empty input; the first dialog stays open.
                Toast.makeText(IslamicframeEditImageActivity.this.getApplicationContext(), "Please input something.", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
        // Gives the text field focus once the dialog is showing.
        editText.requestFocus();
    }

    /**
     * Only ACTION_UP counts, so one tap toggles the toolbars once. Returning true consumes the
     * whole gesture so the up event arrives.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Hiding also closes the picker and clears into, so the next picker press opens it.
            // Showing brings back only the two toolbars, and the picker stays hidden.
            if (this.rl.isShown()) {
                this.rl.setVisibility(View.GONE);
                this.ll.setVisibility(View.GONE);
                this.recycler.setVisibility(View.GONE);
                this.into = "";
            } else {
                this.rl.setVisibility(View.VISIBLE);
                this.ll.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * Shows every spinner entry as the word "FONT" drawn in that entry's own typeface, so the user
     * compares letter shapes rather than file names.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * Holds only the typeface most recently created by getView or getDropDownView.
         */
        Typeface font;
        List<String> fonts = new ArrayList();

        private MySpinnerAdapter(Context context, int resource, List<String> fonts) {
            super(context, resource, fonts);
            this.fonts = fonts;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setText("FONT");
            // White applies to the closed spinner view only, not to the drop-down rows.
            textView.setTextColor(Color.WHITE);
            // A new Typeface is loaded from assets/font/ on every call, for each visible row.
            this.font = Typeface.createFromAsset(getContext().getAssets(), "font/" + this.fonts.get(position));
            textView.setTypeface(this.font);
            return textView;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
            // Same loading as getView, but without the white text color.
            this.font = Typeface.createFromAsset(getContext().getAssets(), "font/" + this.fonts.get(position));
            textView.setText("FONT");
            textView.setTypeface(this.font);
            return textView;
        }
    }
}
