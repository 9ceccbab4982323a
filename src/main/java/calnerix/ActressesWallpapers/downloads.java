/*
 * Lists the images found in the download folder, NUM_IMAGES per page, under an ad banner.
 * getImages reads the folder on a worker thread, builds one Image per file and shows the first
 * slice. Next and Back recompute startIdx and endIdx from curPageNum, then call loadNextImages,
 * which puts in an adapter over that slice of images. The paging fields are shared between the
 * click handlers and the worker threads, and adapter changes go through handler onto the UI
 * thread.
 */
package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.io.File;
import java.util.ArrayList;

public class downloads extends Activity {
	
	private static final String APP_NAME = "Actresses Wallpapers";
	private static final String COMPANY_NAME = "ExampleStudio";
	private static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
	private static final String KEYWORDS = "wallpapers+backgrounds+images+free+movies+people+actresses+female"
		+"+megan+fox+jessica+alba+misa+campo+angelina+jolie+scarlett+johansson";
	private static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";
	
	/**
	 * Page size: each page shows at most this many images.
	 */
	public int NUM_IMAGES = 5;
    private Button next, prev;
	private TextView pageNum;
	private Handler handler = new Handler();
	private ProgressDialog progressDialog = null;
	private ListView myList;
	
	/**
	 * curPageNum counts from 1; startIdx and endIdx are the inclusive and exclusive bounds of the
	 * slice of images passed to subList.
	 */
	private int curPageNum = 1, startIdx = 0, endIdx, totalPages;
	private ArrayList<Image> images;
	
	/**
	 * The same folder ListContacts.downloadFile saves into, since its path holds the same value.
	 */
	private String dl_path = "/sdcard/calnerix/";
	private String fileNames[];
    
	@Override
	public void onCreate(Bundle icicle) {
	    super.onCreate(icicle);
	    setContentView(R.layout.downloads);
	    
	    GoogleAdView adView1 = (GoogleAdView)this.findViewById(R.id.ad1);
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
	    .setCompanyName(COMPANY_NAME)
	    .setAppName(APP_NAME)
	    .setKeywords(KEYWORDS)
	    .setChannel(CHANNEL_ID)
	    .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
	    .setAdTestEnabled(false);
		adView1.showAds(adSenseSpec);
		
		myList = (ListView) findViewById(R.id.favorites_list);
	    pageNum = (TextView)findViewById(R.id.page_num);
	    
	    prev = (Button)findViewById(R.id.bBack);
	    prev.setVisibility(View.INVISIBLE);
	    prev.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
        		if(curPageNum > 1) {
        			curPageNum--;
        			// Going back always lands on a full page, so endIdx needs no clamp: page 2
        			// with 5 per page gives startIdx 5 and endIdx 10.
        			startIdx = (curPageNum - 1)*(NUM_IMAGES);
                	endIdx = startIdx + NUM_IMAGES;
        			loadNextImages();
        			
        		}
        		if (curPageNum < totalPages && next.getVisibility() == View.INVISIBLE)
        			next.setVisibility(View.VISIBLE);
        		if (curPageNum == 1 && prev.getVisibility() == View.VISIBLE)
        			prev.setVisibility(View.INVISIBLE);
        		pageNum.setText(""+curPageNum);
        	}
        });
	    
	    next = (Button)findViewById(R.id.bNext);
	    next.setOnClickListener(new View.OnClickListener (){
        	public void onClick(View arg0) {
        		if(curPageNum < totalPages) {
        			curPageNum++;
        			startIdx = (curPageNum - 1)*(NUM_IMAGES);
                	endIdx = startIdx + NUM_IMAGES;
                	// The last page can be short: with 12 images, page 3 gives startIdx 10 and
                	// endIdx 15, which is clamped to 12.
                	if (endIdx >= images.size())
                		endIdx = images.size();
        			loadNextImages();
        		}
        		// Next hides on the last page and Back appears once past page 1; the label then
        		// shows the new page number.
        		if (curPageNum == totalPages && next.getVisibility() == View.VISIBLE)
        			next.setVisibility(View.INVISIBLE);
        		if (curPageNum > 1 && prev.getVisibility() == View.INVISIBLE)
        			prev.setVisibility(View.VISIBLE);
        		pageNum.setText(""+curPageNum);
        	}
        });
	           
	    // fileNames is set only by getImages, so the folder is read here and again from
	    // onActivityResult.
	    if (fileNames == null)
	    	getImages();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   
	   // RESULT_OK for request code 989898 makes it read the folder again.
	   if (requestCode == 989898 && resultCode == RESULT_OK) {
		   getImages();
	   }
	}
	
	private void getImages() {
		progressDialog = ProgressDialog.show(downloads.this, 
				"Please wait...", "Getting downloaded wallpapers...", true);
	    new Thread() {
				@Override
				public void run() {
					// Lists every name in the folder; each one becomes an Image holding its name
					// and full path.
					fileNames = new File(dl_path).list();
					// list() gives null while the download folder does not exist yet
					if (fileNames == null)
						fileNames = new String[0];
					images = new ArrayList<Image>();
			        int len = fileNames.length;
					for(int i=0; i<len; i++) {
			        	images.add(new Image(fileNames[i], dl_path+fileNames[i]));
			        }
					
					// Only pages that hold files count: 12 images give 3 pages, 10 give 2.
					totalPages = (images.size() + NUM_IMAGES - 1)/NUM_IMAGES;
					// End of the first page: 12 images give 5, and 3 images give 3.
					endIdx = images.size() > NUM_IMAGES ? NUM_IMAGES : images.size();
					
					// Views may only be touched on the UI thread, so the adapter and the Next
					// button are set through handler.
					handler.post(new Runnable() {
	                    public void run() {
							if (images.size() > NUM_IMAGES)
								next.setVisibility(View.VISIBLE);
	        				ImageRowAdapter adapter = new ImageRowAdapter(downloads.this, images.subList(startIdx, endIdx));
	    					adapter.isFavorite = false;
	        				myList.setAdapter(adapter);
	                    }
	                });
					progressDialog.dismiss();
				}
			}.start();
	}
	
	private void loadNextImages() {		
		progressDialog = ProgressDialog.show(downloads.this, 
				"Please wait...", "Getting downloaded wallpapers...", true);
		new Thread() {
			@Override
			public void run() {
				// This thread only posts the adapter swap; the slice uses startIdx and endIdx as
				// the click handler left them.
				handler.post(new Runnable() {
                    public void run() {
        				ImageRowAdapter adapter = new ImageRowAdapter(downloads.this, images.subList(startIdx, endIdx));
    					adapter.isFavorite = false;
        				myList.setAdapter(adapter);
                    }
                });
				progressDialog.dismiss();
			}
		}.start();
	}

}
