package com.cytetro.care2.manager;

import android.content.Context;

/**
 * Converts between density-independent pixels and screen pixels for the device display. One
 * instance serves the whole app; it keeps the application context only.
 */
public class DensityManager {

    private static DensityManager instance;

    private final Context context;

    private DensityManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DensityManager getInstance(Context context) {
        if (instance == null) {
            instance = new DensityManager(context);
        }
        return instance;
    }

    private float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * For example, 16 dp on a density of 2.0 gives 32 px. Rounded to the nearest pixel.
     */
    public int DIPToPixels(int dip) {
        return Math.round(dip * getDensity());
    }

    /**
     * For example, 1080 px on a density of 2.625 gives 411 dp. Rounded to the nearest dp.
     */
    public int pixelsToDIP(int pixels) {
        return Math.round(pixels / getDensity());
    }
}
