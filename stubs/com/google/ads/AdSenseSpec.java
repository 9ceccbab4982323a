// Stand-in for the AdSense spec of Google's old ads SDK, which no registry serves: it keeps the
// app name for GoogleAdView's banner and drops the rest, since no ad is requested.
package com.google.ads;

public class AdSenseSpec {
	public enum AdType { TEXT_IMAGE }

	String appName;

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		this.appName = appName;
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
		return this;
	}
}
