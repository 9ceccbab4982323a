/*
 * Shows the start menu. homerow draws one row per entry of rows, and a click is routed by its
 * position to the downloads list, the category browser, a market page or a website.
 */
package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class home extends Activity {
	
	private ListView homeList;
	/**
	 * Order matters: position 0 to 3 picks both the action in onItemClick and the icon in
	 * homerow.getView.
	 */
	public static final String [] rows = {"My Downloads","Browse","More Wallpapers", "Website"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		homeList = (ListView) findViewById(R.id.home_list);
		homeList.setAdapter(new homerow(this));
		
		homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> listview, View view, int pos, long id) {
				Intent i;
				// Positions follow the order of rows; any other position starts nothing.
				switch(pos) {
					case 0: i = new Intent(home.this, downloads.class);
							startActivity(i);
							break;
					case 1: i = new Intent(home.this, Category_Results.class);
							i.putExtra("searchText", "263");
							i.putExtra("l", 0);
							startActivity(i);
							break;
					case 2: i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=calnerix.wallpapers"));
							startActivity(i);
							break;
					case 3: i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplestudio.example/"));
							startActivity(i);
							break;
				}
			}
	    });
	}
}
