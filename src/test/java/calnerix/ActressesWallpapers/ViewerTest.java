/*
 * Tests image_view, the viewer for a site wallpaper. view writes one red image, opens Browse, taps
 * the first thumbnail, starts the viewer from the resulting intent and waits for the picture. The
 * tests check the shown size and the site's view count, that the fetch runs off the main thread,
 * that Download saves a JPEG, that Set Wallpaper sets the device wallpaper, and the intent sent to
 * ListContacts.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewerTest extends HostTest {

	/** Opens the viewer from a thumbnail of Browse, as a user would. */
	static image_view view(String name) throws Exception {
		writeImage(new File(SITE, "263/" + name), Color.RED);
		// The new image is the only file in the category, so img0 names it.
		Intent intent = BrowseTest.lift(BrowseTest.browse("1"), R.id.img0);
		image_view viewer = Robolectric.buildActivity(image_view.class, intent).setup().get();
		waitFor(() -> ((ImageView) viewer.findViewById(R.id.img0)).getDrawable() != null);
		return viewer;
	}

	static Bitmap wallpaper() {
		// Reads the system bitmap held by Robolectric's WallpaperManager shadow; it is null until
		// a wallpaper is set.
		return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void showsTheWallpaperAndCountsTheView() throws Exception {
		image_view viewer = view("shown.jpg");
		Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img0)).getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		// The site counts view_update requests per name, so exactly 1 shows the view was reported
		// once.
		waitFor(() -> site.views("263/shown.jpg") == 1);
		assertAdShown(viewer);
	}

	@Test
	public void fetchesTheWallpaperOffTheMainThread() throws Exception {
		AtomicBoolean fetchedOnMain = new AtomicBoolean();
		ProxySelector system = ProxySelector.getDefault();
		// The default ProxySelector is consulted when a URL connection opens. It records whether
		// any fetch ran on the main looper, and compareAndSet keeps the first true. NO_PROXY keeps
		// connections direct.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				fetchedOnMain.compareAndSet(false, Looper.getMainLooper().isCurrentThread());
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			view("a.jpg");
		} finally {
			// The system selector is restored even when view fails, so later tests connect as
			// usual.
			ProxySelector.setDefault(system);
		}
		assertFalse(fetchedOnMain.get());
	}

	@Test
	public void downloadSavesAJpegInTheDownloadFolder() throws Exception {
		view("a.jpg").findViewById(R.id.bDownload).performClick();
		File saved = new File(DOWNLOADS, "263_a.jpg");
		// Polls until the file decodes, since a partly written file does not.
		waitFor(() -> BitmapFactory.decodeFile(saved.getPath()) != null);
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// The first two bytes must be FFD8, the JPEG start-of-image marker.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
		assertEquals(20, BitmapFactory.decodeFile(saved.getPath()).getWidth());
	}

	@Test
	public void setWallpaperSetsTheDeviceWallpaper() throws Exception {
		view("a.jpg").findViewById(R.id.bSetWallpaper).performClick();
		waitFor(() -> wallpaper() != null);
		assertEquals(20, wallpaper().getWidth());
		// Setting the wallpaper also saves the image into DOWNLOADS as category_name, here
		// 263_a.jpg.
		assertNotNull(BitmapFactory.decodeFile(new File(DOWNLOADS, "263_a.jpg").getPath()));
	}

	@Test
	public void addToContactOpensTheContactList() throws Exception {
		image_view viewer = view("a.jpg");
		viewer.findViewById(R.id.bContact).performClick();
		Intent intent = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ListContacts.class.getName(), intent.getComponent().getClassName());
		// singleUrl is the site's dl640.php download address for 263/a.jpg, while imageNames
		// carries the bare category/name.
		assertEquals("http://www.wallpapers.example/android/dl640.php?pass=YOUR_DOWNLOAD_PASS&v=263/a.jpg",
				intent.getStringExtra("singleUrl"));
		assertEquals("263/a.jpg", intent.getStringExtra("imageNames"));
	}
}
