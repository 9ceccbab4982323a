/*
 * Tests Category_Results, which shows one page of a category at a time. browse opens it from
 * home's second row, as a user would. open starts it directly from a search intent. Both then poll
 * the main looper until the page label or an alert message appears. A page fills at most the four
 * SLOTS, matching the site's page size of four. Slots past the last result are GONE.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BrowseTest extends HostTest {
	static final int[] SLOTS = {R.id.img0, R.id.img1, R.id.img2, R.id.img3};

	/** Opens Browse from home's row, as a user would, and waits for page label. */
	static Category_Results browse(String page) throws Exception {
		home menu = Robolectric.buildActivity(home.class).setup().get();
		// Row 1 of home starts Category_Results for category 263 (see HomeTest), so the tests
		// write their images under SITE/263.
		shadowOf((ListView) menu.findViewById(R.id.home_list)).performItemClick(1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		Category_Results results = Robolectric.buildActivity(Category_Results.class, intent).setup().get();
		waitFor(() -> label(results).equals(page));
		return results;
	}

	/** Opens results for searchText and waits for the dialog with message. */
	static void open(String searchText, String message) throws Exception {
		Intent intent = new Intent().putExtra("searchText", searchText).putExtra("l", 0);
		Robolectric.buildActivity(Category_Results.class, intent).setup();
		waitFor(() -> message.equals(dialogMessage()));
	}

	/** Lifts a finger on a thumbnail; returns the activity it starts. */
	static Intent lift(Category_Results results, int slot) {
		// Only an ACTION_UP event is sent, with no ACTION_DOWN before it, so the test proves that
		// the viewer opens on the lift alone.
		results.findViewById(slot).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return shadowOf(results).getNextStartedActivity();
	}

	static String label(Category_Results results) {
		return ((TextView) results.findViewById(R.id.page_num)).getText().toString();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no dialog exists or the latest one is hidden, so a dismissed dialog from
		// an earlier open can never satisfy a wait.
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void assertSlots(Category_Results results, String... names) {
		for (int i = 0; i < SLOTS.length; i++) {
			WebView slot = (WebView) results.findViewById(SLOTS[i]);
			// Example: on page 2 with only e.jpg, slot 0 is VISIBLE and loads the site's
			// w/263/e.jpg path, while slots 1 to 3 must be GONE.
			assertEquals(i < names.length ? View.VISIBLE : View.GONE, slot.getVisibility());
			if (i < names.length)
				assertEquals("http://www.wallpapers.example/w/263/" + names[i], shadowOf(slot).getLastLoadedUrl());
		}
	}

	static void writeCategory(String... names) throws Exception {
		for (String name : names)
			writeImage(new File(SITE, "263/" + name), Color.BLUE);
	}

	@Test
	public void pagesThroughACategory() throws Exception {
		// Five files with four per page: page 1 holds a to d, and page 2 holds e alone.
		writeCategory("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
		Category_Results results = browse("1");
		assertAdShown(results);
		assertSlots(results, "a.jpg", "b.jpg", "c.jpg", "d.jpg");

		results.findViewById(R.id.bNext).performClick();
		waitFor(() -> label(results).equals("2"));
		assertSlots(results, "e.jpg");

		results.findViewById(R.id.bBack).performClick();
		waitFor(() -> label(results).equals("1"));
		assertSlots(results, "a.jpg", "b.jpg", "c.jpg", "d.jpg");

		// Going back from the first page shows the no-result dialog, and currentPage stays at 0.
		results.findViewById(R.id.bBack).performClick();
		waitFor(() -> "No result found!  Please search again!".equals(dialogMessage()));
		assertEquals(0, results.currentPage);
	}

	@Test
	public void showsWhyThereIsNoResult() throws Exception {
		// An empty category folder makes the site answer with an empty image list. Empty search
		// text gets its own message. A stopped site gives "Invalid search!".
		new File(SITE, "263").mkdirs();
		open("263", "No result found!  Please search again!");
		open("", "Please enter something to search!");
		site.stop();
		try {
			open("263", "Invalid search!");
		} finally {
			// The site is restarted in finally because it is bound to fixed port 80 and the rest
			// of the class still needs it.
			startSite();
		}
	}

	@Test
	public void liftingAFingerOnAThumbnailOpensTheViewer() throws Exception {
		writeCategory("a.jpg", "b.jpg");
		Intent viewer = lift(browse("1"), R.id.img1);
		assertEquals(image_view.class.getName(), viewer.getComponent().getClassName());
		// img1 is the second slot, so the viewer is told the second file in name order, with its
		// category in front.
		assertEquals("263/b.jpg", viewer.getStringExtra("imageNames"));
	}
}
