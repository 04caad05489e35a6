// Stand-in for GPUImage's GPUImageFilter: the real one renders with OpenGL ES 2, which Robolectric
// lacks. Filters are only kept by the view; they do not change pixels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
