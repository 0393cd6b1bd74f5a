package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: the exit screen, against the stand-in server (stubs/server) that the test JVM runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {

	@Before
	@After
	public void forgetRecords() {
		CC.records = null;
	}

	@Test
	public void backInMainActivityListsTheServersAppsAndATapOpensTheirLink() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadowMain = shadowOf(main);
		while (shadowMain.getNextStartedActivity() != null) {
		}
		main.onBackPressed();
		Intent open = shadowMain.getNextStartedActivity();
		assertEquals(MoreApps.class.getName(), open.getComponent().getClassName());

		MoreApps more = Robolectric.buildActivity(MoreApps.class, open).setup().get();
		final GridView grid = (GridView) more.findViewById(R.id.gridView1);
		waitFor(() -> grid.getChildCount() == 4);
		String[] names = { "Night Clock Lock", "Pattern Guard", "Coming Soon", "Zipper Lock \"Gold\"" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], CC.records.get(i).getAppName());
			assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.item_text)).getText());
		}
		waitFor(() -> {
			for (int i = 0; i < 4; i++) {
				if (((ImageView) grid.getChildAt(i).findViewById(R.id.item_image)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		View root = more.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screenshots/moreapps.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent store = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.patternguard",
				store.getDataString());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void loadedListIsKeptBackIsSwallowedYesClosesNoReturns() {
		RecordName kept = new RecordName();
		kept.setAppName("Kept");
		kept.setLogo("https://moreapps.example/logo/2.png");
		kept.setLink("");
		CC.records = new ArrayList<RecordName>();
		CC.records.add(kept);

		MoreApps yes = Robolectric.buildActivity(MoreApps.class).setup().get();
		assertEquals(1, ((GridView) yes.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals(1, CC.records.size());
		assertEquals(View.INVISIBLE, yes.findViewById(R.id.google_progress).getVisibility());
		yes.onBackPressed();
		assertFalse(yes.isFinishing());
		yes.findViewById(R.id.iv_yes).performClick();
		assertTrue(yes.isFinishing());
		assertNull(shadowOf(yes).getNextStartedActivity());

		MoreApps no = Robolectric.buildActivity(MoreApps.class).setup().get();
		no.findViewById(R.id.iv_no).performClick();
		assertTrue(no.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(no).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineSaysSoAndLoadsNothing() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MoreApps more = Robolectric.buildActivity(MoreApps.class).setup().get();
		assertEquals("Check your Internet connection! try again", ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) more.findViewById(R.id.gridView1)).getAdapter());
		assertNull(CC.records);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.call());
	}
}
