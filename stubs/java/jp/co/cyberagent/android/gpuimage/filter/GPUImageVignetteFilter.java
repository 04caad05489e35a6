// Stand-in for GPUImage's GPUImageVignetteFilter: the real one renders with OpenGL ES 2, which Robolectric
// lacks. It is only kept by the view; it does not change pixels.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
    }
}
