/*
 * Shows an image already saved on the device, whose file path comes in the "image_url" extra, and
 * offers to set it as wallpaper, delete it, or pass it to the contact picker. The image is decoded
 * in a runnable posted to the UI handler, so decoding runs on the main thread after onCreate
 * returns. Deletion is allowed only when the file's canonical path lies under the download folder.
 * Afterwards the activity returns to the downloads list and finishes.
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
import android.widget.Toast;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.File;
import java.io.IOException;

public class local_view extends Activity {
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
    private static final String COMPANY_NAME = "ExampleCompany";
	private static final String KEYWORDS = "wallpapers+backgrounds+images+free+movies+people+actresses+female+megan+fox+jessica+alba+misa+campo+angelina+jolie+scarlett+johansson";
	private static final String APP_NAME = "Actresses Wallpapers";
	private static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";

	Bitmap bmImg;    
    private Handler handler = new Handler();
    private ProgressDialog progressDialog = null;
   
    /**
     * isInWallpaperFolder canonicalizes this folder to limit which files may be deleted.
     */
    String path = "/sdcard/calnerix/";
    public Button WallpaperDownloadb;
    public Button SetWallpaperb;
    public Button deleteB;
    public Button addContact;
    public Button Shareb;
        
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle icicle) {
		Bundle extras = getIntent().getExtras();
	    final String imagePath = extras.getString("image_url");
	    
		super.onCreate(icicle);

	    setContentView(R.layout.local_view);
	    
	    GoogleAdView adView = (GoogleAdView) findViewById(R.id.ad1);
	    AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID).setCompanyName(COMPANY_NAME).setAppName(APP_NAME)
	                .setKeywords(KEYWORDS).setChannel(CHANNEL_ID).setAdType(AdSenseSpec.AdType.TEXT_IMAGE).setAdTestEnabled(false);
	    adView.showAds(adSenseSpec);
	    
	    Shareb = (Button)findViewById(R.id.bShare);
        Shareb.setVisibility(View.GONE); //remove Share if no local url

	    if(imagePath != null){
	    	// decodeFile returns null for a missing or unreadable file, which leaves the view
	    	// empty.
	    	handler.post(new Runnable() {
                public void run() {
                	Bitmap bitmap0 = BitmapFactory.decodeFile(imagePath);
                	ImageView img0 = (ImageView)findViewById(R.id.img0);
                	img0.setImageBitmap(bitmap0);
                }
            });
	    }
		  //Wallpaper From local storage 
	    SetWallpaperb = (Button)findViewById(R.id.bSetWallpaper);
	    SetWallpaperb.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {							 
				// sWallpaper decodes the file again instead of reusing the displayed bitmap.
				boolean wallpaperSet = sWallpaper(imagePath);
				if(wallpaperSet){// Wallpaper set
					Toast.makeText(local_view.this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
	        	}
	        	else{
	        		Toast.makeText(local_view.this, "Wallpaper not Set", Toast.LENGTH_SHORT).show();	
	        	}
			}
		});
	    
	    //Delete wallpaper from local storage 
	    deleteB = (Button)findViewById(R.id.bDelete);
	    deleteB.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {							 
					progressDialog = ProgressDialog.show(local_view.this, "Please wait...", "Deleting wallpaper...", true);
					boolean deleted = false;
					  try{
						  File file = new File(imagePath);
						  // For example "/sdcard/calnerix/../x.jpg" resolves outside the folder
						  // and is refused.
						  if (isInWallpaperFolder(file)){
							  deleted = file.delete();
						  }
					  }catch(Exception e){}
			        progressDialog.dismiss();
			        if (!deleted)
			        	Toast.makeText(local_view.this, "Wallpaper not deleted", Toast.LENGTH_SHORT).show();
                    // Opens the downloads list even when deletion failed; with CLEAR_TOP an
                    // existing instance is brought forward and the activities above it are
                    // removed.
                    Intent myIntent = new Intent(local_view.this, downloads.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
	        	}
		});
	    
	  //Add images to a contact
	    addContact = (Button)findViewById(R.id.bContact);
    	addContact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(local_view.this, ListContacts.class);
				// Passes the local path as singleUrl, and unlike image_view sends no imageNames
				// extra.
				intent.putExtra("singleUrl", imagePath);
	            startActivity(intent);
			}});
    }

    private boolean isInWallpaperFolder(File file) throws IOException {
    	// The trailing separator stops a sibling folder such as "/sdcard/calnerixOther" from
    	// matching the prefix; the folder path itself also fails the check.
    	String base = new File(path).getCanonicalPath() + File.separator;
    	return file.getCanonicalPath().startsWith(base);
    }

  //Set image to background/wallpaper
    public boolean sWallpaper(String imagePath){ //set wallpaper from local storage
    	boolean wallpaperSet = false;
    	// A null result, from a missing file or data that is not an image, returns false without
    	// touching the wallpaper.
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath); //Read from file 		
        if(bitmap != null){
    		try {
				getBaseContext().setWallpaper(bitmap);
				wallpaperSet = true;		
			} catch (IOException e) {}
        }
    	return wallpaperSet;
    }
    
 
}
