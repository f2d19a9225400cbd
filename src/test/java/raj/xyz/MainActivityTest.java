/*
 * Robolectric tests drive MainActivity through its drawer, toolbar menu, Back and interstitial ad.
 * They check the title, the list of the ItemFragment in R.id.frame and the shared
 * ApplicationContext.smsList. select performs a drawer action and then runs the looper. shown
 * reads the visible adapter. fileOf rebuilds raw file text from parsed messages, and raw reads a
 * resource whole, so comparing the two checks the parsing as well as the choice of file.
 */
package raj.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * activity and starts with an empty back stack.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    private final NavigationView navigation = activity.findViewById(R.id.nav_view);
    private final FragmentManager fragments = activity.getSupportFragmentManager();

    @Test
    public void startShowsTitleToggleAndDefaultMessages() {
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(raw(R.raw.hny), fileOf(shown()));
        assertEquals(0, fragments.getBackStackEntryCount());
    }

    @Test
    public void eachDrawerItemShowsItsFile() {
        // Each pair holds a drawer item id and the raw file that item must load.
        int[][] items = {{R.id.aa, R.raw.rajputstatus}, {R.id.bb, R.raw.whatsapplovestatus},
                {R.id.cc, R.raw.rajputshayeri}, {R.id.dd, R.raw.goodmorning}, {R.id.ee, R.raw.night},
                {R.id.ff, R.raw.prem}, {R.id.gg, R.raw.friend}, {R.id.hh, R.raw.birthday},
                {R.id.ii, R.raw.funnysms}, {R.id.jj, R.raw.parents}, {R.id.kk, R.raw.missingyou}};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            select(items[i][0]);
            assertEquals(navigation.getMenu().findItem(items[i][0]).getTitle(),
                    activity.getSupportActionBar().getTitle());
            assertEquals(raw(items[i][1]), fileOf(shown()));
            assertSame(fragments.findFragmentById(R.id.frame), fragments.findFragmentByTag(ItemFragment.TAG));
            // Every selection adds one back-stack entry: after the first item the count is 1, and
            // after the eleventh it is 11.
            assertEquals(i + 1, fragments.getBackStackEntryCount());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void rowTapOpensThatMessage() {
        List<String> messages = shown();
        ((ItemFragment) fragments.findFragmentById(R.id.frame)).getListView().performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        Main2Activity second = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertEquals(messages.get(1), ((TextView) second.findViewById(R.id.message)).getText().toString());
        // No drawer item was chosen, so ApplicationContext.title still holds the app name when
        // Main2Activity reads it.
        assertEquals(activity.getString(R.string.app_name), second.getSupportActionBar().getTitle());
    }

    @Test
    public void shareSendsWelcome() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("welcome", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDrawerThenReturnsToPreviousListThenLeaves() {
        // With aa then bb selected, the back stack holds 2 entries. One Back pops bb, and the aa
        // fragment's onResume puts back its title and list.
        select(R.id.aa);
        select(R.id.bb);
        activity.onBackPressed();
        idle();
        assertEquals(navigation.getMenu().findItem(R.id.aa).getTitle(), activity.getSupportActionBar().getTitle());
        assertEquals(shown(), ApplicationContext.smsList);
        assertEquals(raw(R.raw.rajputstatus), fileOf(ApplicationContext.smsList));
        select(R.id.bb);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back only closes it, so the count stays 2.
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, fragments.getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        // Two pops reach the start fragment. It carries no ItemFragment.TAG, so the tag lookup
        // gives null, and only the next Back finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals(raw(R.raw.hny), fileOf(shown()));
        assertEquals(raw(R.raw.hny), fileOf(ApplicationContext.smsList));
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNull(fragments.findFragmentByTag(ItemFragment.TAG));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsWhenLoadedAndNextIsRequestedOnClose() {
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // setup has already run the looper, so the load posted at start has completed.
        assertTrue(ad.isLoaded());
        // No idle here, so the stub's posted load cannot complete before the assertions. show
        // clears loaded, and onAdClosed must request the next load for isLoading to be true.
        navigation.getMenu().performIdentifierAction(R.id.cc, 0);
        assertFalse(ad.isLoaded());
        assertTrue(ad.isLoading());
        // While the ad is still loading, a second selection leaves it loading and shows nothing.
        navigation.getMenu().performIdentifierAction(R.id.dd, 0);
        assertTrue(ad.isLoading());
        idle();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void readTextFileSplitsOnSeparatorLines() {
        // Each message starts with a newline, two adjacent separators give an empty message, and
        // text after the last separator is dropped: this input gives "\na\nb" and "".
        read("a\nb\n@@@\n@@@\nafter the last separator");
        assertEquals(Arrays.asList("\na\nb", ""), ApplicationContext.smsList);
        read("");
        assertTrue(ApplicationContext.smsList.isEmpty());
    }

    @Test
    public void unmatchedDrawerIdOnlyClosesDrawer() {
        List<String> before = ApplicationContext.smsList;
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // action_settings is not a drawer item, so the handler only closes the drawer.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.action_settings));
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // assertSame proves the list reference itself was left untouched, not merely an equal
        // list.
        assertSame(before, ApplicationContext.smsList);
        assertEquals(0, fragments.getBackStackEntryCount());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    private void select(int id) {
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Runs what is posted; Robolectric draws no frames, so the drawer's slide is ended here. */
    private void idle() {
        // Moves the clock a second ahead so delayed posts run and the drawer's settle time has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        // Runs anything that computeScroll posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        // Reads whichever fragment currently fills R.id.frame, so after a Back it reflects the
        // restored fragment.
        ListAdapter adapter = ((ItemFragment) fragments.findFragmentById(R.id.frame)).getListAdapter();
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            messages.add((String) adapter.getItem(i));
        }
        return messages;
    }

    /** The raw file's text that readTextFile turns into these messages. */
    private static String fileOf(List<String> messages) {
        StringBuilder text = new StringBuilder();
        for (String message : messages) {
            // Drops the newline that readTextFile puts at the start of each message: "\na\nb"
            // becomes "a\nb\n@@@\n", so raw files must end with a separator line to match.
            text.append(message.substring(1)).append("\n@@@\n");
        }
        return text.toString();
    }

    private String raw(int id) {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // stream; an empty resource would make next() throw NoSuchElementException.
        return new Scanner(activity.getResources().openRawResource(id), "UTF-8").useDelimiter("\\A").next();
    }

    private void read(String text) {
        // The declared parameter type must be InputStream for the reflective lookup of
        // readTextFile to match.
        ReflectionHelpers.callInstanceMethod(activity, "readTextFile",
                ClassParameter.from(InputStream.class, new ByteArrayInputStream(text.getBytes())));
    }
}
