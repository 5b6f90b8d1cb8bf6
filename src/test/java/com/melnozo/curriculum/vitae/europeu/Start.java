/*
 * Runs the app's launch once and reports what it shows. main hands this class to JUnitCore, whose
 * single test builds MainActivity from the launcher intent, reads the intent it started, and
 * builds that screen by class name. It then prints the screen's title and MenuList rows and draws
 * its window into a 480x800 image.
 */
package com.melnozo.curriculum.vitae.europeu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: the launcher intent starts MainActivity, which is
 * followed to the screen it opens; that screen's rows are printed and a screenshot is written to
 * target/home.png. Run by README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		if (!result.wasSuccessful()) {
			System.err.println(result.getFailures());
		}
		// Exit status is 0 only when the test passed and 1 otherwise, so the start command can
		// tell the outcome; any failures are printed to standard error first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		// visible() attaches the window, which the drawing further down needs.
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().visible().get();

		System.out.println(home.getTitle());
		ListView list = (ListView) home.findViewById(R.id.listViewNovoMain);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// The instanceof test skips any row that is not a MenuList, null included.
			if (row instanceof MenuList) {
				MenuList menuList = (MenuList) row;
				System.out.println(menuList.getId() + ". " + menuList.getTitulo() + " - " + menuList.getSubTitulo());
			}
		}

		View decor = home.getWindow().getDecorView();
		// The order has to be measure, then layout, then draw, because a view that has not been
		// measured and laid out has no size and draws nothing. NATIVE graphics mode is what gives
		// the bitmap real pixels.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must already exist; otherwise FileOutputStream throws and the test
		// fails.
		FileOutputStream out = new FileOutputStream("target/home.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/home.png");
	}
}
