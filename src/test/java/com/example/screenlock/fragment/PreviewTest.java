/*
 * Checks the preview screen that MainActivity shows first. It covers the clock and date text, and
 * the background taken from the saved choice or bg1 when none is saved. It also checks what the
 * gallery and share icons launch. backgroundOf is shared with ChangeThemeTest to name the resource
 * a view's background was loaded from.
 */
package com.example.screenlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.screenlock.service.LockService;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.MainActivity;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 4: the preview MainActivity opens with. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	/**
	 * getCreatedFromResId gives the drawable resource id the background was loaded from, so tests
	 * can compare it against R.drawable values.
	 */
	static int backgroundOf(android.view.View v) {
		return Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void previewShowsClockDateBackgroundAndItsIconsWork() {
		// Saved before MainActivity is built so the preview can pick it up when it starts.
		Utils.saveToUserDefaults1(RuntimeEnvironment.getApplication(), "valid_background", R.drawable.bg4);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm|EEEE, MMMM d", Locale.ENGLISH);
		// The time is formatted both before and after building the activity, and the check accepts
		// either. This keeps the test passing when a minute boundary falls in between.
		String before = format.format(new Date());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String shown = ((TextView) main.findViewById(R.id.tvTime)).getText() + "|"
				+ ((TextView) main.findViewById(R.id.tvDate)).getText();
		assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
		assertEquals(R.drawable.bg4, backgroundOf(main.findViewById(R.id.lay_main)));

		// The gallery icon starts LockService, the same overlay that LockOverlayTest exercises.
		main.findViewById(R.id.ivGallery).performClick();
		assertEquals(LockService.class.getName(),
				Shadows.shadowOf(main).getNextStartedService().getComponent().getClassName());

		// Share goes through a chooser that wraps an ACTION_SEND intent whose text is the store
		// page for this package.
		main.findViewById(R.id.ivShare).performClick();
		Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noSavedChoiceShowsTheFirstBackground() {
		// Nothing is saved in this test, so the fallback bg1 is expected.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.bg1, backgroundOf(main.findViewById(R.id.lay_main)));
	}
}
