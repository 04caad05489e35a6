// Stand-in for GPUImage's GPUImageSepiaToneFilter: the real one renders with OpenGL ES 2, which Robolectric
// lacks. It is only kept by the view; it does not change pixels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {
    public GPUImageSepiaToneFilter(float intensity) {
    }
}
