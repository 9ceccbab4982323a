/*
 * Tests downloads, the screen that lists the image files in DOWNLOADS five rows per page, and
 * local_view, the viewer for one saved file. open waits until the list has an adapter. page clicks
 * Next or Back, then waits for the row count and checks the page label. The tests cover paging and
 * the visibility of Next, an empty or missing folder, opening a row, setting the wallpaper, and
 * deleting, including a path that climbs out of the folder.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends HostTest {

	static downloads open() throws Exception {
		downloads list = Robolectric.buildActivity(downloads.class).setup().get();
		// The adapter is null until the screen has filled the list, so the test polls for it.
		waitFor(() -> rows(list) != null);
		return list;
	}

	static ListAdapter rows(downloads list) {
		return ((ListView) list.findViewById(R.id.favorites_list)).getAdapter();
	}

	/** Clicks a button and waits for the page label and the rows it shows. */
	static void page(downloads list, int button, String label, int rows) throws Exception {
		list.findViewById(button).performClick();
		// The test waits on the count because the new page may land after performClick returns.
		waitFor(() -> rows(list).getCount() == rows);
		assertEquals(label, ((TextView) list.findViewById(R.id.page_num)).getText().toString());
	}

	static ImageView rowImage(downloads list, int position) {
		ListView view = (ListView) list.findViewById(R.id.favorites_list);
		// getView builds a fresh row for the position, with no view to reuse, so its image can be
		// checked without laying out the list.
		return (ImageView) rows(list).getView(position, null, view).findViewById(R.id.img0);
	}

	static local_view view(File file) {
		Intent intent = new Intent().putExtra("image_url", file.getPath());
		return Robolectric.buildActivity(local_view.class, intent).setup().get();
	}

	@Test
	public void pagesFiveSavedImagesAtATime() throws Exception {
		// Ten files make exactly two full pages. After one Next the button hides, even though the
		// last page is full.
		for (int i = 0; i < 10; i++)
			writeImage(new File(DOWNLOADS, "w" + i + ".jpg"), Color.GREEN);
		downloads full = open();
		page(full, R.id.bNext, "2", 5);
		assertEquals(View.INVISIBLE, full.findViewById(R.id.bNext).getVisibility());

		// Twelve files split 5, 5 and 2: page 3 shows two rows and hides Next, and going back to
		// page 2 shows Next again.
		writeImage(new File(DOWNLOADS, "w10.jpg"), Color.GREEN);
		writeImage(new File(DOWNLOADS, "w11.jpg"), Color.GREEN);
		downloads list = open();
		assertEquals(5, rows(list).getCount());
		for (int i = 0; i < 5; i++)
			assertNotNull(rowImage(list, i).getDrawable());
		View next = list.findViewById(R.id.bNext);
		page(list, R.id.bNext, "2", 5);
		page(list, R.id.bNext, "3", 2);
		assertEquals(View.INVISIBLE, next.getVisibility());
		page(list, R.id.bBack, "2", 5);
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void anEmptyOrMissingFolderListsNothing() throws Exception {
		// Nothing has created DOWNLOADS in this test yet, so the first open sees no folder and the
		// second open sees an empty one.
		assertEquals(0, rows(open()).getCount());
		DOWNLOADS.mkdirs();
		downloads list = open();
		assertEquals(0, rows(list).getCount());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.bNext).getVisibility());
	}

	@Test
	public void tappingASavedImageOpensItsView() throws Exception {
		File saved = writeImage(new File(DOWNLOADS, "263_a.jpg"), Color.GREEN);
		downloads list = open();
		rowImage(list, 0).performClick();
		// The row starts local_view for a result, so the intent is read as a started-for-result
		// activity.
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(local_view.class.getName(), intent.getComponent().getClassName());
		assertEquals(saved.getPath(), intent.getStringExtra("image_url"));
		local_view viewer = Robolectric.buildActivity(local_view.class, intent).setup().get();
		// Runs the posted work first, so the decoded drawable is in place before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(((ImageView) viewer.findViewById(R.id.img0)).getDrawable());
		assertAdShown(list);
		assertAdShown(viewer);
	}

	@Test
	public void setsASavedImageAsWallpaper() throws Exception {
		view(writeImage(new File(DOWNLOADS, "263_a.jpg"), Color.GREEN)).findViewById(R.id.bSetWallpaper).performClick();
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
		// The width of 20 comes from writeImage's 20×10 bitmap, which proves the saved file itself
		// became the wallpaper.
		assertEquals(20, ViewerTest.wallpaper().getWidth());

		// A text-only file named like a JPEG cannot become a wallpaper, so the failure toast must
		// follow.
		view(writeText(new File(DOWNLOADS, "notes.jpg"))).findViewById(R.id.bSetWallpaper).performClick();
		assertEquals("Wallpaper not Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesOnlyInsideTheDownloadFolder() throws Exception {
		File saved = writeImage(new File(DOWNLOADS, "263_a.jpg"), Color.GREEN);
		local_view viewer = view(saved);
		viewer.findViewById(R.id.bDelete).performClick();
		assertFalse(saved.exists());
		// Deleting starts downloads again and finishes the viewer.
		Intent back = shadowOf(viewer).getNextStartedActivity();
		assertEquals(downloads.class.getName(), back.getComponent().getClassName());
		assertTrue(viewer.isFinishing());

		File outside = writeImage(new File(SITE, "263/a.jpg"), Color.GREEN);
		// DOWNLOADS is /sdcard/calnerix/, so the three ".." steps climb to the root. The path then
		// resolves to the site file, for example /tmp/wallpaper-site/263/a.jpg, and delete must
		// leave that file in place.
		view(new File(DOWNLOADS, "../../.." + outside.getPath())).findViewById(R.id.bDelete).performClick();
		assertTrue(outside.exists());
	}
}
