/*
 * The base class of every test here, run under Robolectric. Once per test class it starts the
 * local wallpaper site on SITE and later stops it. Before each test it registers a fresh contacts
 * provider; after each test it deletes SITE and DOWNLOADS. The helpers write image and text files,
 * and waitFor polls.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import host.ContactsProvider;
import host.WallpaperSite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts what the app talks to: the wallpaper site stand-in, serving SITE, and the Contacts
 * provider stand-in; removes the files a test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	/**
	 * Each subfolder of SITE is served as a category, and a file in it as an image.
	 */
	static final File SITE = new File(System.getProperty("java.io.tmpdir"), "wallpaper-site");
	/**
	 * This is the folder the app saves to, so saved-image tests write and check files here.
	 */
	static final File DOWNLOADS = new File("/sdcard/calnerix/");
	static WallpaperSite site;

	@BeforeClass
	public static void startSite() throws IOException {
		site = new WallpaperSite(SITE);
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	@Before
	public void registerContacts() {
		Robolectric.setupContentProvider(ContactsProvider.class, "contacts");
	}

	@After
	public void removeFiles() {
		delete(SITE);
		delete(DOWNLOADS);
	}

	/**
	 * Children are removed before their parent because File.delete fails on a non-empty folder.
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		file.delete();
	}

	static File writeImage(File file, int color) throws IOException {
		file.getParentFile().mkdirs();
		// Every test image is 20×10, so the tests check for width 20 to know the app used that
		// image.
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Writes a file that is named like an image but holds text. */
	static File writeText(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			out.write("not an image");
		}
		return file;
	}

	/** Each screen with an ad view sets it up. */
	static void assertAdShown(Activity screen) {
		assertEquals("Ad: Actresses Wallpapers", ((TextView) screen.findViewById(R.id.ad1)).getText().toString());
	}

	/** Runs the main looper until done holds, while the app's worker threads go on. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is 10 seconds. Each round idles the main looper to run posted UI work,
		// checks the condition, then sleeps 10 ms before the next try.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
