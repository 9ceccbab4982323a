/*
 * Wraps a view and finds its thumbnail1 WebView the first time it is asked for, keeping it for
 * later calls.
 */
package calnerix.ActressesWallpapers;

import android.view.View;
import android.webkit.WebView;

public class image_single {
	WebView thumbnail1;
	WebView thumbnail2;
	View base;

	image_single(View base) {
		this.base=base;
	}
	
	WebView getThumbnail1() {
		if(null == thumbnail1) {
			thumbnail1= (WebView) base.findViewById(R.id.thumbnail1);
		}
		return (thumbnail1);
	}
}
