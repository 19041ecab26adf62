/*
 * Robolectric tests of the item page in ItemActivity. They check which sections a weapon skin, an
 * item with no collection or description, a sticker and a music kit show or drop, and the links
 * each section opens. They also cover the page surviving a stop and restart, previews playing one
 * at a time and released on back, the offline message, and the full-screen image. An absent
 * section is checked by findViewById returning null, so such sections must be removed from the
 * layout, not just hidden.
 */
package ru.britedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ItemPageTest {

    @Before
    public void deliver() throws Exception {
        Store.deliverExpansionFile();
    }

    /**
     * Shared by the tests here: builds the page for one id and idles so background loads such as
     * the image finish before the checks.
     */
    static ItemActivity openItem(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class).putExtra("id", id);
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        Store.idle();
        return activity;
    }

    private static String text(ItemActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weaponSkinShowsItsSectionsAndLinks() {
        ItemActivity activity = openItem(491);
        assertEquals("Firestorm", activity.getSupportActionBar().getTitle());
        // A non-null drawable means the picture loaded from the expansion file after idling.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        assertEquals("Covert", text(activity, R.id.rarity));
        assertEquals("AK-47", text(activity, R.id.weaponTitle));
        assertEquals("Alpha Case", text(activity, R.id.collectionTitle));
        assertEquals("Painted in layers of flame. Handle with care.", text(activity, R.id.descView));
        assertNotNull(activity.findViewById(R.id.stView));
        // A weapon skin has no music previews.
        assertNull(activity.findViewById(R.id.musicList));
        ViewGroup same = (ViewGroup) activity.findViewById(R.id.sameView);
        // The same-item row lists one other item, M4A1-S, which opens id 494 below.
        assertEquals(1, same.getChildCount());
        assertEquals("M4A1-S", ((TextView) same.getChildAt(0).findViewById(R.id.label)).getText().toString());

        activity.findViewById(R.id.weaponView).performClick();
        assertEquals("AK-47", Store.started(activity).getStringExtra("weapon"));
        activity.findViewById(R.id.collectionView).performClick();
        assertEquals("Alpha Case", Store.started(activity).getStringExtra("collection"));
        same.getChildAt(0).performClick();
        assertEquals(494, Store.started(activity).getIntExtra("id", 0));
        activity.findViewById(R.id.linkWebsite).performClick();
        // The website link joins the English weapon and item names with "_-_" under the "en" path.
        assertEquals("http://skin-catalog.example/en/skin/AK-47_-_Firestorm", Store.started(activity).getDataString());
        activity.findViewById(R.id.linkMarket).performClick();
        assertEquals("http://steamcommunity.com/market/search?appid=730&q=AK-47%20%7C%20Firestorm", Store.started(activity).getDataString());
    }

    @Test
    public void itemWithoutCollectionOrDescriptionHidesThem() {
        ItemActivity activity = openItem(485);
        // For item 485 the collection and description views, and the sections tied to them, are
        // gone entirely.
        assertNull(activity.findViewById(R.id.collectionView));
        assertNull(activity.findViewById(R.id.descView));
        assertNull(activity.findViewById(R.id.stView));
        assertNull(activity.findViewById(R.id.priceListST));
        assertNull(activity.findViewById(R.id.sameView));
    }

    @Test
    public void returningToAnItemKeepsItsPage() {
        // Pause, stop, restart and resume must leave the page as it was: no same-item row appears
        // and the title stays.
        ItemActivity weapon = openItemAndComeBack(485);
        assertNull(weapon.findViewById(R.id.sameView));
        assertEquals("Frost Bite", weapon.getSupportActionBar().getTitle());

        ViewGroup previews = (ViewGroup) openItemAndComeBack(512).findViewById(R.id.musicList);
        // After the restart the music kit still has six previews, not a second set added on top.
        assertEquals(6, previews.getChildCount());
    }

    private static ItemActivity openItemAndComeBack(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class).putExtra("id", id);
        ActivityController<ItemActivity> controller = Robolectric.buildActivity(ItemActivity.class, intent).setup();
        controller.pause().stop().restart().start().resume();
        Store.idle();
        return controller.get();
    }

    @Test
    public void stickerHidesWhatDoesNotApply() {
        ItemActivity activity = openItem(506);
        assertEquals("Classified", text(activity, R.id.rarity));
        // A sticker drops the item properties block as well as the sections a skin would have.
        assertNull(activity.findViewById(R.id.itemProps));
        assertNull(activity.findViewById(R.id.descView));
        assertNull(activity.findViewById(R.id.priceListST));
        assertNull(activity.findViewById(R.id.sameView));
        assertNull(activity.findViewById(R.id.musicList));
    }

    @Test
    public void musicKitPreviewsPlayOneAtATime() {
        String url = "http://skin-catalog.example/assets/music/night_drive_01/";
        for (String track : new String[] {"mainmenu", "roundmvpanthem_01"}) {
            // Each track is registered with a 1000 ms length and no preparation delay, so playback
            // can end within the two-second idle below.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + track + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ItemActivity activity = openItem(512);
        assertNull(activity.findViewById(R.id.weaponView));
        assertNotNull(activity.findViewById(R.id.stView));
        assertNull(activity.findViewById(R.id.priceListST));
        ViewGroup previews = (ViewGroup) activity.findViewById(R.id.musicList);
        assertEquals(6, previews.getChildCount());

        ImageView first = (ImageView) previews.getChildAt(0).findViewById(R.id.image);
        ImageView second = (ImageView) previews.getChildAt(1).findViewById(R.id.image);
        // Clicking a preview shows the stop icon on it.
        previews.getChildAt(0).performClick();
        assertEquals(R.drawable.ic_stop_black_36dp, shadowOf(first.getDrawable()).getCreatedFromResId());
        previews.getChildAt(1).performClick();
        // Starting the second preview resets the first to the play icon, so only one plays at a
        // time.
        assertEquals(R.drawable.ic_play_arrow_black_36dp, shadowOf(first.getDrawable()).getCreatedFromResId());
        // The tags mark which preview plays: 1 for the playing one, 0 for the others.
        assertEquals(0, first.getTag());
        assertEquals(1, second.getTag());
        ItemFragment fragment = (ItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        Store.idle();
        assertTrue(fragment.player.isPlaying());
        // Advancing the looper past the one-second track lets completion reset the second preview
        // to tag 0 and the play icon.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, second.getTag());
        assertEquals(R.drawable.ic_play_arrow_black_36dp, shadowOf(second.getDrawable()).getCreatedFromResId());

        previews.getChildAt(0).performClick();
        previews.getChildAt(0).performClick();
        // The second click stops the preview the first click started, leaving tag 0.
        assertEquals(0, first.getTag());

        Store.pressToolbarBack(activity);
        assertTrue(activity.isFinishing());
        // Back must release the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.player).getState());
    }

    @Test
    public void musicKitOfflineShowsAMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list holds a single message instead of previews.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ItemActivity activity = openItem(512);
        ViewGroup previews = (ViewGroup) activity.findViewById(R.id.musicList);
        assertEquals(1, previews.getChildCount());
        assertEquals("No connection: the previews need the internet.", ((TextView) previews.getChildAt(0)).getText().toString());
    }

    @Test
    public void imageOpensFullScreen() {
        ItemActivity activity = openItem(491);
        activity.findViewById(R.id.imageView).performClick();
        Intent intent = Store.started(activity);
        // The image click passes the same item id on to the full-screen screen.
        assertEquals(491, intent.getIntExtra("id", 0));
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        Store.idle();
        ImageView image = (ImageView) ((ViewGroup) fullscreen.findViewById(android.R.id.content)).getChildAt(0);
        // The width checks that the decoded bitmap from the expansion file is shown; this item's
        // image is 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
