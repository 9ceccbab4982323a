/*
 * Shows one page of search results for the "searchText" intent extra as up to four web-view
 * thumbnails, with Back and Next buttons for paging. onCreate hides the four views and loads page
 * 0; returnSearch then fetches JSON on a new thread with getUrlResponse, turns it into file names
 * with parseFilenames and posts each view change back through the shared handler. The names stay
 * in imageNames, which each thumbnail's touch listener reads to open image_view for the tapped
 * picture. The buttons change currentPage and pass it to returnSearch.
 */
package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Category_Results extends Activity {

	/**
	 * File names by slot, 0 to 3 for img0 to img3; written on the fetch thread and read later by
	 * UI-thread runnables and touch listeners, so a tap uses the array of the latest fetch.
	 */
	private String[] imageNames;
	static final private String APP_NAME = "Actresses Wallpapers";
	static final private String COMPANY_NAME = "ExampleSoft";
	static final private String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
	static final private String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";
	static final private String KEYWORDS = "wallpapers+backgrounds+images+free+movies+people+actresses+female+" +
			"megan+fox+jessica+alba+misa+campo+angelina+jolie+scarlett+johansson";
	
	/**
	 * Zero-based page; the page label shows it plus one.
	 */
	public int currentPage = 0;

	/**
	 * Created with the activity on the UI thread, so runnables posted to it from the fetch thread
	 * run where views and dialogs may be touched.
	 */
	private Handler handler = new Handler();
	private ProgressDialog progressDialog = null;
	/**
	 * Each returned file name is appended to this base to form the thumbnail URL.
	 */
	private String rootDir = "http://www.wallpapers.example/w/";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.search_results);
		
		// Show ads from Google
		GoogleAdView adView1 = (GoogleAdView) findViewById(R.id.ad1);
		AdSenseSpec adSenseSpec1 = new AdSenseSpec(CLIENT_ID)
				.setCompanyName(COMPANY_NAME)
				.setAppName(APP_NAME)
				.setKeywords(KEYWORDS)
				.setChannel(CHANNEL_ID)
				.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
				.setAdTestEnabled(false);
		adView1.showAds(adSenseSpec1);
				
		// Set all invisible until fully images loaded
		WebView img0 = (WebView)findViewById(R.id.img0);
		// An alpha of 20 out of 255 gives a faint tint behind each web view; GONE keeps the slot
		// out of the layout until a fetch fills it.
		img0.setBackgroundColor(Color.argb(20, 11, 12, 0));
		img0.setVisibility(View.GONE);
		WebView img1 = (WebView)findViewById(R.id.img1);
		img1.setBackgroundColor(Color.argb(20, 11, 12, 0));
		img1.setVisibility(View.GONE);
		WebView img2 = (WebView)findViewById(R.id.img2);
		img2.setBackgroundColor(Color.argb(20, 11, 12, 0));
		img2.setVisibility(View.GONE);
		WebView img3 = (WebView)findViewById(R.id.img3);
		img3.setBackgroundColor(Color.argb(20, 11, 12, 0));
		img3.setVisibility(View.GONE);
		
		// Page 0 loads at once; the buttons below reload other pages through the same method.
		returnSearch(0);

		// Implement Back button
		Button backB = (Button) findViewById(R.id.bBack);
		backB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// There is no page before 0, so Back there shows an info dialog instead of
				// fetching.
				if (currentPage > 0) {
					currentPage--;
					returnSearch(currentPage);
				} 
				else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(Category_Results.this)
									.setTitle("Info")
									.setMessage("No result found!  Please search again!")
									.setPositiveButton("Okay", null).show();
						}
					});
				}
			}
		});

		// Implement next button
		Button nextB = (Button) findViewById(R.id.bNext);
		nextB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// currentPage is raised before the fetch, so the label and the next Back both follow the
				// requested page, even when it comes back empty.
				currentPage++;
				returnSearch(currentPage);
			}
		});

	}
	
	/**
	 * Shows a modal spinner, then requests search_cat_v4.php with l set to page and v to the
	 * URL-encoded text; for page 2 and "megan fox" the query is l=2&v=megan+fox. Network and
	 * parsing stay on the new thread, while every view and dialog change is posted to handler.
	 */
	public void returnSearch(final int page) {
		progressDialog = ProgressDialog.show(Category_Results.this,
				"Please wait...", "Getting results...", true);
		new Thread() {
			public void run() {
				String responseText;
				Bundle extras = getIntent().getExtras();
				String searchText = extras.getString("searchText");
				// An empty text sends no request and only prompts for input.
				if (searchText.length() > 0) {
					responseText = getUrlResponse("http://www.wallpapers.example/android/search_cat_v4.php"
							+ "?l=" + page + "&v="
							+ URLEncoder.encode(searchText));
					// null means the GET or the read failed inside getUrlResponse, which leads to
					// the "Invalid search!" dialog.
					if (responseText != null) {
						ArrayList<String> filenames = parseFilenames(responseText);
						// Empty covers a body with no images and one whose parse failed before the
						// first entry, since parseFilenames swallows parse errors.
						if (filenames.isEmpty()) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									new AlertDialog.Builder(
											Category_Results.this)
											.setTitle("Info")
											.setMessage(
													"No result found!  Please search again!")
											.setPositiveButton("Okay", null)
											.show();
								}
							});
						} else {
							// copy into array so UI thread can read it...
							if (filenames != null) {
								// Each fetch replaces the array, so slots past the returned count
								// are null and their views are hidden.
								imageNames = new String[10];
								int i = 0;
								for (String filename : filenames)
									imageNames[i++] = filename;
							}
							// Slots from count up to 3 are hidden, e.g. 2 names hide img2 and img3
							// while 4 or more hide none.
							final int count = filenames.size();
							handler.post(new Runnable() {
								@Override
								public void run() {
									int[] slots = {R.id.img0, R.id.img1, R.id.img2, R.id.img3};
									for (int s = count; s < slots.length; s++)
										findViewById(slots[s]).setVisibility(View.GONE);
								}
							});
							progressDialog.dismiss();
							// The four blocks differ only in index and view id; each loads and
							// shows its slot only when the array holds a name there.
							if (imageNames[0] != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										WebView img0 = (WebView) findViewById(R.id.img0);
										try {
											// The finally makes the slot visible even if loadUrl
											// throws; any exception still propagates afterwards.
											img0.loadUrl(rootDir + imageNames[0]);
										} finally {
											img0.setVisibility(View.VISIBLE);
										}
										// On ACTION_UP it opens image_view with this slot's name
										// in the "imageNames" extra; returning true consumes every
										// touch, so the web view itself receives none.
										img0.setOnTouchListener(new View.OnTouchListener() {
											public boolean onTouch(View v,
													MotionEvent event) {
												if (event.getAction() == MotionEvent.ACTION_UP) {
													Intent i = new Intent(
															Category_Results.this,
															image_view.class);
													i.putExtra("imageNames",
															imageNames[0]);
													startActivity(i);
												}
												return true;
											}
										});
									}
								});
							}
							if (imageNames[1] != null) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										WebView img1 = (WebView) findViewById(R.id.img1);
										try {
											img1.loadUrl(rootDir + imageNames[1]);
										} finally {
											img1.setVisibility(View.VISIBLE);
										}
										img1.setOnTouchListener(new View.OnTouchListener() {
											public boolean onTouch(View v,
													MotionEvent event) {
												if (event.getAction() == MotionEvent.ACTION_UP) {
													Intent i = new Intent(
															Category_Results.this,
															image_view.class);
													i.putExtra("imageNames",
															imageNames[1]);
													startActivity(i);
												}
												return true;
											}
										});
									}
								});
							}
							if (imageNames[2] != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										WebView img2 = (WebView) findViewById(R.id.img2);
										try {
											img2.loadUrl(rootDir + imageNames[2]);
										} finally {
											img2.setVisibility(View.VISIBLE);
										}
										img2.setOnTouchListener(new View.OnTouchListener() {
											public boolean onTouch(View v,
													MotionEvent event) {
												if (event.getAction() == MotionEvent.ACTION_UP) {
													Intent i = new Intent(
															Category_Results.this,
															image_view.class);
													i.putExtra("imageNames",
															imageNames[2]);
													startActivity(i);
												}
												return true;
											}
										});
									}
								});
							}
							if (imageNames[3] != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										WebView img3 = (WebView) findViewById(R.id.img3);
										try {
											img3.loadUrl(rootDir + imageNames[3]);
										} finally {
											img3.setVisibility(View.VISIBLE);
										}
										img3.setOnTouchListener(new View.OnTouchListener() {
											public boolean onTouch(View v,
													MotionEvent event) {
												if (event.getAction() == MotionEvent.ACTION_UP) {
													Intent i = new Intent(
															Category_Results.this,
															image_view.class);
													i.putExtra("imageNames",
															imageNames[3]);
													startActivity(i);
												}
												return true;
											}
										});
									}
								});
							}
							// The label shows the one-based page, e.g. page 0 reads "1"; it is set
							// only on this path, so an empty or failed page leaves the previous
							// number.
							handler.post(new Runnable() {

								@Override
								public void run() {
									TextView page_num = (TextView) findViewById(R.id.page_num);
									page_num.setText(Integer.toString(page + 1));
								}
							});
						}
					} else {// Search error
						handler.post(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(Category_Results.this)
										.setTitle("Info")
										.setMessage("Invalid search!")
										.setPositiveButton("Okay", null).show();
							}
						});
					}
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(Category_Results.this)
									.setTitle("Info")
									.setMessage("Please enter something to search!")
									.setPositiveButton("Okay", null).show();
						}
					});
				}
				// Runs at the end of every path, so the spinner also closes after errors and empty
				// input.
				progressDialog.dismiss();
			}
		}.start();
	}

	/**
	 * Blocking GET with a fresh DefaultHttpClient per call, so callers run it off the UI thread;
	 * any exception, including a failed connection, yields null, and the body is returned whatever
	 * the HTTP status.
	 */
	public static String getUrlResponse(String url) {
		String result;
		try {
			// Create a new HTTP Client
			HttpGet get = new HttpGet(url);
			HttpClient defaultClient = new DefaultHttpClient();

			HttpResponse httpResponse = defaultClient.execute(get);
			HttpEntity responseEntity = httpResponse.getEntity();

			result = convertStreamToString(responseEntity.getContent());
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Reads line by line and ends every line with "\n", so "a\r\nb" becomes "a\nb\n". The stream
	 * is closed in all cases, and a read error returns null.
	 */
	public static String convertStreamToString(InputStream is) {
		// InputStreamReader without a charset decodes with the platform default; 8192 is the
		// reader's buffer size in characters.
		BufferedReader br = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}

	/**
	 * Expects {"images":[{"filename":"a.jpg"},...]} and returns the filename values in order; null
	 * input gives null, and any JSON error stops the loop, returning the names read so far.
	 */
	public static ArrayList<String> parseFilenames(String s) {
		ArrayList<String> filenames = null;
		if (s != null) {
			filenames = new ArrayList<String>();
			try {
				JSONObject jsonObject = new JSONObject(s);
				JSONArray jArray = jsonObject.getJSONArray("images");
				for (int i = 0; i < jArray.length(); i++) {
					filenames.add(jArray.getJSONObject(i).getString(
							"filename"));
				}
			} catch (Exception e) {
			}
		}
		return filenames;
	}

}
