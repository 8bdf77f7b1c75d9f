package com.zenvitia.taactor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric (not part of the test run; see README): the backend replacement
 * running, the launcher that the manifest names launched, and what each screen it opens shows printed.
 */
public class Launch extends AppTestBase {

	@Test
	public void launch() throws Exception {
		System.out.println("backend replacement on 127.0.0.1:" + backend.port());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		for (int screens = 0; intent != null && screens < 3; screens++) {
			Activity a = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			settle();
			System.out.println("screen " + a.getClass().getSimpleName() + ": "
					+ texts(a.getWindow().getDecorView()));
			intent = a.isFinishing() ? nextStarted(a) : null;
		}
	}
}
