/*
 * Runs the app's first start end to end. It resolves the launcher activity from the manifest,
 * follows IndexActivity to the guide, and pages the guide to its end. It then checks the stored
 * first-run flag and returns to IndexActivity. The home banner is filled from the backend
 * replacement's slides, and the test waits for it by idling the main looper.
 */
package com.zenvitia.taactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.zenvitia.taactor.activity.GuideActivity;
import com.zenvitia.taactor.activity.IndexActivity;
import com.zenvitia.taactor.util.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, as the manifest launches it: the first-run guide, then the home screen with its banner. */
public class StartTest extends AppTestBase {

	@Test
	public void firstRunShowsGuideThenHomeWithBanner() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Confirms that the manifest's launcher is IndexActivity before the test builds that
		// activity directly.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(IndexActivity.class.getName(), launcher.activityInfo.name);

		// After freshInstall no preferences are stored, so the first IndexActivity starts the
		// guide and finishes itself.
		Activity index = Robolectric.buildActivity(IndexActivity.class, main).setup().get();
		Intent guideIntent = nextStarted(index);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(index.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		// The guide is moved to its last page before the enter button is clicked.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		guide.findViewById(R.id.btn_guide_enter).performClick();
		// The test expects the enter click to store the preference "tag" as "1".
		assertEquals("1", Preference.GetPreference(guide, "tag"));
		Intent back = nextStarted(guide);
		assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());

		final IndexActivity home = Robolectric.buildActivity(IndexActivity.class, back).setup().get();
		final LinearLayout dots = (LinearLayout) home.findViewById(R.id.linear_group);
		// The dots are added only after the banner reply is handled, so the test idles the main
		// looper until at least one dot appears.
		waitFor(() -> dots.getChildCount() > 0);
		// One indicator dot per slide held in the backend replacement.
		assertEquals(backend.store.slides.size(), dots.getChildCount());
		assertTrue(((ViewPager) home.findViewById(R.id.vp_pic)).getAdapter().getCount() > 0);
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
