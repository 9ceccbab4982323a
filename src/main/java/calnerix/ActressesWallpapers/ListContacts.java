/*
 * Lets the user pick a contact and set a given image as that contact's photo. On creation it fills
 * the list, reads the image URL and name from the launching intent, then loads the image. An http
 * URL is downloaded on a worker thread and saved under path, then decoded. Any other value is
 * decoded as a local file. Either way the bitmap is re-encoded as JPEG into stream. Clicking a
 * contact stores its URI and opens a preview dialog; Add runs run on a new thread to write the
 * photo, and handler reports the result on the UI thread.
 */
package calnerix.ActressesWallpapers;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ListContacts extends ListActivity implements Runnable, GetBitmapCallback {
	/**
	 * Shared by startThread and onBitmapStart; handler, onBitmapLoaded and onBitmapError dismiss
	 * it.
	 */
	private ProgressDialog progress = null;
	/**
	 * Set by onListItemClick before the dialog opens; addContactIcon writes the photo to this
	 * contact.
	 */
	private Uri peopleUri;
	private SimpleCursorAdapter myAdapter;
	private Bitmap thumbnail;
	/**
	 * JPEG bytes handed over by onBitmapLoaded; they become the photo when isLocal is false.
	 */
	private byte[] thumbArray;
	/**
	 * Holds the loaded image re-encoded as JPEG at quality 75; it becomes the photo when isLocal
	 * is true.
	 */
	private ByteArrayOutputStream stream;
	
	private String fullUrl, imageName;
	/**
	 * True once stream holds the loaded image; run and addContactIcon read it to pick the photo
	 * source.
	 */
	private boolean isLocal = false;
	
	/**
	 * Download folder; downloadFile writes here and loadIcon reads the saved file back.
	 */
	String path = "/sdcard/calnerix/";
	private ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    populateList();
	    // Must run before loadIcon, which reads fullUrl and imageName.
	    getExtras();
	    loadIcon();
	}

	private void populateList() {
		// Queried with no projection or filter, sorted by the name column; only the NAME column is
		// bound into each row.
		Uri myContacts = Uri.parse("content://contacts/groups/system_id/Contacts/members");
        Cursor cursor = getContentResolver().query(myContacts,
                                                   null,
                                                   null,
                                                   null,
                                                   "name");
        // The activity manages the cursor, so the cursor follows the activity's lifecycle.
        startManagingCursor(cursor);
        String[] columns = new String[] {Contacts.People.NAME};
        int[] names = new int[] {R.id.contact_name};
        myAdapter = new ContactListAdapter(this,
                R.layout.contact_item, cursor, columns, names);
        setListAdapter(myAdapter);
	}
	
	private void getExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		fullUrl = bundle.getString("singleUrl");
		imageName = bundle.getString("imageNames");
	}
	
	private void loadIcon() {
		if (fullUrl.startsWith("http://")) {
			progressDialog = ProgressDialog.show(ListContacts.this,
					"Please wait...",
					"Downloading image...", true);
			
			new Thread() {
				@Override
				public void run() {
					// Kept off the UI thread because downloadFile does network and file I/O; the 0
					// saves the image without setting it as wallpaper.
					if (ListContacts.this.downloadFile(fullUrl, imageName, 0)) {
						isLocal = true;
						// downloadFile saved the file with '/' replaced by '_', so the same
						// mapping is used to find it. For example, "a/b.jpg" is read from
						// /sdcard/calnerix/a_b.jpg.
						thumbnail = BitmapFactory.decodeFile(path+imageName.replace('/', '_'));
						stream = new ByteArrayOutputStream();
						thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					} else {
						// Toasts must be shown from the UI thread
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ListContacts.this, "Could not download image", Toast.LENGTH_SHORT).show();
							}
						});
					}
					progressDialog.dismiss();
				}
			}.start();
		} else {
			thumbnail = BitmapFactory.decodeFile(fullUrl);
			// A missing or unreadable file leaves isLocal false, so Add writes nothing.
			isLocal = thumbnail != null;
			stream = new ByteArrayOutputStream();
			if (isLocal)
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 75, stream);
		}
	}
	   
    /**
     * Bitmap most recently decoded by downloadFile; it is used both to write the file and to set
     * the wallpaper.
     */
    Bitmap bmImg;
    
    // Saves the image under path; a setAsWallpaper of 1 also sets it as wallpaper
    public boolean downloadFile(String fileUrl, String fileName,int setAsWallpaper){
    	// Turns true only after the image is fetched, decoded and saved, and, when asked, set as
    	// wallpaper; failures while reading or saving return false rather than throwing.
    	boolean flag = false;
    	String s = fileName.replace("/", "_");
    	URL myFileUrl = null;
        try {
              myFileUrl= new URL(fileUrl);
        } catch (MalformedURLException e) {
              return flag;
        }
        try {
              HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
              conn.setDoInput(true);
              conn.connect();
              InputStream is = conn.getInputStream();
              bmImg = BitmapFactory.decodeStream(is);          
              is.close();
        } catch (IOException e) {
              return flag;       
        }
        try {
              // Creates the folder tree on first use so that path+s can be opened for writing.
              if(!new File(path).exists())
              {
            	  new File(path).mkdirs();
              }
            FileOutputStream fos = new FileOutputStream(path+s);
        	// Written at JPEG quality 100, whatever format the source had.
        	bmImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
              fos.close();
            if(setAsWallpaper==1)
            {
            	getBaseContext().setWallpaper(bmImg);
            }
            flag=true;
         }
        catch(Exception e){}
       return flag;
    }

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's cursor is moved to the clicked row, so its _ID column gives the contact id
		// for the URI.
		Cursor mCursor = myAdapter.getCursor();
		mCursor.moveToPosition(position);
        int mId = mCursor.getColumnIndex(Contacts.People._ID);
        peopleUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, mCursor.getLong(mId));
        showDialog();
	}

	private void showDialog() {
		LayoutInflater li = LayoutInflater.from(getApplicationContext());
		View contactIconDialog = li.inflate(R.layout.contact_icon_dialog, null);
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_input_add)
        .setTitle("Add contact icon")
        .setView(contactIconDialog)
        .setPositiveButton("Add",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	startThread();
                }
            }
        )
        .setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            }
        )
        .show();
		
		// The dialog shows this same inflated view, so setting the image after show still updates
		// it; thumbnail is whatever loadIcon or onBitmapLoaded stored last.
		ImageView contactIcon = (ImageView)contactIconDialog.findViewById(R.id.dialog_contact_image);
        contactIcon.setImageBitmap(thumbnail);
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and may dismiss the dialog and show
	 * the toast. A message of 1 means the photo was written.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			progress.dismiss();
			Toast.makeText(ListContacts.this, msg.what == 1 ? "Contact icon added" : "Contact icon not added", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Runs on the thread from startThread. The empty message hands control back to the UI thread
	 * once the photo is written, or at once when no image was loaded.
	 */
	public void run() {
		// isLocal covers an image loaded by loadIcon, and thumbArray covers one delivered by
		// onBitmapLoaded.
		boolean loaded = isLocal || thumbArray != null;
		if (loaded)
			addContactIcon();
		handler.sendEmptyMessage(loaded ? 1 : 0);
	}
	
	private void startThread() {
		progress = ProgressDialog.show(this, getString(R.string.app_name), "Adding icon to contact", true);
		Thread thread = new Thread(this);
		thread.start();
	}
	
	private void addContactIcon() {
		if(!isLocal) {
			Contacts.People.setPhotoData(getContentResolver(), peopleUri, thumbArray);
		} else {
			Contacts.People.setPhotoData(getContentResolver(), peopleUri, stream.toByteArray());
		}
	}

	public void onBitmapError() {
		// Called on GetBitmap's worker thread; the dialog and toast belong to the UI thread
		runOnUiThread(new Runnable() {
			public void run() {
				progress.dismiss();
				Toast.makeText(ListContacts.this, "Error loading image", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Success callback from GetBitmap; the bytes become the photo source whenever isLocal is
	 * false.
	 */
	public void onBitmapLoaded(Bitmap image, byte[] bytes) {
		thumbnail = image;
		thumbArray = bytes;
		progress.dismiss();
	}

	/**
	 * Opens the dialog that onBitmapLoaded or onBitmapError later dismisses.
	 */
	public void onBitmapStart() {
		progress = ProgressDialog.show(this, getString(R.string.app_name), "Connecting to search server", true);
	}

}
