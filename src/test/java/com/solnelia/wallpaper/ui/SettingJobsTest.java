/*
 * Checks the settings page rows, the feedback form, the about screen and the web view through
 * Robolectric on a fixed screen size. row() searches a view tree for the clickable row around a
 * text, and toast() reads the latest toast's text whether it was set as text or held in a view of
 * its own. type() fills the feedback form and submit() sends it from a fresh screen, so each
 * submission in a test starts from its own FeedbackActivity while the server state shows what
 * reached it.
 */
package com.solnelia.wallpaper.ui;

import static com.Blingwallpaper.hd.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.Blingwallpaper.hd.R;
import com.Blingwallpaper.hd.TestServer;
import com.google.gson.JsonArray;
import com.solnelia.base.ui.WebViewActivity;
import com.solnelia.wallpaper.databinding.ActivityFeedbackBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The settings rows, the feedback form, the about screen and the web view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingJobsTest {

    /** The clickable row around the shown text. */
    static View row(View view, String text) {
        // Only an exact match of the whole text counts; the found view is then climbed until an
        // ancestor that handles clicks.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        // Depth-first over children in order; the first match found wins, and the search returns
        // null when nothing below matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void settingRowsOpenWhatTheySay() throws Exception {
        MainActivity activity = MainJobsTest.startMain();
        activity.findViewById(R.id.setting_layout).performClick();
        settle(5);
        // The settings page is the third fragment, the one the setting tab just selected.
        View page = activity.fragments.get(2).getView();
        // Each row: the text resource, the activity it must start, and the download style it must
        // open on, or null.
        Object[][] rows = {{R.string.feedback, FeedbackActivity.class, null},
                {R.string.my_favorites, FavoritesActivity.class, null},
                {R.string.about_us, AboutUsActivity.class, null},
                {R.string.downloaded_wallpapers, DownloadActivity.class, 2},
                {R.string.downloaded_animations, DownloadActivity.class, 1},
                {R.string.privacy, WebViewActivity.class, null}};
        for (Object[] r : rows) {
            row(page, activity.getString((Integer) r[0])).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), intent.getComponent().getClassName());
            if (r[2] != null) {
                // the download screen opens on the tab of that style
                DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
                // The tab index is the style minus one: style 2 opens tab 1 and style 1 opens tab
                // 0.
                assertEquals((int) r[2] - 1, ((ViewPager2) download.findViewById(R.id.vp)).getCurrentItem());
            }
            if (r[1] == WebViewActivity.class) assertTrue(intent.getStringExtra("url").endsWith("/PrivacyPolicy.html"));
        }
    }

    /** The text of the latest toast (utilcodex's ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast at all this returns null; with a plain text toast it returns that text.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        // Otherwise the text is read from the message view inside the toast's own view.
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static ActivityFeedbackBindingImpl type(FeedbackActivity activity, String content, String email) throws Exception {
        ActivityFeedbackBindingImpl binding = (ActivityFeedbackBindingImpl) activity.binding;
        binding.inputField.setText(content);
        binding.emailView.setText(email);
        // One settle step so whatever the form posts on a text change has run before the caller
        // reads it.
        settle(1);
        return binding;
    }

    @Test
    public void feedbackCountsCharactersAndEnablesSubmit() throws Exception {
        TestServer.get();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int red = ContextCompat.getColor(activity, R.color.colorFF4D4D);
        // Lengths at both edges of the 1 to 500 range: 0 and 501 disable submit, 1 and 500 enable
        // it.
        Object[][] cases = {{0, false}, {1, true}, {500, true}, {501, false}};
        for (Object[] c : cases) {
            int length = (Integer) c[0];
            ActivityFeedbackBindingImpl binding = type(activity, "x".repeat(length), "");
            assertEquals(length + "/500", binding.titleView.getText().toString());
            // The counter turns red only above 500, never at 500 itself.
            assertEquals(length > 500, binding.titleView.getCurrentTextColor() == red);
            assertEquals(c[1], binding.submitButton.isEnabled());
        }
    }

    /** Submits on a new feedback screen (the button takes one click a second). */
    static FeedbackActivity submit(String content, String email) throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, content, email).submitButton.performClick();
        settle(20);
        return activity;
    }

    @Test
    public void feedbackReachesTheServerOrSaysWhy() throws Exception {
        ApiServer server = TestServer.get();
        // The count before submitting, so the checks below compare against this test's own
        // additions.
        int stored = server.state().getAsJsonArray("feedback").size();
        FeedbackActivity activity = submit("The colours are lovely", "not-an-address");
        // A malformed email is refused on the device with a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.submit_fail_email), toast());
        assertFalse(activity.isFinishing());

        activity = submit("The colours are lovely", "reader@example.com");
        JsonArray feedback = server.state().getAsJsonArray("feedback");
        assertEquals(stored + 1, feedback.size());
        // The new entry is appended at the old size, holding the content as typed.
        assertEquals("The colours are lovely", feedback.get(stored).getAsJsonObject().get("content").getAsString());
        assertEquals(activity.getString(R.string.submit_success), toast());
        assertTrue(activity.isFinishing());

        // blank content passes the form but the server refuses it
        activity = submit("   ", "");
        // The server's list did not grow, so the blank text was sent and refused there.
        assertEquals(stored + 1, server.state().getAsJsonArray("feedback").size());
        assertEquals(activity.getString(R.string.submit_fail), toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheWebViewItsPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

        Intent intent = new Intent().putExtra("url", "http://docs.example/PrivacyPolicy.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The web view loads the url extra exactly as given.
        assertEquals("http://docs.example/PrivacyPolicy.html",
                shadowOf(web.binding.webView).getLastLoadedUrl());
    }
}
