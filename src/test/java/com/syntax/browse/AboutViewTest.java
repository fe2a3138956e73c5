/*
 * Checks that each About row starts the expected intent. Robolectric's shadows capture the next
 * started activity and fake the installed packages and intent resolvers.
 */
package com.syntax.browse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.syntax.browse.Views.AboutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The About rows start their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

    /**
     * Built as a field, so each test method gets a fresh, fully set-up activity, since JUnit makes
     * a new instance per test.
     */
    AboutView activity = Robolectric.buildActivity(AboutView.class).setup().get();

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void facebookOpensThePageInTheAppWhenItIsInstalled() {
        Intent web = click(R.id.facebook_container);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/AcmeStudioPage/", web.getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the Facebook app's package is installed, the same row wraps the page in the app's
        // own scheme instead of the web link.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/AcmeStudioPage/", click(R.id.facebook_container).getDataString());
    }

    @Test
    public void emailStartsOnlyWhenAnAppCanTakeIt() {
        // With no app resolving a mailto SENDTO intent, the row starts nothing.
        assertNull(click(R.id.email_container));

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        Intent email = click(R.id.email_container);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("contact@acme-studio.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void callDials() {
        Intent call = click(R.id.call_container);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals("tel:01000000000", call.getDataString());
    }
}
