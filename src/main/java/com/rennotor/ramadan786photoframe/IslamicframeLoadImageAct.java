/*
 * Places a photo from the gallery or the camera inside a decorative frame, lets the user drag,
 * pinch-zoom and rotate it, and then renders the composed layout to a bitmap for
 * IslamicframeEditImageActivity. The frame drawable comes from the intent extra "thumb", and
 * "isFrame" decides two things: whether the frame goes on the overlay view img2 or becomes img1's
 * background, and which drawable list the frame picker offers. Picked images are fitted into
 * 720x720 by resizeBitmap before they are shown. Each touch move rebuilds a Matrix from a snapshot
 * taken when the gesture started. The static fields img1, uri, open and onlyimage can be reached
 * without an instance; onResume clears open and onlyimage.
 */
package com.rennotor.ramadan786photoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotor.ramadan786photoframe.Adapter.IslamicframeImageAdapter;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IslamicframeLoadImageAct extends AppCompatActivity
{

    /**
     * When set, the next onResume resets it to false and finishes this activity.
     */
    public static boolean open;
    /**
     * Set just before the effect button opens the edit screen, and cleared again in onResume.
     */
    public static boolean onlyimage;
    /**
     * Gesture modes: NONE between gestures, DRAG after one finger goes down, ZOOM after a second
     * finger goes down at least 10 px from the first.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Static so the static setimage can reach it; it holds the user's photo and receives the
     * gesture matrix. onCreate must run before setimage is used.
     */
    static ImageView img1;
    /**
     * The current photo source. It starts from the intent extra "uri" and is replaced by camera or
     * gallery results and by setimage.
     */
    static Uri uri;
    /**
     * Backgrounds offered by the frame picker when isFrame is false; they are applied as img1's
     * background.
     */
    Integer[] thumb2 = {
            R.drawable.islamic_01,
            R.drawable.islamic_02,
            R.drawable.islamic_03,
            R.drawable.islamic_04,
            R.drawable.islamic_05,
            R.drawable.islamic_06,
            R.drawable.islamic_07,
            R.drawable.islamic_08,
            R.drawable.islamic_09,
            R.drawable.islamic_10,
            R.drawable.islamic_11,
            R.drawable.islamic_12,
            R.drawable.islamic_13,
            R.drawable.islamic_14,
            R.drawable.islamic_15,


    };
    /**
     * Built in onCreate and used only by delete() to remove its media store entry.
     */
    File temp1File;
    Bitmap bitmap;
    RelativeLayout m_altop;
    ImageView img2;
    RecyclerView recyclerView;
    ImageButton gallery, camera, frame, effect;
    ProgressDialog pd;
    File tempFile, file, filet, photoFrameDir;
    String mCurrentPhotoPath;
    /**
     * The gallery pick after resizeBitmap; it is left unchanged when decoding throws.
     */
    Bitmap bitmap2;
    Uri photouri;
    /**
     * True after a gallery pick and false after a camera shot; the effect button uses it to choose
     * what to hand over.
     */
    boolean checked;
    IslamicframeMyApplication my;
    Integer thumb;
    /**
     * The half-resolution decode of the camera photo, kept unresized for the effect button.
     */
    Bitmap bmp;
    Button next;
    IslamicframeMyApplication app;
    IslamicframeMainActivity ma;
    /**
     * matrix is the live transform of img1. savedMatrix is the snapshot taken at gesture start, so
     * every move rebuilds from it and deltas never pile up.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int mode = NONE;
    /**
     * start is the drag origin and mid is the zoom and rotation pivot. oldDist and d hold the
     * finger spacing and angle at the moment the second finger went down.
     */
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    float d = 0f;
    float newRot = 0f;
    /**
     * Non-null only while a two-finger gesture that began with ACTION_POINTER_DOWN is in progress;
     * it acts as the flag that allows rotation.
     */
    float[] lastEvent = null;
    FileOutputStream fos;
    /**
     * Index last chosen in the frame picker. Both lists share it, and the picker scrolls back to
     * it when reopened.
     */
    int pos;
    /**
     * Overlays offered by the frame picker when isFrame is true; they are drawn on img2 above the
     * photo.
     */
    Integer[] mThumbIds = {
            R.drawable.holy786_1,
            R.drawable.holy786_2,
            R.drawable.holy786_3,
            R.drawable.holy786_4,
            R.drawable.holy786_5,
            R.drawable.holy786_6,
            R.drawable.holy786_7,
            R.drawable.holy786_8,
            R.drawable.holy786_9,
            R.drawable.holy786_10,
            R.drawable.holy786_11,
            R.drawable.holy786_12,
            R.drawable.holy786_13,
            R.drawable.holy786_14,
            R.drawable.holy786_15,
            R.drawable.holy786_16,
            R.drawable.holy786_17,
            R.drawable.holy786_18,
            R.drawable.holy786_19,
            R.drawable.holy786_20,
            R.drawable.holy786_21,
            R.drawable.holy786_22,
            R.drawable.holy786_23,
            R.drawable.holy786_24,
            R.drawable.holy786_25,
            R.drawable.holy786_26,
            R.drawable.holy786_27,
            R.drawable.holy786_28,
            R.drawable.holy786_29,
            R.drawable.holy786_30,
            R.drawable.holy786_31,
            R.drawable.holy786_32,
            R.drawable.holy786_33,
            R.drawable.holy786_34,
            R.drawable.holy786_35,
            R.drawable.holy786_36,
            R.drawable.holy786_37,
            R.drawable.holy786_38,
            R.drawable.holy786_39,
            R.drawable.holy786_40,
            R.drawable.holy786_41,
            R.drawable.holy786_42,
            R.drawable.holy786_43,
            R.drawable.holy786_44,
            R.drawable.holy786_45,
            R.drawable.holy786_46,
            R.drawable.holy786_47,
            R.drawable.holy786_48,
            R.drawable.holy786_49,
            R.drawable.holy786_50,
            R.drawable.holy786_51,
            R.drawable.holy786_52,
            R.drawable.holy786_53,
            R.drawable.holy786_54,
            R.drawable.holy786_55,
            R.drawable.holy786_56,
            R.drawable.holy786_57,
            R.drawable.holy786_58,
            R.drawable.holy786_59,
            R.drawable.holy786_60,
            R.drawable.holy786_61,
            R.drawable.holy786_62,
            R.drawable.holy786_63,
            R.drawable.holy786_64,
            R.drawable.holy786_65,
            R.drawable.holy786_66,
            R.drawable.holy786_67,
            R.drawable.holy786_68,
            R.drawable.holy786_69,
            R.drawable.holy786_70,
            R.drawable.holy786_71};
    /**
     * Read once from the intent in onCreate.
     */
    boolean isFrame = false;
    /**
     * The camera writes to the EXTRA_OUTPUT file, so on RESULT_OK the photo is read from
     * mCurrentPhotoPath, not from the returned intent.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        checked = false;
                        uri = Uri.fromFile(new File(mCurrentPhotoPath));
                        // setTranslate(0, 0) resets matrix to identity, so the next drag starts
                        // from an untransformed image, matching the null (identity) image matrix
                        // set below.
                        matrix.setTranslate(0, 0);
                        setPic();
                        img1.setImageMatrix(null);
                    }
                }
            });
    /**
     * The picked content uri is decoded at full size and then fitted into 720x720 before display.
     */
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        uri = result.getData().getData();
                        checked = true;
                        matrix.setTranslate(0, 0);
                        Log.d("uuurrr", ""+uri);
                        try {
                            // If this throws, bitmap2 keeps its previous value (null on the first
                            // pick), and that value is what is shown.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            bitmap2 = resizeBitmap(bitmap, 720, 720);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        img1.setImageBitmap(bitmap2);
                        img1.setImageMatrix(null);
                    }
                }
            });

    /**
     * Swaps the photo from outside this activity; it needs img1 to have been assigned by onCreate.
     */
    public static void setimage(Uri img) {
        uri = img;
        img1.setImageURI(img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.islamicframe_activity_sec);
        app = (IslamicframeMyApplication) getApplicationContext();
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        ma = new IslamicframeMainActivity();
        next = findViewById(R.id.button3);
        m_altop = findViewById(R.id.relative);
        recyclerView = findViewById(R.id.grid);
        recyclerView.setVisibility(View.GONE);
        img2 = findViewById(R.id.imageView2);
        img1 = findViewById(R.id.imageView);
        gallery = findViewById(R.id.imageButton4);
        camera = findViewById(R.id.imageButton5);
        frame = findViewById(R.id.imageButton);
        effect = findViewById(R.id.imageButton2);
        // The starting intent must carry extras, because getExtras() is dereferenced directly.
        uri = (Uri) getIntent().getExtras().get("uri");
        my = (IslamicframeMyApplication) this.getApplicationContext();
        // When the extra is absent, the default value is used as a resource id. A failed resource
        // lookup below is caught and logged, so the screen still opens.
        thumb = getIntent().getIntExtra("thumb", 1080);
        isFrame = getIntent().getBooleanExtra("isFrame", false);
        try {
            if (isFrame) {
                img2.setImageResource(thumb);
            } else {
                img1.setBackgroundResource(thumb);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // On Q and later the path nests a Pictures folder inside the public Pictures directory; on
        // older versions it sits under external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            temp1File = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                    "/Pictures/" +
                    "temp1.jpg");
        } else {
            temp1File = new File(Environment.getExternalStorageDirectory() +
                    "/Pictures/" +
                    "temp1.jpg");
        }
        // Renders everything inside m_altop to one bitmap, writes it to tempt.jpg, passes the
        // bitmap to the edit screen and cleans up temporary files.
        next.setOnClickListener(view -> {
            pd.show();
            // Bounding box of all children, used to render the composed frame
            float UpperMostBound;
            float LeftMostBound;
            float LowerMostBound;
            float RightMostBound;
            // Top and left start at the layout's full size and bottom and right start at 0, so the
            // first child always narrows them. Example: children at (0,100)-(1000,700) and
            // (50,50)-(950,750) give top 50, left 0, bottom 750, right 1000, so the bitmap is
            // 1000x700.
            UpperMostBound = m_altop.getMeasuredHeight();
            LeftMostBound = m_altop.getMeasuredWidth();
            LowerMostBound = 0;
            RightMostBound = 0;
            for (int n = m_altop.getChildCount() - 1; n >= 0; --n) {
                View v = m_altop.getChildAt(n);
                if (v.getTop() < UpperMostBound) {
                    UpperMostBound = v.getTop();
                }
                if (v.getLeft() < LeftMostBound) {
                    LeftMostBound = v.getLeft();
                }
                if (v.getBottom() > LowerMostBound) {
                    LowerMostBound = v.getBottom();
                }
                if (v.getRight() > RightMostBound) {
                    RightMostBound = v.getRight();
                }

            }
            // The width and height must come out positive, which needs at least one child with a
            // non-empty area, or createBitmap throws.
            bitmap = Bitmap.createBitmap((int) (RightMostBound
                    + 0 - LeftMostBound), (int) (LowerMostBound
                    + 0 - UpperMostBound), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            // Shifts drawing so the box's top-left corner lands at the bitmap origin.
            canvas.translate(0 - LeftMostBound, 0 - UpperMostBound);
            m_altop.draw(canvas);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                photoFrameDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "Photoframetemp");
            } else {
                photoFrameDir = new File(Environment.getExternalStorageDirectory().getPath(), "Photoframetemp");
            }
            if (!photoFrameDir.exists()) {
                photoFrameDir.mkdirs();
            }
            // filet has a fixed name, so each press overwrites the same file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                        "/Photoframetemp/" +
                        System.currentTimeMillis() +
                        ".jpg");
                filet = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(),
                        "/" +
                                "tempt.jpg");
            } else {
                file = new File(Environment.getExternalStorageDirectory() +
                        "/Photoframetemp/" +
                        System.currentTimeMillis() +
                        ".jpg");
                filet = new File(Environment.getExternalStorageDirectory().getPath(),
                        "/" +
                                "tempt.jpg");
            }
            try {
                fos = new FileOutputStream(filet);
            } catch (FileNotFoundException e) {
                fos = null;
                Log.e("zzzz", "onClick: "+ e.getMessage() );
                e.printStackTrace();
            }
            // Nothing is written when the file could not be opened.
            if (fos != null) {
                try {
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 99, fos);
                    fos.close();
                } catch (IOException e) {
                    Log.e("zzzz", "onClick: "+ e.getMessage() );
                    e.printStackTrace();
                }
            }
            // The bitmap is handed over in memory through a static setter before the edit screen
            // starts; "goto" is passed to that activity.
            IslamicframeEditImageActivity.setimage(bitmap);
            Intent i = new Intent(IslamicframeLoadImageAct.this, IslamicframeEditImageActivity.class);
            i.putExtra("goto", true);
            startActivity(i);
            // Removes tempt.jpg and tries to remove the temp folder right after the edit screen is
            // launched.
            delete();
            pd.dismiss();
        });
        // Rebuilds a one-row horizontal picker on every press, fills it from the list that matches
        // isFrame, then toggles it. Next is hidden while the picker is showing.
        frame.setOnClickListener(view -> {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(
                    IslamicframeLoadImageAct.this, 1, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.scrollToPosition(pos);
            if (isFrame) {
                recyclerView.setAdapter(new IslamicframeImageAdapter(IslamicframeLoadImageAct.this, mThumbIds, pos -> {
                    IslamicframeLoadImageAct.this.pos = pos;
                    img2.setImageResource(mThumbIds[pos]);
                    return null;
                }));
            } else {
                recyclerView.setAdapter(new IslamicframeImageAdapter(IslamicframeLoadImageAct.this, thumb2, pos -> {
                    IslamicframeLoadImageAct.this.pos = pos;
                    img1.setBackgroundResource(thumb2[pos]);
                    return null;
                }));
            }
            if (recyclerView.isShown()) {
                recyclerView.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                next.setVisibility(View.GONE);
            }
        });
        // ACTION_PICK over external images; the result arrives in galleryLauncher.
        gallery.setOnClickListener(view -> {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
            galleryLauncher.launch(i);
        });
        camera.setOnClickListener(view -> dispatchTakePictureIntent());

        // Any touch on the photo closes the picker. Returning true consumes the event, so the
        // later MOVE and UP events of the gesture keep arriving here.
        img1.setOnTouchListener((v, event) -> {
            recyclerView.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            img1 = (ImageView) v;
            // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match their cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Below 10 px the spacing is too small to divide by safely; a tiny oldDist
                    // would turn slight finger motion into a huge scale.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    // The stored coordinates are only needed as a marker that a two-finger gesture
                    // started.
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    d = rotation(event);
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;

                // Lifting one of two fingers ends the gesture; the remaining finger does nothing
                // until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float scale = 1;
                    if (mode == DRAG) {
                        // Drag applies the total offset since ACTION_DOWN to the snapshot.
                        // Example: start (100,200), now (130,180), so the translation is (30,-20).
                        matrix.set(savedMatrix);
                        float dx = event.getX() * scale - start.x; // create the transformation in the matrix  of points
                        float dy = event.getY() * scale - start.y; // create the transformation in the matrix  of points
                        matrix.postTranslate(dx, dy);
                    } else if (mode == ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // Example: oldDist 100 and newDist 150 give scale 1.5 about the
                            // midpoint.
                            scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y); // this will scale wrt each axis
                        }
                        // Rotation is the current finger angle minus the angle at
                        // ACTION_POINTER_DOWN, applied about the same midpoint after scaling.
                        // Example: d 10 and newRot 40 rotate by 30 degrees.
                        if (lastEvent != null && event.getPointerCount() == 2) {
                            newRot = rotation(event);
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float r = newRot - d;
                            matrix.postRotate(r, mid.x, mid.y);// create the transformation in the matrix of points
                        }
                    }
                    break;
            }
            // The matrix is pushed on every event, including down and up.
            img1.setImageMatrix(matrix);

            return true;
        });

        effect.setOnClickListener(view -> {
            // The camera path passes both bmp and the uri of the file that createImageFile made.
            // The gallery path passes only the picked uri.
            if (uri != null || bmp != null) {
                // A gallery pick hands over only the uri; otherwise the camera bitmap and the uri
                // are both passed, and bmp may still be null if no photo was taken.
                if (checked) {
                    IslamicframeEditImageActivity.setimage(uri);
                    Log.d("ddddd", "onCreate: 1");
                } else {
                    IslamicframeEditImageActivity.setimage(bmp);
                    IslamicframeEditImageActivity.setimage(uri);
                    Log.d("ddddd", "onCreate: 2");
                }
                onlyimage = true;
                Intent i = new Intent(this, IslamicframeEditImageActivity.class);
                i.putExtra("image", 0);
                startActivity(i);
            } else
                Toast.makeText(this, "Select image from the Gallery", Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Clears IslamicframeMainActivity.call and onlyimage each time the screen returns, and closes
     * itself when open was raised.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IslamicframeMainActivity.call = false;
        onlyimage = false;
        if (open) {
            Log.d("zzzz", "onResume: " + open);
            open = false;
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        IslamicframeMainActivity.call = false;
        super.onDestroy();
    }

    /**
     * Fits source into exp_wd x exp_hr while keeping its aspect ratio, scaling small images up as
     * well. Examples: 1440x960 gives 720x480, 500x1000 gives 360x720, 300x200 gives 720x480. Any
     * exception, including a null source, is caught and null is returned.
     */
    public static Bitmap resizeBitmap(Bitmap source, int exp_wd, int exp_hr) {
        Bitmap output = null;
        try {
            float wd = (float) exp_wd;
            float he = (float) exp_hr;
            float w = (float) source.getWidth();
            float h = (float) source.getHeight();
            Log.i("testings", wd + "  " + he + "  and  " + w + "  " + h);
            float rat2 = w / h;
            float r1 = h / w;
            // Too wide: width is pinned first, and height is pinned instead if the result is still
            // too tall. Example: 2000x4000 gives hi 1440, which exceeds 720, so the result becomes
            // 360x720.
            if (w > wd) {
                float hi = wd * r1;
                Log.i("testings", "if (wd > wr) " + wd + "  " + hi);
                if (hi > he) {
                    hi = he;
                    wd = he * rat2;
                    Log.i("testings", "  if (he > hr) " + wd + "  " + hi);
                } else {
                    Log.i("testings", " in else " + wd + "  " + hi);
                }
                he = hi;
            } else if (h > he) {
                float wi = he * rat2;
                Log.i("testings", "  if (he > hr) " + wi + "  " + he);
                if (wi > wd) {
                    wi = wd;
                    he = wd * r1;
                } else {
                    Log.i("testings", " in else " + wi + "  " + he);
                }
                wd = wi;
            } else {
                // Fits images already inside the box: a taller-than-box ratio pins the height,
                // otherwise the width is pinned.
                if (r1 > he / wd) {
                    wd = he * rat2;
                    Log.i("testings", " if (rat2 > 1.5f) ");
                } else {
                    he = wd * r1;
                    Log.i("testings", " in else ");
                }
            }
            // Casting truncates fractional sizes, and filter false uses nearest-neighbour
            // sampling.
            output = Bitmap.createScaledBitmap(source, (int) wd, (int) he, false);
        } catch (Exception e) {
            Log.e("TAG", "resizeBitmap: ");
        }
        return output;
    }

    /**
     * Launches the camera only if some activity handles the capture intent and the output file
     * could be created; otherwise the tap does nothing.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws.
                photouri = FileProvider.getUriForFile(this, "com.rennotor.ramadan786photoframe.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                cameraLauncher.launch(takePictureIntent);
            }
        }
    }

    /**
     * Creates a file in the app-specific external Pictures directory. createTempFile inserts
     * random characters between prefix and suffix, so names stay unique within the same second.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path for decoding the captured photo later
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Requires mCurrentPhotoPath to point at the captured file. Example: a 4000x3000 photo decodes
     * to 2000x1500, and img1 gets a 720x540 copy.
     */
    private void setPic() {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
        // Decode the image file into a Bitmap at half resolution
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = 2;
        bmp = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        img1.setImageBitmap(resizeBitmap(bmp, 720, 720));
    }

    /**
     * Relies on filet having been set by the Next handler. The folder delete only succeeds when
     * the folder is empty; the remaining entries are passed to ma.deleteFileFromMediaStore.
     */
    public void delete() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                    "/Pictures/" +
                    "temp.jpg");
            photoFrameDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), "Photoframetemp");

        } else {
            tempFile = new File(Environment.getExternalStorageDirectory() +
                    "/Pictures/" +
                    "temp.jpg");
            photoFrameDir = new File(Environment.getExternalStorageDirectory().getPath(), "Photoframetemp");

        }
        filet.delete();
        photoFrameDir.delete();
        ma.deleteFileFromMediaStore(getContentResolver(), tempFile);
        ma.deleteFileFromMediaStore(getContentResolver(), temp1File);
        ma.deleteFileFromMediaStore(getContentResolver(), photoFrameDir);
    }

    /**
     * Distance between the first two pointers, so the event must carry at least two. Example:
     * (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointer positions into point, the pivot for scale and
     * rotation.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, between -180 and 180. Example: a
     * difference of (1,1) gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
