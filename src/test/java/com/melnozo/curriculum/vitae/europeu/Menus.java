package com.melnozo.curriculum.vitae.europeu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import org.robolectric.fakes.RoboMenu;

/** Taps an action-bar item by its title, as ActionBarSherlock hands the tap to the screen. */
public final class Menus {

	private Menus() {}

	public static boolean click(Activity activity, String title) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				return activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
			}
		}
		throw new AssertionError("no menu item " + title);
	}
}
