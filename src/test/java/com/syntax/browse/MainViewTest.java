/*
 * Checks the launcher screen: its English labels and first-run prompts, the end-side drawer and
 * the screens its entries open, the back button's return home and double-press exit, and a
 * language switch made from SettingsView while a category is shown. Only entry 3 is seeded, which
 * is enough for the category pages to load.
 */
package com.syntax.browse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.syntax.browse.Views.AboutView;
import com.syntax.browse.Views.MainCompanies;
import com.syntax.browse.Views.MainFragment;
import com.syntax.browse.Views.MainView;
import com.syntax.browse.Views.SettingsView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.syntax.browse.TestData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen, its drawer, the language and the back button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainView activity;

    @Before
    public void setUp() throws Exception {
        TestData.write(folder, "{'companies': {'3': {'name': 'Shop'}}}");
        activity = Robolectric.buildActivity(MainView.class).setup().get();
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * The drawer slides only as it is drawn.
     */
    void slide() {
        // Drawing the decor view drives the drawer's slide; twenty frames 50 ms apart give it one
        // second to settle.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void launchLabelsTilesAndPromptsOnFirstRunOnly() {
        assertEquals("Acme Studio", text(R.id.browse_text));
        assertEquals("Companies & Shops", text(R.id.company_text));
        assertEquals("Hospitals & Clinics", text(R.id.medical_text));
        assertEquals("Browse Media&Design", text(R.id.drawer_browse));
        // The battery prompt, then the overlay prompt.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        // The title checked is the Arabic one of the latest dialog, the overlay prompt.
        assertEquals("قبول عرض الاشعارات", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
        // This flag, kept in the BROWSE preferences file, marks the prompts as done; the language
        // lives in a separate file, browse.
        assertTrue(activity.getSharedPreferences("BROWSE", Context.MODE_PRIVATE).getBoolean("login_draw_data_data", false));

        Robolectric.buildActivity(MainView.class).setup();
        // The shown-dialog list keeps its two entries from the first launch, so a count that is
        // still 2 means the second launch prompted nothing.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The menu button opens the drawer from the END side.
        activity.findViewById(R.id.menu).performClick();
        slide();
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        int[] entries = {R.id.drawer_browse, R.id.drawer_companies, R.id.drawer_medical,
                R.id.drawer_browse_magazine, R.id.drawer_medical_magazine};
        // Drawer entry i must open MainCompanies with mainTypes[i] as its main_type argument; for
        // example, drawer_companies gives companies.
        String[] mainTypes = {"browses", "companies", "medicals", "browse_magazines", "medical_magazines"};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            idle();
            assertTrue(shown() instanceof MainCompanies);
            assertEquals(mainTypes[i], shown().getArguments().getString("main_type"));
        }
        slide();
        // Picking an entry also closes the drawer, which finishes sliding only as it is drawn.
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        activity.findViewById(R.id.like_container).performClick();
        Intent like = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("https://www.facebook.com/examplepage/", like.getDataString());

        activity.findViewById(R.id.info).performClick();
        assertEquals(AboutView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting).performClick();
        assertEquals(SettingsView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsHomeThenASecondPressWithinTwoSecondsExits() {
        activity.findViewById(R.id.companies).performClick();
        idle();
        // The first press from a category only goes back home, yet it already shows the exit
        // toast.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        assertEquals("إضغط مرة أخري للخروج", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting two seconds lets the exit window lapse, so the next press counts as a first
        // press again and does not exit.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A press right after that one falls within the window and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageChangesFromACategoryPage() {
        activity.findViewById(R.id.companies).performClick();
        idle();
        SettingsView settings = Robolectric.buildActivity(SettingsView.class).setup().get();
        // Storing arabic relabels the drawer of the MainView behind it at once, as the next
        // asserts check.
        settings.findViewById(R.id.arabic).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("arabic", activity.getSharedPreferences("browse", Context.MODE_PRIVATE).getString("language", null));
        assertEquals("بيراوز للدعاية و الإعلان", text(R.id.drawer_browse));
        assertEquals("تم تغيير لغة التطبيق للغة العربية", ShadowToast.getTextOfLatestToast());

        // browse_text lives on the home page, so it is checked only after back returns there, now
        // in Arabic.
        activity.onBackPressed();
        idle();
        assertEquals("استوديو أكمي", text(R.id.browse_text));
    }
}
