/*
 * A Robolectric shadow for Bitmap that replaces only the three-argument createBitmap; every other
 * bitmap call keeps ShadowLegacyBitmap's behaviour.
 */
package com.ixtatix.mapsdk;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * As on a device, a bitmap made without display metrics takes the display's density; Robolectric's
 * legacy bitmaps leave it at 0, which the SDK takes for an unusable marker image.
 */
@Implements(Bitmap.class)
public class DeviceDensityBitmap extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // The unqualified call resolves to ShadowLegacyBitmap's static overload that takes
        // DisplayMetrics, which reads the density from the application's metrics at call time.
        return createBitmap(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(), width, height, config);
    }
}
