/*
 * Lets the user trace a freehand outline over a picture and cuts out what lies inside it. The
 * picture comes from the "uri" extra and is decoded and scaled to the screen inside the Croping
 * view. It is kept, with the traced outline, in the static bitmap and path fields. Touches inside
 * the picture extend the outline and show a magnifier with the area under the finger at double
 * size. Pressing done closes the outline, masks and trims the picture, writes it as a PNG, opens
 * the edit screen with a "bitmap" flag and finishes; reset clears the outline.
 */
package com.rennotor.ramadan786photoframe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class IslamicframeCropActivity extends AppCompatActivity {
    ImageView reset;
    /**
     * Static and replaced by each new Croping view, so it keeps the latest decoded picture after
     * this screen closes.
     */
    static Bitmap bitmap;
    ImageView ivBack;
    ImageView done;
    FrameLayout frame;
    Croping croping;
    ProgressDialog pd;
    /**
     * Outline in view coordinates; the picture is drawn at (0,0), so these are also pixel
     * coordinates in the scaled bitmap.
     */
    static Path path;
    String filePath;
    public Uri uri;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.islamicframeactivity_crop);
        this.reset = findViewById(R.id.reset);
        this.done = findViewById(R.id.done);
        this.frame = findViewById(R.id.frame);
        this.ivBack = findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(view -> finish());
        this.pd = new ProgressDialog(this);
        this.pd.setCancelable(false);
        this.pd.setMessage("Please Wait...");
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // uri stays null when the intent carries no extras.
            this.uri = (Uri) b.get("uri");
        }
        this.croping = new Croping(this);
        this.frame.addView(this.croping);
        this.done.setOnClickListener(view -> {
            // cropBitmap saves the cut to storage and sets filePath before the edit screen is
            // started.
            croping.cropBitmap();
            Intent intent = new Intent(IslamicframeCropActivity.this, IslamicframeEditImageActivity.class);
            intent.putExtra("bitmap", true);
            startActivity(intent);
            finish();
        });
        this.reset.setOnClickListener(view -> croping.resetBitmap());
    }

    class Croping extends View {
        /**
         * Starts true and is not changed in this file, so getclip feathers the edge of every cut.
         */
        boolean feathered = true;
        boolean magnifying = false;
        Context context;
        Paint dashPaint;
        float density;
        File file;
        Matrix matrix;
        Paint outlinePaint;
        PointF pointf;
        Paint circlePaint;
        int screenHeight;
        int screenWidth;
        Shader shader;
        float touchX;
        float touchY;

        public Croping(Context context) {
            super(context);
            this.context = context;
            density = getResources().getDisplayMetrics().density;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            // A fresh outline for each view, replacing whatever the static path held from an
            // earlier screen.
            path = new Path();
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                 // The decoded image is scaled to fit the screen. If it can't be opened or decoded,
                 // a toast is shown and the screen closes.
                 bitmap = BitmapFactory.decodeStream(in);
                bitmap = IslamicframeCropActivity.resizeBitmap(bitmap, screenWidth, screenHeight);
            } catch (IOException | NullPointerException e) {
                Toast.makeText(context,"Something Wrong",Toast.LENGTH_SHORT).show();
                // finish only marks the activity to close, so the constructor still goes on to set
                // up its paints and the view is still added to the frame.
                finish();
            }

            this.dashPaint = new Paint();
            this.dashPaint.setAntiAlias(true);
            // Equal 10 px dash and gap lengths give an even dashed outline.
            this.dashPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f, 10.0f, 10.0f}, 0.0f));
            this.dashPaint.setStyle(Paint.Style.STROKE);
            this.dashPaint.setColor(Color.WHITE);
            this.dashPaint.setStrokeWidth(4.0f);
            this.outlinePaint = new Paint();
            this.outlinePaint.setAntiAlias(true);
            this.outlinePaint.setColor(Color.WHITE);
            this.outlinePaint.setStyle(Paint.Style.STROKE);
            this.outlinePaint.setStrokeWidth(2.0f);
            this.matrix = new Matrix();
            this.pointf = new PointF();
            this.circlePaint = new Paint();
            this.circlePaint.setAntiAlias(true);
            this.circlePaint.setFilterBitmap(true);
            this.circlePaint.setStyle(Paint.Style.FILL);
        }

        public Bitmap cropBitmap() {
            // Closing joins the last touch point back to the first, so the mask is a closed shape.
            path.close();
            return getclip(bitmap);
        }

        public Bitmap getclip(Bitmap source) {
            Bitmap bmpMask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMask);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(-12434878);
            int feather = 0;
            Path pat = new Path();
            // With feathering, the mask is blurred by 10 px and the crop is widened by 30 px to
            // keep the soft edge; the moveTo(10,10) starts a contour before the traced outline is
            // appended.
            if (isFeather()) {
                pat.moveTo(10.0f, 10.0f);
                paint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL));
                feather = 30;
            }
            pat.addPath(path);
            RectF bounds = new RectF();
            pat.close();
            // Bounds come from the traced outline alone, not from the point added for feathering.
            path.computeBounds(bounds, true);
            canvas.drawPath(pat, paint);
            // SRC_IN keeps picture pixels only where the mask has alpha, so the area outside the
            // outline stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            // Example: bounds 100..300 by 50..250 with feather 30 give a 230x230 crop at (100,50);
            // the crop stops at the bitmap's right and bottom edges.
            int width = (int) Math.abs(bounds.left - bounds.right);
            int height = (int) Math.abs(bounds.top - bounds.bottom);
            // An outline narrower than 1 px or no taller than 5 px is not trimmed, and the
            // full-size masked bitmap is saved instead.
            if (width > 0 && height > 5) {
                bmpMask = Bitmap.createBitmap(bmpMask, (int) bounds.left, (int) bounds.top,
                        Math.min(width + feather, bmpMask.getWidth() - (int) bounds.left),
                        Math.min(height + feather, bmpMask.getHeight() - (int) bounds.top));
            }
            saveCut(bmpMask);
            return bmpMask;
        }

        public Bitmap magnifierBitmap() {
            // Copies the picture with the dashed outline drawn on it, so the magnifier shows the
            // trace as well as the image.
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(result);
            mCanvas.drawBitmap(bitmap, 0, 0, null);
            mCanvas.drawPath(path, dashPaint);
            return result;
        }

        public boolean isFeather() {
            return this.feathered;
        }

        public void saveCut(Bitmap bmpMask) {
            // Any failure while creating or writing the file is ignored, leaving filePath at its
            // previous value, which is null if nothing was saved before.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The leading dot hides the folder name; on Android 10 and later the folder
                    // sits inside the public Pictures directory.
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/.autobackgroundchanger");
                } else {
                    file = new File(Environment.getExternalStorageDirectory().toString() + "/.autobackgroundchanger");
                }
                if (!file.exists()) {
                    file.mkdir();
                }

                // Names use a random number from 0 to 999, so a name can repeat, and
                // FileOutputStream then overwrites the older file.
                File fo = new File(file, "Cut-" + new Random().nextInt(1000) + ".png");
                if (!fo.exists()) {
                    fo.createNewFile();
                }
                OutputStream fout = new FileOutputStream(fo);
                bmpMask.compress(Bitmap.CompressFormat.PNG, 100, fout);
                filePath = fo.getAbsolutePath();
                fo.deleteOnExit();
                fout.flush();
                fout.close();
            } catch (Exception e) {
            }
        }

        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawPath(path, dashPaint);
                if (magnifying) {
                    // A new shader is built from a fresh copy of the picture on each frame while
                    // the magnifier is on.
                    shader = new BitmapShader(magnifierBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    matrix.reset();
                    // The matrix enlarges the picture twice around the touch point, then shifts
                    // that point onto the lens centre. Example: with screenWidth 1080 the lens
                    // radius is 216 and the centre ring is 13 px.
                    matrix.postScale(2f, 2f, touchX, touchY);
                    matrix.postTranslate(pointf.x - touchX, pointf.y - touchY);
                    circlePaint.setShader(shader);
                    circlePaint.getShader().setLocalMatrix(matrix);
                    // The outline circle is drawn first and its inner half is covered by the
                    // filled lens; the small circle marks the magnified touch point.
                    canvas.drawCircle(pointf.x, pointf.y, screenWidth / 5, outlinePaint);
                    canvas.drawCircle(pointf.x, pointf.y, screenWidth / 5, circlePaint);
                    canvas.drawCircle(pointf.x, pointf.y, screenWidth / 80, outlinePaint);
                }
            }
            super.onDraw(canvas);
        }

        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            // keep the magnifier on the side away from the finger
            if (event.getX() <= screenWidth / 2) {
                pointf.x = (float) ((screenWidth / 2) + (screenWidth / 5));
            } else if (event.getX() > screenWidth / 2) {
                pointf.x = (float) (screenWidth / 5);
            }
            // The vertical split is 3/10 of the screen height with integer division. Example:
            // height 1920 and width 1080 put the split at 576, so the lens centre is at 792 for
            // touches above it and at 216 below it.
            if (event.getY() <= (screenHeight * 3 / 5) / 2) {
                pointf.y = (float) (((screenHeight * 3) / 5) / 2 + (screenWidth / 5));
            } else if (event.getY() > (screenHeight * 3 / 5) / 2) {
                pointf.y = (float) (screenWidth / 5);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only points strictly inside the scaled picture are added; a touch outside it
                    // hides the magnifier and leaves the outline unchanged.
                    if (touchX < ((float) bitmap.getWidth()) && touchY < ((float) bitmap.getHeight()) && touchX > 0.0f && touchY > 0.0f) {
                        magnifying = true;
                        if (!path.isEmpty()) {
                            // A new stroke joins the end of the previous one with a straight line,
                            // so several strokes form one outline.
                            path.lineTo(touchX, touchY);
                        } else {
                            path.moveTo(touchX, touchY);
                        }
                        break;
                    }
                    magnifying = false;
                    break;
                case MotionEvent.ACTION_UP:
                    magnifying = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchX < ((float) bitmap.getWidth()) && touchY < ((float) bitmap.getHeight()) && touchX > 0.0f && touchY > 0.0f) {
                        magnifying = true;
                        // When the outline is still empty, the first point of a move becomes the
                        // starting point before the line is added.
                        if (path.isEmpty()) {
                            path.moveTo(touchX, touchY);
                        }
                        path.lineTo(touchX, touchY);
                        break;
                    }
                    magnifying = false;
                    break;
            }
            invalidate();
            // Returning true claims the whole gesture, so move and up events keep arriving.
            return true;
        }

        public void resetBitmap() {
            // Clears only the outline; the picture stays loaded.
            path.reset();
            invalidate();
        }
    }

    /**
     * Scales a bitmap to fit inside wr by hr while keeping its aspect ratio, enlarging it when it
     * is smaller; sizes are truncated to whole pixels.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int wr, int hr) {
        float wd = (float) wr;
        float he = (float) hr;
        float wl = (float) bitmap.getWidth();
        float hl = (float) bitmap.getHeight();
        Log.i("testings", wd+"  "+he+"  and  "+wl+"  "+hl);
        float rat = wl / hl;
        float rat2 = hl / wl;
        // Wider than the box: match the box width, and match its height instead if the scaled
        // height would still overflow. Example: 2000x1000 into 1080x1920 gives 1080x540.
        if (wl > wd) {
            float scaledHe = rat2 * wd;
            Log.i("testings", "if (wd > wr) "+ wd+"  "+scaledHe);
            if (scaledHe > he) {
                wd = he * rat;
                Log.i("testings", "  if (he > hr) "+ wd+"  "+he);
            } else {
                Log.i("testings", " in else "+ wd+"  "+scaledHe);
                he = scaledHe;
            }
        } else {
            // Fits in width but taller than the box: match the box height. Example: 800x3000 into
            // 1080x1920 gives 512x1920.
            if (hl > he) {
                float scaledWd = rat * he;
                Log.i("testings", "  if (he > hr) "+ scaledWd+"  "+he);
                if (scaledWd > wd) {
                    he = wd * rat2;
                } else {
                    Log.i("testings", " in else "+ scaledWd+"  "+he);
                    wd = scaledWd;
                }
            } else {
                // Images within bounds are scaled up. Those taller for their width than the box
                // fill the height, for example 400x800 to 960x1920. The rest fill the width.
                if (rat2 > he / wd) {
                    wd = he * rat;
                    Log.i("testings", " if (rat2 > 1.5f) ");
                } else {
                    he = wd * rat2;
                    Log.i("testings", " in else ");
                }
            }
        }
        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
    }
}
