/*
 * Caches lookups of the two WebViews, img0 and img1, in a row view: each getter searches the row
 * once and returns the stored view after that.
 */
package calnerix.ActressesWallpapers;

import android.view.View;
import android.webkit.WebView;

public class ImageRowWrapper {
	View base;
	WebView thumbnail1, thumbnail2;

	ImageRowWrapper(View base) {
		this.base = base;
	}

	WebView getThumbnail1() {
		if (thumbnail1 == null)
			thumbnail1 = (WebView)base.findViewById(R.id.img0);
		return thumbnail1;
	}
	
	WebView getThumbnail2() {
		if (thumbnail2 == null)
			thumbnail2 = (WebView)base.findViewById(R.id.img1);
		return thumbnail2;
	}
}
