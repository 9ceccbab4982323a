/*
 * Checks that the app's launch intent resolves to home and that home's four rows show the titles
 * in home.rows with their icons. It also checks that a click on each row starts its target:
 * downloads, Category_Results for category 263, and two ACTION_VIEW intents, one for a store page
 * and one for a web page.
 */
package calnerix.ActressesWallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: home, as the launcher opens it. */
public class HomeTest extends HostTest {

	@Test
	public void homeShowsFourRowsThatOpenTheirTargets() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving through the package manager proves that the manifest makes home the launcher
		// activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(home.class.getName(), launch.getComponent().getClassName());
		home activity = Robolectric.buildActivity(home.class, launch).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.home_list);
		int[] icons = {R.drawable.casket, R.drawable.scoop, R.drawable.gun, R.drawable.car};
		ShadowActivity screen = shadowOf(activity);
		Intent[] opened = new Intent[4];
		for (int i = 0; i < 4; i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.rowTitle);
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.rowIcon);
			assertEquals(home.rows[i], title.getText().toString());
			// getCreatedFromResId ties each row's background to its drawable resource, in the
			// order casket, scoop, gun, car.
			assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
			shadowOf(list).performItemClick(i);
			// getNextStartedActivity removes the intent it returns, so it is read right after each
			// click to keep rows and intents paired by index.
			opened[i] = screen.getNextStartedActivity();
		}
		assertEquals(downloads.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(Category_Results.class.getName(), opened[1].getComponent().getClassName());
		assertEquals("263", opened[1].getStringExtra("searchText"));
		assertEquals(Intent.ACTION_VIEW, opened[2].getAction());
		assertEquals("market://details?id=calnerix.wallpapers", opened[2].getDataString());
		assertEquals(Intent.ACTION_VIEW, opened[3].getAction());
		assertEquals("http://www.examplestudio.example/", opened[3].getDataString());
	}
}
