/*
 * Fetches one image through a resize service on a worker thread and hands the bytes and decoded
 * Bitmap to a GetBitmapCallback. The callback must be set before start, which launches run on a
 * new thread and then reports onBitmapStart; run fills the fields in loadData and sends an empty
 * message so handleMessage delivers onBitmapLoaded on the handler's thread.
 */
package calnerix.ActressesWallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetBitmap implements Runnable {
	public static String WALLPAPER = "wallpaper";
	public static String THUMBNAIL = "thumb";

	private String url;
	private String type;
	private String resizeServiceUrl;
	private Bitmap bitmap;
	private byte[] bitmapData;

	GetBitmapCallback onGetBitmapCallback = null;

	/**
	 * Handler() binds to the Looper of the constructing thread, so the object must be built on a
	 * Looper thread, usually the UI thread, for onBitmapLoaded to arrive there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			onGetBitmapCallback.onBitmapLoaded(bitmap, bitmapData);
		}
	};

	public GetBitmap(String url, String type, String resizeServiceUrl) {
		this.url = url;
		this.type = type;
		this.resizeServiceUrl = resizeServiceUrl;
	}

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
		onGetBitmapCallback.onBitmapStart();
	}

	public void run() {
		loadData();
		handler.sendEmptyMessage(0);
	}

	private void loadData() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The query carries the type (WALLPAPER or THUMBNAIL) and the URL-encoded source url.
		String resizeUrl = resizeServiceUrl + "?type=" + this.type + "&url="
				+ URLEncoder.encode(this.url);

		HttpGet httpGet = new HttpGet(resizeUrl);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();

			this.bitmapData = EntityUtils.toByteArray(entity);
			// Undecodable bytes give a null bitmap without an exception, so no error is reported
			// for them.
			this.bitmap = BitmapFactory.decodeByteArray(bitmapData, 0,
					bitmapData.length);
		} catch (Exception e) {
			// Reported on the worker thread; run still sends its message afterwards, so
			// onBitmapLoaded follows with whatever fields were set, null if nothing arrived.
			onGetBitmapCallback.onBitmapError();
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setGetBitmapCallback(GetBitmapCallback onGetBitmapCallback) {
		this.onGetBitmapCallback = onGetBitmapCallback;
	}
}
