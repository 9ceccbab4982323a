/*
 * Adapter that builds the home menu rows from home.rows, setting each row's title and an icon
 * chosen by its position.
 */
package calnerix.ActressesWallpapers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class homerow extends ArrayAdapter <Object> {
	Activity context; LayoutInflater inflater; TextView rowTitle; ImageView rowIcon;
	public homerow(Activity context) {
		super(context, R.layout.home_row, home.rows);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a new row and does not reuse convertView; the wrapper is stored as
		// the row's tag.
		View row = inflater.inflate(R.layout.home_row, null);
		homerowview wrapper = new homerowview(row);
		row.setTag(wrapper);
		rowTitle = wrapper.getRowTitle();
		rowTitle.setText(home.rows[position]);
		rowIcon = wrapper.getRowIcon();
		// Icons for positions 0 to 3 follow the order of home.rows; any other position gets no
		// background.
		switch(position) {
			case 0: rowIcon.setBackgroundResource(R.drawable.casket); break;
			case 1: rowIcon.setBackgroundResource(R.drawable.scoop); break;
			case 2: rowIcon.setBackgroundResource(R.drawable.gun); break;
			case 3: rowIcon.setBackgroundResource(R.drawable.car); break;
			default: break;
		}
		return row;
	}
}
