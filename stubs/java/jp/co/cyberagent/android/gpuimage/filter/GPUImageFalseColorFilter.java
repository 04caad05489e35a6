// Stand-in for GPUImage's GPUImageFalseColorFilter: the real one renders with OpenGL ES 2, which Robolectric
// lacks. It is only kept by the view; it does not change pixels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFalseColorFilter extends GPUImageFilter {
    public GPUImageFalseColorFilter(float firstRed, float firstGreen, float firstBlue, float secondRed, float secondGreen, float secondBlue) {
    }
}
