/*
 * Robolectric tests of the first launch. They cover the launcher skipping ahead when the expansion
 * file is present and the download screen driving its DownloadService and opening the wifi
 * settings. They also check that a language chosen in the settings reaches the main screen once it
 * restarts.
 */
package ru.britedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void launcherWithTheExpansionFileOpensTheMainScreen() throws Exception {
        // The file must be in place before the build, since FirstActivity checks for it in
        // onCreate.
        Store.deliverExpansionFile();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // finish() in onCreate marks the activity finishing before the download layout is ever
        // set.
        assertTrue(first.isFinishing());
        assertEquals(MainActivity.class.getName(), Store.started(first).getComponent().getClassName());
    }

    @Test
    public void downloadScreenDrivesTheDownloadService() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        // The panel is replaced after setup so that only calls made by the clicks are recorded.
        first.panel = new DownloadService() {
            @Override public void setState(int flags) { calls.append("state ").append(flags).append(", "); }
            @Override public void open() { calls.append("open, "); }
            @Override public void close() { calls.append("close, "); }
        };
        Button toggle = (Button) first.findViewById(R.id.toggle);
        // setPanelOpen(false) in onCreate leaves the button reading Pause, and each toggle click
        // flips it.
        assertEquals("Pause", toggle.getText().toString());
        toggle.performClick();
        assertEquals("Resume", toggle.getText().toString());
        toggle.performClick();
        assertEquals("Pause", toggle.getText().toString());

        first.findViewById(R.id.resumeOverMobile).performClick();
        // The whole order of calls from both toggle clicks and the mobile-data click is checked at
        // once, so any extra, missing or reordered call fails.
        assertEquals("open, close, state 1, close, ", calls.toString());
        // The message view must be gone after resuming over mobile data.
        assertEquals(View.GONE, first.messageView.getVisibility());

        first.findViewById(R.id.wifiSettings).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Store.started(first).getAction());
        // The currency page fragment must also have built its view on the download screen.
        assertNotNull(first.getSupportFragmentManager().findFragmentById(R.id.currencyPage).getView());
    }

    @Test
    public void russianChosenInSettingsShowsOnTheMainScreen() throws Exception {
        Store.deliverExpansionFile();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.settings);
        Intent intent = Store.started(controller.get());
        // MainActivity is paused and stopped as when the settings screen covers it.
        controller.pause().stop();

        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
        PreferenceFragment settings = (PreferenceFragment) options.getFragmentManager().findFragmentById(R.id.frame);
        ((ListPreference) settings.findPreference("pref_language")).setValue("ru");
        options.findViewById(R.id.frame).performClick();
        // flag shows that the frame click reached FlagSetClickListener.
        assertTrue(options.flag);
        Store.pressToolbarBack(options);
        assertTrue(options.isFinishing());

        // Restarting runs onRestart, which finds "ru" differs from the starting "en" and posts the
        // rebuild; idling lets it run.
        controller.restart().start().resume();
        Store.idle();
        MainActivity main = controller.get();
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation);
        // The drawer title and the knife list must now read in Russian.
        assertEquals("Ножи", navigation.getMenu().findItem(R.id.knifes).getTitle().toString());
        navigation.getMenu().performIdentifierAction(R.id.knifes, 0);
        Store.idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv);
        assertEquals("Нож Боуи", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
    }
}
