// Stand-in for GPUImage's GPUImageRGBFilter: the real one renders with OpenGL ES 2, which Robolectric
// lacks. It is only kept by the view; it does not change pixels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter(float red, float green, float blue) {
    }
}
