/*
 * Activity with no members beyond what SherlockActivity provides.
 */
package com.melnozo.curriculum.vitae.europeu.facebook;

import com.actionbarsherlock.app.SherlockActivity;

public class FaceBookLoginActivity extends SherlockActivity {
}
