// Stand-in for GPUImage's GPUImage: the real one needs OpenGL ES 2 (its constructor refuses a device
// without it), which Robolectric lacks. It hands back the image its GPUImageView shows, unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    public enum ScaleType {
        CENTER_INSIDE
    }

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
