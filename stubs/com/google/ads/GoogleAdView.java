// Stand-in for the ad view of Google's old ads SDK, which no registry serves: a plain banner
// that names the app of the spec it is shown with, and fetches no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GoogleAdView extends TextView {
	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showAds(AdSenseSpec spec) {
		setText("Ad: " + spec.appName);
	}
}
