/*
 * Base image target that holds its view weakly, so a pending load does not keep the view alive. It
 * reports size from the measured view or its layout params and defaults to CROP. It applies
 * drawables and bitmaps only on the main thread and only while the view exists, and subclasses do
 * the actual setting in displayDrawable and displayBitmap.
 */
package talnora;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewAware implements ImageAware {
    protected Reference<View> viewReference;
    /**
     * When false, size comes only from layout params and the measured size is never read.
     */
    protected boolean checkActualViewSize;

    public ViewAware(View view) {
        this(view, true);
    }

    public ViewAware(View view, boolean checkActualViewSize) {
        if(view == null) {
            // A null view is rejected up front because every getter depends on the reference that
            // is created here.
            throw new IllegalArgumentException("view must not be null");
        } else {
            this.viewReference = new WeakReference<View>(view);
            this.checkActualViewSize = checkActualViewSize;
        }
    }

    @Override
    public int getWidth() {
        View view = this.viewReference.get();
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = 0;
            // With WRAP_CONTENT the measured size would only reflect the current content,
            // so it is skipped.
            if(this.checkActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }

            // Before layout the measured width is 0, so the layout param is used; it may be
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2), which ImageSizeUtils.defineTargetSize treats
            // as unknown because it is not positive.
            if(width <= 0 && params != null) {
                width = params.width;
            }

            return width;
        } else {
            // A collected view reports 0, which callers likewise treat as an unknown size.
            return 0;
        }
    }

    @Override
    public int getHeight() {
        View view = this.viewReference.get();
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = 0;
            // Same rules as getWidth, applied to the height.
            if(this.checkActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }

            if(height <= 0 && params != null) {
                height = params.height;
            }

            return height;
        } else {
            return 0;
        }
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    @Override
    public View getWrappedView() {
        return this.viewReference.get();
    }

    @Override
    public boolean isCollected() {
        return this.viewReference.get() == null;
    }

    @Override
    public int getId() {
        View view = this.viewReference.get();
        // While the view is alive, its hash is used, so two wrappers of the same view share an id;
        // after collection, this wrapper's own Object hash is used.
        return view == null?super.hashCode():view.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        // Views may be changed only from the main thread; from any other thread nothing is set and
        // false is returned, as it is when the view has been collected.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            View view = this.viewReference.get();
            if(view != null) {
                this.displayDrawable(drawable, view);
                return true;
            }
        } else {
            L.warn("Can\'t set a drawable into view. You should call ImageLoader on UI thread for it.");
        }

        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // Same thread and collection rules as setImageDrawable.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            View view = this.viewReference.get();
            if(view != null) {
                this.displayBitmap(bitmap, view);
                return true;
            }
        } else {
            L.warn("Can\'t set a bitmap into view. You should call ImageLoader on UI thread for it.");
        }

        return false;
    }

    /**
     * Called only on the main thread with a live view; subclasses cast the view and set the image.
     */
    protected abstract void displayDrawable(Drawable drawable, View view);

    protected abstract void displayBitmap(Bitmap bitmap, View view);
}
