/*
 * Tests ListContacts, which puts a wallpaper on a contact as that contact's photo. openList seeds
 * the provider that HostTest registers, starts the screen with the intent a viewer sends, and
 * waits for the loading dialog to close. add taps the second row and confirms the dialog. photo
 * then reads back what the provider stored for a contact id. The tests start from the site viewer,
 * from the saved-file viewer, and from sources that cannot be decoded.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends HostTest {
	static final String[] NAMES = {"Cora", "Abe", "Bea"};

	/**
	 * This resolver reaches the in-memory ContactsProvider that HostTest registers again before
	 * each test.
	 */
	ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** Seeds three contacts, opens the list and waits until the image is ready. */
	ListContacts openList(Intent intent) throws Exception {
		// Contacts are inserted as Cora, Abe, Bea, so the provider gives them ids 1, 2 and 3; Bea
		// is id 3.
		for (String name : NAMES) {
			ContentValues values = new ContentValues();
			values.put(Contacts.People.NAME, name);
			resolver.insert(Contacts.People.CONTENT_URI, values);
		}
		ListContacts list = Robolectric.buildActivity(ListContacts.class, intent).setup().get();
		// The condition also holds at once when no dialog was ever shown.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	/** Taps the second contact by name, Bea, adds the icon and checks that only Bea has it. */
	void addToSecondContact(Intent intent) throws Exception {
		ListView list = openList(intent).getListView();
		for (int i = 0; i < 3; i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.contact_name);
			// Rows come back sorted by name rather than in insert order. Position 1 is therefore
			// Bea, even though she was inserted last.
			assertEquals(new String[] {"Abe", "Bea", "Cora"}[i], name.getText().toString());
			// Every row has a drawable before any photo exists: the adapter falls back to the app
			// icon.
			assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.contact_image)).getDrawable());
		}
		// The add dialog previews the image that is about to be stored.
		assertNotNull(((ImageView) add(list).findViewById(R.id.dialog_contact_image)).getDrawable());
		waitFor(() -> "Contact icon added".equals(ShadowToast.getTextOfLatestToast()));
		// Only id 3, which is Bea, gets a decodable photo. Ids 1 (Cora) and 2 (Abe) stay without
		// one, which shows that the tapped row picked the right contact.
		assertNotNull(BitmapFactory.decodeStream(photo(3)));
		assertNull(photo(1));
		assertNull(photo(2));
	}

	/** Taps the second contact and Add in its dialog; returns the dialog. */
	static AlertDialog add(ListView list) {
		shadowOf(list).performItemClick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Add contact icon", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	InputStream photo(long id) {
		Uri person = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
		return Contacts.People.openContactPhotoInputStream(resolver, person);
	}

	@Test
	public void putsAWallpaperFromTheSiteOnTheTappedContact() throws Exception {
		image_view viewer = ViewerTest.view("a.jpg");
		viewer.findViewById(R.id.bContact).performClick();
		addToSecondContact(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void putsASavedWallpaperOnTheTappedContact() throws Exception {
		File saved = writeImage(new File(DOWNLOADS, "263_a.jpg"), Color.GREEN);
		local_view viewer = DownloadsTest.view(saved);
		viewer.findViewById(R.id.bContact).performClick();
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		// The saved-file viewer passes the file's path as singleUrl instead of a site address.
		assertEquals(saved.getPath(), intent.getStringExtra("singleUrl"));
		addToSecondContact(intent);
	}

	@Test
	public void anImageThatCannotBeHadIsNotAdded() throws Exception {
		// This extra has the same form the site viewer sends (see ViewerTest). The file is absent,
		// so the site answers 404.
		Intent intent = new Intent().putExtra("singleUrl",
				"http://www.wallpapers.example/android/dl640.php?pass=YOUR_DOWNLOAD_PASS&v=263/missing.jpg")
				.putExtra("imageNames", "263/missing.jpg");
		ListView list = openList(intent).getListView();
		// The failure is reported while the list opens, yet the dialog still opens, and Add then
		// reports that nothing was added.
		assertEquals("Could not download image", ShadowToast.getTextOfLatestToast());
		add(list);
		waitFor(() -> "Contact icon not added".equals(ShadowToast.getTextOfLatestToast()));

		// A text file named like a JPEG fails to decode, which gives the same outcome.
		File text = writeText(new File(DOWNLOADS, "notes.jpg"));
		// The toast is cleared so that the earlier "not added" toast cannot satisfy the second
		// wait.
		ShadowToast.reset();
		add(openList(new Intent().putExtra("singleUrl", text.getPath())).getListView());
		waitFor(() -> "Contact icon not added".equals(ShadowToast.getTextOfLatestToast()));
	}
}
