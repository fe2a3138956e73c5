/*
 * Walks the browsing path end to end against a small seeded data set: a home tile opens the entry
 * list, an entry opens its works, a work opens WorksFocusDetails with all its extras, and a
 * picture opens full screen. It also checks the ads carousel, a category left before its data
 * arrives, an entry with no works, and that the carousel timer stops. Most steps call idle so the
 * queued database and picture callbacks run before the asserts.
 */
package com.syntax.browse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syntax.browse.Views.AppController;
import com.syntax.browse.Views.CompaniesWorks;
import com.syntax.browse.Views.ImageView;
import com.syntax.browse.Views.MainCompanies;
import com.syntax.browse.Views.MainView;
import com.syntax.browse.Views.WorksFocusDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.syntax.browse.TestData.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads, a category, an entry, a work and a picture, each opened from the last.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainView activity;

    @Before
    public void setUp() throws Exception {
        // Two ads point at works 7 and 8 of entry 3; entry 5 has no works. The listed paths are
        // entry 3's logo (main_type/id/id.jpg) and the two pictures of work 7
        // (type/company_id/id/n.jpg), matching its count of 2.
        TestData.write(folder, "{'ads': {'7': {'company_id': '3', 'type': 'company', 'main_type': 'companies'},"
                        + " '8': {'company_id': '3', 'type': 'company', 'main_type': 'companies'}},"
                        + " 'companies': {'3': {'name': 'Shop', 'text': 'Open late', 'url': 'https://shop.example', 'count': 2},"
                        + " '5': {'name': 'Empty', 'text': 'Nothing yet'}},"
                        + " 'company': {'3': {'7': {'text': 'Sale', 'date': '2026-12-01', 'count': 2},"
                        + " '8': {'text': 'New stock', 'date': '2026-12-02', 'count': 1}}}}",
                "companies/3/3.jpg", "company/3/7/1.jpg", "company/3/7/2.jpg");
        activity = Robolectric.buildActivity(MainView.class).setup().get();
        idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    RecyclerView list() {
        return shown().getView().findViewById(R.id.recycler);
    }

    Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the companies tile, then the row at index.
     */
    void openEntry(int index) {
        activity.findViewById(R.id.companies).performClick();
        idle();
        list().getChildAt(index).performClick();
        idle();
    }

    @Test
    public void tileListsTheEntriesAndARowOpensItsWorks() {
        activity.findViewById(R.id.companies).performClick();
        idle();
        assertTrue(shown() instanceof MainCompanies);
        assertEquals("Companies & Shops", ((TextView) shown().getView().findViewById(R.id.title)).getText().toString());
        // Both entries bind as rows, Shop then Empty, and each bind closes the dialog, so it is
        // shut here.
        assertEquals(2, list().getChildCount());
        assertEquals("Shop", ((TextView) list().getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertFalse(AppController.dialog.isShowing());

        list().getChildAt(0).performClick();
        idle();
        assertTrue(shown() instanceof CompaniesWorks);
        assertEquals("Open late", ((TextView) shown().getView().findViewById(R.id.desc)).getText().toString());
        // Works 7 and 8 of entry 3.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Sale", ((TextView) list().getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertFalse(AppController.dialog.isShowing());

        list().getChildAt(0).performClick();
        Intent work = started();
        Bundle extras = work.getExtras();
        assertEquals(WorksFocusDetails.class.getName(), work.getComponent().getClassName());
        assertEquals("7", extras.getString("id"));
        // Each extra traces back to the data: id and text come from work 7, while company_name,
        // company_desc and url come from entry 3's name, text and url.
        assertEquals(2, extras.getInt("count"));
        assertEquals("Sale", extras.getString("text"));
        assertEquals("2026-12-01", extras.getString("date"));
        assertEquals("company", extras.getString("type"));
        assertEquals("companies", extras.getString("main_type"));
        assertEquals("3", extras.getString("company_id"));
        assertEquals("Shop", extras.getString("company_name"));
        assertEquals("Open late", extras.getString("company_desc"));
        assertEquals("https://shop.example", extras.getString("url"));
    }

    @Test
    public void aCategoryLeftBeforeItLoadsIsNotFilled() {
        activity.findViewById(R.id.companies).performClick();
        // Runs the fragment swap but not the data callbacks, so the list exists with no adapter
        // yet.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView left = list();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The data arrives only now, after the fragment has been left, and the old list must stay
        // without an adapter.
        idle();
        assertNull(left.getAdapter());
    }

    @Test
    public void anEntryWithNoWorksClosesTheDialog() {
        // Row 1 is entry 5, which has no works, so no row binds and the adapters' binds cannot be
        // what shuts the dialog.
        openEntry(1);
        assertEquals(0, list().getChildCount());
        assertFalse(AppController.dialog.isShowing());
    }

    @Test
    public void detailsShowThePicturesAndOneOpensFullScreen() {
        openEntry(0);
        list().getChildAt(0).performClick();
        // The details activity is built from the very intent the row started, so it sees the
        // extras AllBrowseWorksAdapter.open packed.
        WorksFocusDetails details = Robolectric.buildActivity(WorksFocusDetails.class, started()).setup().get();
        idle();
        assertEquals("Shop", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("Sale", ((TextView) details.findViewById(R.id.text)).getText().toString());
        RecyclerView pictures = details.findViewById(R.id.recycler);
        // Work 7 has count 2, so there are two picture rows.
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertFalse(AppController.dialog.isShowing());

        details.findViewById(R.id.url).performClick();
        assertEquals("https://shop.example", shadowOf(details).getNextStartedActivity().getDataString());

        pictures.getChildAt(0).performClick();
        Intent picture = started();
        // Row 0 shows picture position + 1, giving company/3/7/1.jpg.
        assertEquals("company/3/7/1.jpg", picture.getStringExtra("url"));
        Robolectric.buildActivity(ImageView.class, picture).setup();
        idle();
        assertFalse(AppController.dialog.isShowing());

        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
        // Back finishes the details screen with a left slide-in.
        assertEquals(R.anim.slide_in_left, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void adsScrollAndATapOpensThePost() {
        RecyclerView ads = activity.findViewById(R.id.recycler);
        assertEquals(2, ads.getAdapter().getItemCount());
        // The image view stays hidden when there are ads.
        assertFalse(activity.findViewById(R.id.image).isShown());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds the carousel has moved one step, from ad 7 to ad 8.
        assertEquals(1, ((LinearLayoutManager) ads.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // Child 0 is now the first attached view, which holds ad 8, so the post opened is 8, with
        // its one picture and entry 3's name and url.
        ads.getChildAt(0).performClick();
        idle();
        Intent post = started();
        assertEquals(WorksFocusDetails.class.getName(), post.getComponent().getClassName());
        assertEquals("8", post.getStringExtra("id"));
        assertEquals("New stock", post.getStringExtra("text"));
        assertEquals(1, post.getIntExtra("count", 0));
        assertEquals("Shop", post.getStringExtra("company_name"));
        assertEquals("https://shop.example", post.getStringExtra("url"));
    }

    @Test
    public void adsStopScrollingOnceHomeIsLeftOrRecreated() {
        activity.findViewById(R.id.companies).performClick();
        idle();
        // A second, recreated MainView is also left for a category, so neither home may keep a
        // carousel task queued.
        MainView recreated = Robolectric.buildActivity(MainView.class).setup().recreate().get();
        idle();
        recreated.findViewById(R.id.companies).performClick();
        idle();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // ZERO means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(activity.getMainLooper()).getNextScheduledTaskTime());
    }
}
