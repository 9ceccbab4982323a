/*
 * Shows one remote image named by the "imageNames" extra and lets the user save it to the device,
 * save it and set it as wallpaper, or hand it to the contact picker activity. onCreate starts a
 * background thread that fetches the bitmap through DownloadImage and OpenHttpConnection. Only the
 * ImageView update is posted to the UI handler; the same thread then sends a GET through
 * getUrlResponse. Both save buttons start a thread that calls downloadFile, which fetches the
 * image again, keeps the decoded bitmap in the shared bmImg field and writes it as JPEG under
 * path. An ad view is configured first.
 */
package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class image_view extends Activity {
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
    private static final String COMPANY_NAME = "ExampleCompany";
	private static final String KEYWORDS = "wallpapers+backgrounds+images+free+movies+people+actresses+female+megan+fox+jessica+alba+misa+campo+angelina+jolie+scarlett+johansson";
	private static final String APP_NAME = "Actresses Wallpapers";
	private static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";
    
    /**
     * Bitmap decoded by downloadFile, then compressed to a file and optionally set as wallpaper.
     */
    Bitmap bmImg;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    private ProgressDialog progressDialog = null;
    
    /**
     * File names are appended directly to this folder, so it must end with a separator.
     */
    String path = "/sdcard/calnerix/";
    private String rootDir = "http://www.wallpapers.example/w/";
    public Button WallpaperDownloadb;
    public Button SetWallpaperb;
    public Button addContact;
    public Button Shareb;
        
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle icicle) {
		Bundle extras = getIntent().getExtras();
	    // Appended to the base address and to every request query, and captured by the fetch
	    // thread, both button handlers and the contact intent, so it is final.
	    final String imageName = extras.getString("imageNames");
	    
		super.onCreate(icicle);

	    setContentView(R.layout.image_view);
	    
	    GoogleAdView adView = (GoogleAdView) findViewById(R.id.ad1);
	    AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID).setCompanyName(COMPANY_NAME).setAppName(APP_NAME)
	                .setKeywords(KEYWORDS).setChannel(CHANNEL_ID).setAdType(AdSenseSpec.AdType.TEXT_IMAGE).setAdTestEnabled(false);
	    adView.showAds(adSenseSpec);
	    
	    Shareb = (Button)findViewById(R.id.bShare);
        // Share is hidden unconditionally in this activity.
        Shareb.setVisibility(View.GONE); //remove Share if no local url
	    
	    if(imageName != null){
	    	// Network off the UI thread; only setting the image is posted to it
	    	new Thread() {
                public void run() {
                	// DownloadImage returns null on a non-200 response or an I/O error, in which
                	// case the ImageView is given a null bitmap.
                	final Bitmap bitmap0 = DownloadImage(rootDir + imageName);
                	handler.post(new Runnable() {
                		public void run() {
                			ImageView img0 = (ImageView)findViewById(R.id.img0);
                			img0.setImageBitmap(bitmap0);
                		}
                	});
                	
                	//update database for views
                	getUrlResponse("http://www.wallpapers.example/android/view_update.php?v=" + imageName);
                }
            }.start();
	    }
	    
	    
	    //Download wallpaper to device
	    WallpaperDownloadb = (Button)findViewById(R.id.bDownload);
		WallpaperDownloadb.setOnClickListener(new View.OnClickListener() {			
            @Override
            public void onClick(View v) {							 
            	 progressDialog = ProgressDialog.show(image_view.this, "Please wait...", "Downloading wallpaper...", true);
				 new Thread() {
                     public void run() {
                     		// Mode 0 only saves the file; the dialog is dismissed whether or not
                     		// downloadFile succeeds, and its result is ignored.
                     		downloadFile("http://www.wallpapers.example/android/dl640.php?pass=YOUR_DOWNLOAD_PASS&v=" + imageName, imageName, 0);
                        progressDialog.dismiss();
                     }
                    }.start();
            }
        });
	    
	  //Download and set wallpaper
	    SetWallpaperb = (Button)findViewById(R.id.bSetWallpaper);
	    SetWallpaperb.setOnClickListener(new View.OnClickListener() {			
            @Override
            public void onClick(View v) {							 
            	 progressDialog = ProgressDialog.show(image_view.this, "Please wait...", "Setting wallpaper...", true);
				 new Thread() {
                     public void run() {
                     		// Mode 1 saves the file and then sets the wallpaper from the same
                     		// decoded bitmap.
                     		downloadFile("http://www.wallpapers.example/android/dl640.php?pass=YOUR_DOWNLOAD_PASS&v=" + imageName, imageName, 1);
                        progressDialog.dismiss();
                     }
                    }.start();
            }
        });
	    
	  //Add images to a contact
	    addContact = (Button)findViewById(R.id.bContact);
    	addContact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(image_view.this, ListContacts.class);
				// The contact picker receives the remote download address, not a local file path.
				intent.putExtra("singleUrl", "http://www.wallpapers.example/android/dl640.php?pass=YOUR_DOWNLOAD_PASS&v=" + imageName);
				intent.putExtra("imageNames", imageName);
	            startActivity(intent);
			}});
    }
    
    /**
     * Download File; when setAsWallpaper is 1 it is also set as wallpaper
     * 
     * @param fileUrl
     * @param filename
     */
    public boolean downloadFile(String fileUrl, String filename, int setAsWallpaper)
    {
    	// For example "a/b.jpg" becomes "a_b.jpg" and is written as path + "a_b.jpg".
    	String fileName = filename.replace("/", "_"); //some image names have / in them, giving file path errors
    	
    	URL myFileUrl = null; 
    	boolean saved = false;  
    	try {
    		myFileUrl = new URL(fileUrl);
    	}catch (MalformedURLException e) {
    		
    		// Each early return gives false before any file is created.
    		return saved;
    	}
    	
    	try {
    		HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
    		conn.setDoInput(true);
    		conn.connect();
    		InputStream is = conn.getInputStream(); 
    		// decodeStream yields null for data that is not an image; compress then throws, the
    		// catch swallows it and false is returned.
    		bmImg = BitmapFactory.decodeStream(is); 
    		is.close();
    	}catch (IOException e) {
    		return saved; 	
    	}
    			
    	FileOutputStream fos;
    	try {
    			// Creates the folder tree on the first save.
    			if (!new File(path).exists()){
    				(new File(path)).mkdirs();
    		}
    			fos = new FileOutputStream(path + fileName);
    			bmImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    			fos.flush();
    			fos.close();	
    			if (setAsWallpaper == 1){
    		 		// Runs only after the file is written and closed; if it throws, saved stays
    		 		// false even though the file exists.
    		 		getBaseContext().setWallpaper(bmImg);
    		 	}
    			saved = true;
    		}catch(Exception e) {}
     return saved;
    }
    
    /**
     * Sends a single GET with a new DefaultHttpClient and returns the whole body as text, without
     * checking the status code, or null on any exception.
     */
    public static String getUrlResponse(String url){
    	String result = null;
    	
        try{
            HttpGet getRequest = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(getRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            result = convertStreamToString(httpEntity.getContent());
        }
        catch(Exception e)
        {
        }
        return result;
    }
    
    public static String convertStreamToString(InputStream is) {

        // Each line gets a "\n" appended, so a body "a\r\nb" comes back as "a\nb\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is),8192);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read error returns null rather than partial text, and the finally block still
            // closes the stream.
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }
    
 // Download Image from URL
    public static Bitmap DownloadImage(String URL)
    {
    	Bitmap bitmap = null;
    	InputStream in = null; 
    	try {
    		in = OpenHttpConnection(URL);
    		if ( in != null){
    			bitmap = BitmapFactory.decodeStream(in);
    			in.close();
    		}
     	
    	} catch (IOException e1) {
    		e1.printStackTrace();
    	}
    	return bitmap;		
    }
    
    // Makes HttpURLConnection and returns InputStream
    public static InputStream OpenHttpConnection(String urlString) 
    throws IOException
    {
    	InputStream in = null;
    	int response = -1;
    	URL url = new URL(urlString); 
    	URLConnection conn = url.openConnection(); 
    	
    	// Schemes that do not open an HTTP connection, such as file, are rejected before any
    	// request.
    	if (!(conn instanceof HttpURLConnection)) 
    		throw new IOException("Not an HTTP connection"); 
	
	// Any failure while connecting is rethrown as a generic IOException without its original
	// cause.
	try{
		HttpURLConnection httpConn = (HttpURLConnection) conn;
		httpConn.setAllowUserInteraction(false);
		httpConn.setInstanceFollowRedirects(true);
		httpConn.setRequestMethod("GET");
		httpConn.connect(); 
		response = httpConn.getResponseCode(); 
		// Redirects are followed first; only a final 200 yields a stream, while other codes such
		// as 404 return null without throwing.
		if (response == HttpURLConnection.HTTP_OK) {
			in = httpConn.getInputStream(); 
	    }
	}catch(Exception e){ throw new IOException("Error connecting"); }
		return in; 
    }
}
