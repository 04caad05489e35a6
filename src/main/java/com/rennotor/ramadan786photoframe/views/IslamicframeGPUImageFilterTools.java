/*
 * Turns a picker choice into a GPUImage filter. FilterList keeps display names and FilterType
 * values in two index-aligned lists, and the editor maps a chosen index to a type and then to
 * createFilterForType. That method returns a new filter object on every call, so no filter
 * instance is shared between uses. Each named style is a single library filter with fixed
 * parameters, not a chain of filters. FilterAdjuster only stores the filter it is given.
 */
package com.rennotor.ramadan786photoframe.views;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Maps each filter type of the editor's picker to a GPUImage filter. Every type gives a filter of
 * its own class, because the editor ignores a filter of the same class as the current one.
 */
public class IslamicframeGPUImageFilterTools {

    public enum FilterType {
        DEFAULT, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_1977:
                // These are red, green and blue multipliers: red goes up 10 percent, green down 5
                // percent, and blue stays unchanged. So a mid grey of 0.5 becomes 0.55, 0.475 and
                // 0.5.
                return new GPUImageRGBFilter(1.1f, 0.95f, 1.0f);
            case I_AMARO:
                // Each channel is multiplied by 2 to the power 0.3, about 1.23, so 0.5 becomes
                // about 0.62.
                return new GPUImageExposureFilter(0.3f);
            case I_BRANNAN:
                // Saturation mixes between the grey luminance and the original colour. At 0.6, 60
                // percent of each channel's distance from grey is kept.
                return new GPUImageSaturationFilter(0.6f);
            case I_EARLYBIRD:
                // Intensity 0.5 blends halfway between the original and the full sepia matrix
                // result.
                return new GPUImageSepiaToneFilter(0.5f);
            case I_HEFE:
                return new GPUImageVibranceFilter(0.6f);
            case I_HUDSON:
                // A temperature of 4000 sits below the library default of 5000, and a tint of 0
                // adds no green-magenta shift.
                return new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
            case I_INKWELL:
                return new GPUImageGrayscaleFilter();
            case I_LOMO:
                // The sharpening pushes each pixel away from its four neighbours; a sharpness of 0
                // would leave the image unchanged.
                return new GPUImageSharpenFilter(1.0f);
            case I_LORDKELVIN:
                // Intensity 0.4 blends 40 percent of a monochrome image toned by RGBA (1, 0.6,
                // 0.2, 1) into the original.
                return new GPUImageMonochromeFilter(0.4f, new float[]{1.0f, 0.6f, 0.2f, 1.0f});
            case I_NASHVILLE:
                // Rotates every hue by 15 degrees.
                return new GPUImageHueFilter(15.0f);
            case I_RISE:
                // A shadows value of 0.4 lifts dark areas, while highlights at 1.0 leaves bright
                // areas as they are.
                return new GPUImageHighlightShadowFilter(0.4f, 1.0f);
            case I_SIERRA:
                // Distance 0.2 with a slope of 0 removes the same amount of haze at every height
                // of the image.
                return new GPUImageHazeFilter(0.2f, 0.0f);
            case I_SUTRO:
                // Each channel is raised to the power 1.4, which darkens mid-tones: 0.5 becomes
                // about 0.38.
                return new GPUImageGammaFilter(1.4f);
            case I_TOASTER:
                // By luminance, dark pixels map toward the first RGB triple (0.25, 0.05, 0) and
                // bright pixels toward the second (1, 0.9, 0.7).
                return new GPUImageFalseColorFilter(0.25f, 0.05f, 0.0f, 1.0f, 0.9f, 0.7f);
            case I_VALENCIA:
                // The matrix scales red by 1.1 and blue by 0.85, so mid grey becomes 0.55, 0.5,
                // 0.425. Intensity 0.5 then mixes that halfway with the original, giving about
                // 0.525, 0.5, 0.4625.
                return new GPUImageColorMatrixFilter(0.5f, new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f,
                        0.0f, 1.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.85f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f});
            case I_WALDEN:
                // No shift is set, so this style looks however the library's default colour
                // balance makes it look.
                return new GPUImageColorBalanceFilter();
            case I_XPROII:
                // Built with the library's default levels and nothing changed.
                return new GPUImageLevelsFilter();
            case CONTRAST:
                // Each channel's distance from 0.5 is doubled, so 0.6 becomes 0.7 and 0.3 becomes
                // 0.1.
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                // Adds 0.2 to each channel, so 0.5 becomes 0.7, and values above 1 clip to white.
                return new GPUImageBrightnessFilter(0.2f);
            case VIGNETTE:
                // The vignette is centred on the middle of the image in texture coordinates, with
                // a black colour. Darkening starts at 0.3 of the distance from the centre and is
                // full at 0.75.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                // Created with the library's default curve, and no curve points are set here.
                return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA:
                // No lookup table image ships with the app, so the filter has none set.
                return new GPUImageLookupFilter();
            // DEFAULT, and any type without its own case, gets the plain pass-through filter,
            // which leaves the image unchanged.
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * The two lists stay the same length and index-aligned only while entries go through
     * addFilter. Adding to either public list directly would shift the name-to-type pairing.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<>();
        public List<FilterType> filters = new ArrayList<>();

        public void addFilter(String name, FilterType type) {
            names.add(name);
            filters.add(type);
        }
    }

    /**
     * Holds the current filter; the editor only constructs it.
     */
    public static class FilterAdjuster {
        /**
         * It is set once in the constructor and never replaced.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }
    }
}
