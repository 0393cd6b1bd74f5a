/*
 * Builds two clocks: the overlay's through LockOverlayTest.start and the preview's through
 * MainActivity. It blanks both, then sends one TIME_TICK broadcast to check that each is rewritten
 * as HH:mm.
 */
package com.example.screenlock.receiver;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.screenlock.service.LockOverlayTest;
import com.ralnoren.myphone.screen.lock.pstr.MainActivity;
import com.ralnoren.myphone.screen.lock.pstr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 18: TIME_TICK refreshes the clock of the lock overlay and of the preview. */
@RunWith(RobolectricTestRunner.class)
public class TimeTickTest {

	@Test
	public void timeTickRefreshesOverlayAndPreviewClocks() {
		// LockOverlayTest is used as a plain helper here; start creates LockService and returns
		// its overlay pager.
		TextView overlay = (TextView) new LockOverlayTest().start().findViewById(R.id.tvTime);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView preview = (TextView) main.findViewById(R.id.tvTime);
		// Blanking first ensures that a later match comes from the tick, not from the text set at
		// startup.
		overlay.setText("");
		preview.setText("");

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Idle so the receivers run before the text is read.
		ShadowLooper.idleMainLooper();
		assertTrue(overlay.getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(preview.getText().toString().matches("\\d\\d:\\d\\d"));
	}
}
