/*
 * Drives the background picker through the main activity under Robolectric. It marks and saves
 * grid picks and feeds gallery images as pick results. It checks the saved file's size and
 * orientation, and that the saved image shows behind the main, splash and PIN screens. A helper
 * writes a red JPEG and answers the fragment's pick intent with it.
 */
package com.example.screenlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.ConfirmLockActivity;
import com.ralnoren.myphone.screen.lock.pstr.MainActivity;
import com.ralnoren.myphone.screen.lock.pstr.MainActivityDrawerTest;
import com.ralnoren.myphone.screen.lock.pstr.R;
import com.ralnoren.myphone.screen.lock.pstr.Splash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 7: drawer entry "Change Background": the grid and an image from the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeBackgroundTest {

	/**
	 * Builds one character per grid cell, x where the done mark is visible and - elsewhere; a
	 * saved mark of 3 gives ---x--.
	 */
	static String marks(GridView grid) {
		String marks = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			marks += grid.getAdapter().getView(i, null, grid).findViewById(R.id.ivdonetheme).getVisibility() == View.VISIBLE ? "x" : "-";
		}
		return marks;
	}

	/** Makes a red JPEG of the given size, hands it to the pick the fragment asked for, and returns the saved file. */
	static File choose(MainActivity main, int width, int height, int exif) throws Exception {
		main.findViewById(R.id.btnGallery).performClick();
		ShadowActivity shadow = org.robolectric.Shadows.shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		// Confirms that the click started a content pick limited to images before answering it.
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
		File image = File.createTempFile("picked", ".jpg", main.getCacheDir());
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(image);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// An orientation of 0 leaves the JPEG without an EXIF orientation tag.
		if (exif != 0) {
			ExifInterface tags = new ExifInterface(image.getAbsolutePath());
			tags.setAttribute(ExifInterface.TAG_ORIENTATION, "" + exif);
			tags.saveAttributes();
		}
		// Answers that same intent with RESULT_OK and the file's URI, which routes to the
		// fragment's onActivityResult.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		return new File(main.getFilesDir(), "background");
	}

	static void assertRed(View v) {
		Bitmap shown = ((BitmapDrawable) v.getBackground()).getBitmap();
		// Samples the centre pixel; the loose bounds allow for JPEG colour drift, and the hex
		// value names the colour on failure.
		int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60);
	}

	@Test
	public void gridMarksAndSavesAPickAndAGalleryImageBecomesTheBackground() throws Exception {
		// Runs background tasks at once on the calling thread, so their results are in place
		// before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		// Saved before the activity starts, so the grid opens with cell 3 marked.
		Utils.saveToUserDefaults1(org.robolectric.RuntimeEnvironment.getApplication(), "param_valid_doneimage", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityDrawerTest.pick(main, 4);
		GridView grid = (GridView) main.findViewById(R.id.backgrid);
		assertEquals("---x--", marks(grid));
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(R.drawable.bg2, Utils.getFromUserDefaults1(main, "valid_background"));
		assertEquals("-x----", marks(grid));

		File saved = choose(main, 300, 200, 0);
		assertEquals(8, Utils.getFromUserDefaults1(main, "valid_background"));
		// The gallery image stores -1 as the marked cell, which no position matches, so no cell is
		// marked.
		assertEquals("------", marks(grid));
		// A 300 by 200 image is expected to keep its width of 300.
		assertEquals(300, BitmapFactory.decodeStream(new FileInputStream(saved)).getWidth());

		MainActivityDrawerTest.pick(main, 1);
		// Lets posted work finish before the background is checked.
		ShadowLooper.idleMainLooper();
		assertRed(main.findViewById(R.id.lay_main));
		Bundle pin = new Bundle();
		pin.putString("Pin", "1234");
		// The splash screen and the PIN confirm screen, opened here with a Pin extra, must both
		// show the same saved image.
		Activity[] pads = { Robolectric.buildActivity(Splash.class).setup().get(),
				Robolectric.buildActivity(ConfirmLockActivity.class, new Intent().putExtras(pin)).setup().get() };
		ShadowLooper.idleMainLooper();
		for (Activity pad : pads) {
			assertRed(pad.findViewById(R.id.lout_main_passcode));
		}
	}

	@Test
	public void galleryImageIsTurnedUprightAndANonImageKeepsIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityDrawerTest.pick(main, 4);
		File saved = choose(main, 300, 200, ExifInterface.ORIENTATION_ROTATE_90);
		Bitmap upright = BitmapFactory.decodeStream(new FileInputStream(saved));
		// The 90 degree EXIF tag swaps the sides, turning the 300 by 200 image into 200 by 300.
		assertEquals(200 + "x" + 300, upright.getWidth() + "x" + upright.getHeight());

		main.findViewById(R.id.btnGallery).performClick();
		ShadowActivity shadow = org.robolectric.Shadows.shadowOf(main);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		File text = File.createTempFile("notes", ".txt", main.getCacheDir());
		// Creates an empty file, which cannot decode as an image.
		new FileOutputStream(text).close();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		assertEquals(8, Utils.getFromUserDefaults1(main, "valid_background"));
		// The earlier upright image is left in place, and the setting stays 8.
		assertEquals(200, BitmapFactory.decodeStream(new FileInputStream(saved)).getWidth());
	}

	@Test
	public void previewLeftBeforeItsFullDecodeRunsDoesNotCrashTheDecode() throws Exception {
		final java.util.List<Runnable> held = new java.util.ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				// Holds background tasks instead of running them, so they can run after the
				// activity is destroyed.
				held.add(r);
			}
		});
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivityDrawerTest.pick(controller.get(), 4);
		choose(controller.get(), 300, 200, 0);
		MainActivityDrawerTest.pick(controller.get(), 1);
		controller.pause().stop().destroy();
		// The test passes as long as running the held tasks after destroy throws nothing.
		for (Runnable task : held) {
			task.run();
		}
	}
}
