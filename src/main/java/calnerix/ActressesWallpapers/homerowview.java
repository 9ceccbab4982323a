/*
 * Holds a row view and looks up its title and icon children the first time they are asked for,
 * keeping them for later calls.
 */
package calnerix.ActressesWallpapers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class homerowview {
	TextView rowTitle; ImageView rowIcon;
	View base;
	
	homerowview(View base) {
		this.base = base;
	}
	
	TextView getRowTitle() {
		if (rowTitle == null) {
			rowTitle = (TextView) base.findViewById(R.id.rowTitle);
		}
		return rowTitle;
	}
	
	ImageView getRowIcon() {
		if (rowIcon == null) {
			rowIcon = (ImageView) base.findViewById(R.id.rowIcon);
		}
		return rowIcon;
	}
}
