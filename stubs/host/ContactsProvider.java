// Stand-in for the device's Contacts provider (authority "contacts"), which Robolectric lacks:
// contacts and their photos kept in memory. The tests and the start register it with Robolectric
// and add contacts through insert.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsProvider extends ContentProvider {
	private final Map<Long, String> names = new HashMap<>();
	private final Map<Long, byte[]> photos = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	// groups/system_id/Contacts/members: _id and name of every contact; people/N/photo: its data.
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() == 3 && path.get(0).equals("people") && path.get(2).equals("photo")) {
			MatrixCursor photo = new MatrixCursor(new String[] {"data"});
			byte[] data = photos.get(Long.parseLong(path.get(1)));
			if (data != null)
				photo.addRow(new Object[] {data});
			return photo;
		}
		if (!uri.getPath().equals("/groups/system_id/Contacts/members"))
			throw new IllegalArgumentException("Unknown URI " + uri);
		List<Object[]> rows = new ArrayList<>();
		for (Map.Entry<Long, String> person : names.entrySet())
			rows.add(new Object[] {person.getKey(), person.getValue()});
		if (sortOrder != null) {
			String[] order = sortOrder.trim().split("\\s+");
			int column = order[0].equals("_id") ? 0 : 1;
			@SuppressWarnings({"unchecked", "rawtypes"})
			Comparator<Object[]> byColumn = Comparator.comparing(row -> (Comparable) row[column]);
			rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
		}
		MatrixCursor members = new MatrixCursor(new String[] {"_id", "name"});
		for (Object[] row : rows)
			members.addRow(row);
		return members;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		// Any URI adds a contact here, and ids run 1, 2, 3 in insert order; the device provider
		// decides from the URI what to insert.
		long id = names.size() + 1;
		names.put(id, values.getAsString("name"));
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<String> path = uri.getPathSegments();
		long id = Long.parseLong(path.get(1));
		if (path.size() != 3 || !path.get(2).equals("photo") || !names.containsKey(id))
			return 0;
		photos.put(id, values.getAsByteArray("data"));
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletes nothing and returns 0 in this stub, unlike the device provider, which removes
		// the matching rows and returns their count.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
