/*
 * Binds each contact row in two steps: SimpleCursorAdapter fills the mapped text views, then
 * bindView looks up the row's photo through the old Contacts.People API, keyed by the row's _ID.
 */
package calnerix.ActressesWallpapers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * Binds each contact's name through the given columns, and shows its current photo in
 * contact_image, or the app icon when it has none.
 */
public class ContactListAdapter extends SimpleCursorAdapter {

	public ContactListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Runs first so the text columns are bound before the image. Row views are reused across
		// positions, so the image is set again on every bind.
		super.bindView(view, context, cursor);
		// The cursor must carry the People._ID column, because the photo lookup is keyed on it.
		long id = cursor.getLong(cursor.getColumnIndex(Contacts.People._ID));
		ImageView contactImage = (ImageView) view.findViewById(R.id.contact_image);
		contactImage.setImageBitmap(Contacts.People.loadContactPhoto(context,
				ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id), R.drawable.icon, null));
	}
}
