package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageRowAdapter extends ArrayAdapter {
	private static final String LOG_TAG = ImageRowAdapter.class.getSimpleName();

	public boolean isFavorite = true;

	LayoutInflater inflater;
    Activity context;
    WebView thumbnail1, thumbnail2;
    ImageView iv1, iv2;
    List<Image> images;

    public ImageRowAdapter(Activity context, List<Image> images) {
        super(context, R.layout.image_row, images);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
    }
    
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    public boolean isEnabled(int position)
    {
        return true;
    }

    /**
     * A fresh row is inflated on each call, so the thumbnail1 and iv1 fields hold only the views
     * from the most recent rows built.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      	if (images.get(position).getUrl().startsWith("http://")) {
      		View row;
          	final Image image = images.get(position);
          	
    		// Get the correct layout
    		row = inflater.inflate(R.layout.image_row, null);

    		// Set value for the row
    		ImageRowWrapper wrapper = new ImageRowWrapper(row);
    		// Set our wrapper as the tag
    		row.setTag(wrapper);
    		thumbnail1 = wrapper.getThumbnail1();
    		thumbnail1.loadUrl(image.getUrl());
    		thumbnail1.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				Intent i = new Intent(context, local_view.class);
    				i.putExtra("is_local", false);
    				i.putExtra("image_name", image.getName());
    				i.putExtra("image_url", image.getUrl());
    				context.startActivityForResult(i, 989898);
    			}
    		});
    		return row;
      	}
    	else {
    		View row = inflater.inflate(R.layout.local_image_row, null);
    		final Image image = images.get(position);
    		// decodeFile returns null when the path cannot be read or decoded; the row is then
    		// returned with no bitmap and no click listener.
    		Bitmap bitmap = BitmapFactory.decodeFile(image.getUrl());
    		if(null!=bitmap){
    			iv1 = (ImageView)row.findViewById(R.id.img0);
    			iv1.setImageBitmap(bitmap);
    			iv1.setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v) {
        				Intent i = new Intent(context, local_view.class);
        				i.putExtra("is_local", true);
        				i.putExtra("image_name", image.getName());
        				i.putExtra("image_url", image.getUrl());
        				context.startActivityForResult(i, 989898);
        			}
        		});
    		}
    		return row;
    	}
    	
    }

}
