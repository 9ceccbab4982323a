/*
 * Events GetBitmap reports: load started, bitmap and raw bytes loaded, and failure.
 */
package calnerix.ActressesWallpapers;

import android.graphics.Bitmap;

public interface GetBitmapCallback {
	abstract void onBitmapStart();
	abstract void onBitmapLoaded(Bitmap bitmap, byte []data);
	abstract void onBitmapError();
}
