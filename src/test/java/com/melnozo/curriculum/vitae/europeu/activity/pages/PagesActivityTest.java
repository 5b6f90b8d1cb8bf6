/*
 * Exercises the simple pages: generated-CV history, contact, rate, buy and about. Each is built
 * with Robolectric and judged by the intent it starts or the text it shows. The history test puts
 * one empty PDF in the curriculum folder on external storage and taps it. Contact and rate start
 * their intent during setup and then finish. findAll walks a view tree so tests find widgets
 * without their ids.
 */
package com.melnozo.curriculum.vitae.europeu.activity.pages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnozo.curriculum.vitae.europeu.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesActivityTest {

    @Test
    public void historyOpensTheTappedPdf() throws Exception {
        // The file only has to exist; an empty file is enough for it to be listed and opened with
        // a PDF view intent.
        File dir = new File(Environment.getExternalStorageDirectory(), "curriculum");
        dir.mkdirs();
        File pdf = new File(dir, "Ana_cv.pdf");
        assertTrue(pdf.createNewFile());

        ListarCurriculumGeradosAcitivity activity = Robolectric.setupActivity(ListarCurriculumGeradosAcitivity.class);
        // The list is found by walking the decor view and taking the first ListView.
        ListView list = findAll(activity.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals(Uri.fromFile(pdf), intent.getData());
    }

    @Test
    public void contactSendsEmailToSupport() {
        Activity activity = Robolectric.setupActivity(ContatoSugestacaoActivity.class);
        // No tap is needed: setup already started the email intent and the activity is finishing,
        // so the screen only hands off to a mail app.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertArrayEquals(new String[] { Config.EMAIL_SUPORTE }, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains(Config.VERSION_NUMBER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStorePage() {
        Activity activity = Robolectric.setupActivity(AvaliarActivity.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(Config.PLAYSTORE_VERSAO_BASIC), intent.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionsOpenBothEditionPages() {
        Activity activity = Robolectric.setupActivity(ComprarActivity.class);
        // Exactly two buttons sit under content; each click is checked on its own, so the two
        // store pages can come in either order.
        List<Button> buttons = findAll(activity.findViewById(android.R.id.content), Button.class);
        assertEquals(2, buttons.size());
        List<Uri> abertas = new ArrayList<Uri>();
        for (Button button : buttons) {
            button.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            abertas.add(intent.getData());
        }
        assertTrue(abertas.contains(Uri.parse(Config.PLAYSTORE_VERSAO_PREMIUM)));
        assertTrue(abertas.contains(Uri.parse(Config.PLAYSTORE_VERSAO_ULTIMATE)));
    }

    @Test
    public void aboutShowsVersion() {
        Activity activity = Robolectric.setupActivity(SobreActivity.class);
        boolean found = false;
        for (TextView text : findAll(activity.findViewById(android.R.id.content), TextView.class)) {
            // Any one text view holding the version number is enough; |= keeps found true once it
            // is set.
            found |= text.getText().toString().contains(Config.VERSION_NUMBER);
        }
        assertTrue(found);
    }

    /**
     * Depth-first, with each parent before its children and root itself included; a leaf that does
     * not match gives an empty list.
     */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
