/*
 * Groups static wrappers that each forward one argument to a single Android setter on
 * ImageDecoder, AnimatedImageDrawable or StaticLayout.Builder. Callers use them to set decoder
 * allocation and post-processing, endless animation looping and fallback-font line spacing from
 * one place.
 */
package app.chat.ui;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.text.StaticLayout;

public abstract class ImageApiHelpers {

    public static void clearPostProcessor(ImageDecoder decoder) {
        decoder.setPostProcessor(null);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator((int) ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void loopForever(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(AnimatedImageDrawable.REPEAT_INFINITE);
    }

    public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean useFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }
}
