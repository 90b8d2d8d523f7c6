/*
 * Computes decoding sizes and scales for images. defineTargetSize takes the target size from the
 * view and falls back to a given size. computeImageSampleSize picks a decode sample size for
 * FIT_INSIDE or CROP, then raises it until the result fits the largest bitmap allowed.
 * computeImageScale gives the float scale to apply after decoding. The bitmap limit is read once
 * in the static initializer, which the methods using maxBitmapSize rely on.
 */
package talnora;

import android.opengl.GLES10;

public final class ImageSizeUtils {
    /**
     * Square size limit set once in the static block below.
     */
    private static ImageSize maxBitmapSize;

    public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize targetImageSize) {
        int width = imageAware.getWidth();
        // A non-positive view size, meaning unknown, falls back to the given target size, one
        // dimension at a time.
        if(width <= 0) {
            width = targetImageSize.getWidth();
        }

        int height = imageAware.getHeight();
        if(height <= 0) {
            height = targetImageSize.getHeight();
        }

        return new ImageSize(width, height);
    }

    /**
     * Example, FIT_INSIDE with power-of-2 scaling, source 4000x3000 and target 500x500: the halves
     * are 2000x1500, the scale doubles to 2 and then 4, and it stops because 500 and 375 no longer
     * exceed 500, giving a 1000x750 decode.
     */
    public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale = 1;
        int halfHeight;
        int halfWidth;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    halfWidth = srcWidth / 2;
                    halfHeight = srcHeight / 2;
                    // OR keeps halving while either side is too large, so the decoded image ends
                    // near the target on its tighter side; the CROP branch below uses AND, so both
                    // sides stay at or above the target.
                    while (halfWidth / scale > targetWidth || halfHeight / scale > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division, e.g. 4000/500=8 and 3000/500=6, so the larger value 8 is
                    // used to fit inside.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    halfWidth = srcWidth / 2;
                    halfHeight = srcHeight / 2;
                    while (halfWidth / scale > targetWidth && halfHeight / scale > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Same example for crop: min(8, 6)=6, so the shorter fitted side still covers
                    // the target.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
        }
        // Integer division gives 0 when the source is smaller than the target, and a sample size
        // below 1 is meaningless, so it is clamped.
        if (scale < 1) {
            scale = 1;
        }
        return adjustSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
    }

    private static int adjustSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        // Raises the scale until both sides fit the limit. With a limit of 2048 and a width of
        // 8192, power-of-2 scaling goes 1, 2, 4 and stops at 4; linear scaling goes 1, 2, 3 and
        // stops at 4 because 8192/3 is still 2730.
        while (srcWidth / scale > maxWidth || srcHeight / scale > maxHeight) {
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                ++scale;
            }
        }
        return scale;
    }

    public static int computeMinImageSampleSize(ImageSize targetSize) {
        int width = targetSize.getWidth();
        int height = targetSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // Rounds up each side's ratio to the limit and takes the larger value, e.g. 5000x1000 with
        // limit 2048 gives max(3, 1)=3.
        return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
    }

    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();
        float srcOrigRatio = (float) srcWidth / destWidth;
        float srcNewRatio = (float) srcHeight / destHeight;
        // For FIT_INSIDE the relatively wider side is matched to the target; for CROP the
        // relatively narrower side is matched, so the other side overflows.
        boolean scaleSrcDown = viewScaleType == ViewScaleType.FIT_INSIDE && srcOrigRatio >= srcNewRatio || viewScaleType == ViewScaleType.CROP && srcOrigRatio < srcNewRatio;

        int scaledHeight =destHeight;
        int scaledWidth =destWidth;
        boolean shouldScale;
        if(scaleSrcDown) {
            // Example: source 1000x500, target 500x500, FIT_INSIDE: the ratios are 2 and 1, so the
            // width stays 500 and the height becomes 500/2=250.
            scaledHeight = (int)(srcHeight / srcOrigRatio);
        } else {
            scaledWidth = (int)(srcWidth / srcNewRatio);
        }

        // Without stretch, only shrinking counts, and both scaled sides must be smaller than the
        // source; with stretch, any change in both sides, including enlarging, is applied. In the
        // example above, 500<1000 and 250<500, so the result is 0.5.
        shouldScale = !stretch && scaledWidth < srcWidth && scaledHeight < srcHeight || stretch && scaledWidth != srcWidth && scaledHeight != srcHeight;
        float scale = 1.0F;
        if(shouldScale) {
            scale = (float)scaledWidth / srcWidth;
        }
        return scale;
    }

    static {
        // Largest bitmap side the GPU accepts, but never below 2048
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }
}
