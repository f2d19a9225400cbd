/*
 * Shows categories of text messages in a navigation drawer, loads the chosen category's raw text
 * file into the shared ApplicationContext.smsList and swaps a new ItemFragment into R.id.frame.
 * Launch loads R.raw.hny, records the toolbar title and shows the first fragment. Each drawer
 * selection tries to show an interstitial ad, sets the toolbar title, reloads the list from
 * another file and commits a replacement on the back stack. A tapped list row stores its position
 * in ApplicationContext.pos and opens Main2Activity. The list is reloaded before each fragment is
 * committed, since all categories share the one static list.
 */
package raj.xyz;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ItemFragment.OnListFragmentInteractionListener {
    /**
     * Banner ad view from the layout; it gets a single request in onCreate and is not touched
     * afterwards.
     */
    private AdView mAdView;
    /**
     * Interstitial ad reused for the whole activity; it is loaded in onCreate, shown on drawer
     * selections and loaded again after each close.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Order matters here: the toolbar becomes the action bar before the drawer toggle and the
     * title read use it, and the message list is filled before the first fragment is committed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Mobile Ads SDK is initialized with the app ID before the banner or the interstitial
        // makes a request.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");


        // Obtain the mAdView view
        mAdView = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the mAdView in the background.
        mAdView.loadAd(adRequest);

        //InterstitialAd
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Once the user dismisses an interstitial a new one starts loading at once, so the next
        // drawer selection usually finds one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // First interstitial load, so an ad can be ready before the user opens the drawer.
        requestNewInterstitial();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; registering it as the
        // drawer listener keeps the icon in step as the drawer opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer taps come back to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        //Default menu item
        InputStream msg = getResources().openRawResource(R.raw.hny);
        // Launch content comes from R.raw.hny; readTextFile replaces the shared list with its
        // messages.
        readTextFile(msg);
        // Keeps the launch title in the shared field; the drawer handlers change the visible title
        // but not this field.
        ApplicationContext.title = getSupportActionBar().getTitle();
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
        newFragment = new ItemFragment();
        if (newFragment != null) {
            // This first transaction has no tag and no back stack entry, so Back on the launch
            // screen reaches super.onBackPressed with nothing to pop.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, newFragment);
            transaction.commit();
        }
    }

    /**
     * Starts a load only when none is in progress and no loaded ad is waiting, so repeated calls
     * never stack requests or throw away a ready ad.
     */
    private void requestNewInterstitial() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad if one is ready; otherwise it only starts a load, so this selection goes
     * without an ad and a later one may get it.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    /**
     * Back first closes an open drawer, and only with the drawer shut pops the fragment back stack
     * or leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true makes the inflated options menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {
            // The action_settings item starts an ACTION_SEND intent carrying the plain text
            // welcome, so the system offers apps that accept plain text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "welcome");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return true;
        }
        // Any other item gets the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer id from aa to kk runs the same steps with its own raw file: try an interstitial,
     * set the toolbar title to the item's title, rebuild the shared list from that file and
     * replace R.id.frame with a new ItemFragment on the back stack. An id matching no branch
     * changes nothing but still closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.aa) {
            try {
                // The ad is tried first; when none is loaded a load is started and the branch
                // simply continues.
                showInterstitial();
            } catch (NullPointerException e) {
            }
            // The toolbar shows the drawer item's title, so the heading names the category whose
            // messages are now in the list.
            getSupportActionBar().setTitle(item.getTitle());
            InputStream msg = getResources().openRawResource(R.raw.rajputstatus);
            // The shared list is rebuilt before the fragment below is created, so the new
            // ItemFragment comes into being after the list holds this category's messages.
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Replacing rather than adding leaves one fragment in R.id.frame at a time; the
                // tag and the back stack entry share the name ItemFragment.TAG.
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                // Every selection pushes a back stack entry, so Back returns to the previous
                // fragment, which puts its own list and title back.
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.bb) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // Same flow as the aa branch; only the source file R.raw.whatsapplovestatus differs.
            InputStream msg = getResources().openRawResource(R.raw.whatsapplovestatus);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.cc) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            InputStream msg = getResources().openRawResource(R.raw.rajputshayeri);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.dd) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // Morning category: R.raw.goodmorning feeds the list the same way.
            InputStream msg = getResources().openRawResource(R.raw.goodmorning);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.ee) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            InputStream msg = getResources().openRawResource(R.raw.night);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.ff) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // Same steps, with R.raw.prem as the list source.
            InputStream msg = getResources().openRawResource(R.raw.prem);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.gg) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            InputStream msg = getResources().openRawResource(R.raw.friend);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }
        } else if (id == R.id.hh) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // Birthday messages come from R.raw.birthday; the fragment steps below match the other
            // branches.
            InputStream msg = getResources().openRawResource(R.raw.birthday);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }
        } else if (id == R.id.ii) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            InputStream msg = getResources().openRawResource(R.raw.funnysms);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }

        } else if (id == R.id.jj) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // R.raw.parents fills the shared list for this item.
            InputStream msg = getResources().openRawResource(R.raw.parents);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }
        } else if (id == R.id.kk) {
            try {
                showInterstitial();
            } catch (NullPointerException e) {
            }
            getSupportActionBar().setTitle(item.getTitle());
            // Last category, read from R.raw.missingyou; after this chain the drawer is closed for
            // every id.
            InputStream msg = getResources().openRawResource(R.raw.missingyou);
            readTextFile(msg);

            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(ItemFragment.TAG);
            newFragment = new ItemFragment();
            final String FRAG_TAG = ItemFragment.TAG;
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, newFragment, FRAG_TAG);
                transaction.addToBackStack(FRAG_TAG);
                transaction.commit();
            }
        }
        // Closes the drawer after any selection, including ids no branch handles, so the new list
        // is visible without a further tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to mark the tapped item as selected.
        return true;
    }

    /**
     * Callback from ItemFragment's listener interface: the row index goes into
     * ApplicationContext.pos, and the intent carries no extras, so the index travels only through
     * that shared field.
     */
    @Override
    public void onListFragmentInteraction(int position) {
        ApplicationContext.pos = position;
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
    }

    // Splits the text file into messages separated by "@@@" lines and stores them in the global list
    private void readTextFile(InputStream is) {
        // A new list replaces the old one rather than clearing it, so any reference to the
        // previous list keeps the previous category's messages.
        ApplicationContext.smsList = null;
        ApplicationContext.smsList = new ArrayList<>();
        // InputStreamReader without a charset decodes with the platform default.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr, 8192); //2nd arg is buffer size
        String singleMessage;  //String buffer to hold each line of file until separator is found
        String line;

        try {
            singleMessage = "";
            // Lines gather until an exact @@@ line, each added with a newline in front. Example:
            // lines Hi, there, @@@ give one entry \nHi\nthere that starts with a newline. Two @@@
            // lines in a row add an empty entry, and an empty file leaves the list empty.
            while ((line = br.readLine()) != null) {
                // equals needs an exact match, so a separator with leading or trailing spaces is
                // treated as message text.
                if (line.equals("@@@")) {
                    ApplicationContext.smsList.add(singleMessage);
                    //flush line buffer in which message for one sms was stored
                    singleMessage = "";
                } else {
                    //append rather than just store bcz multiple lines in one message may appear
                    singleMessage += "\n" + line;
                }
            }
            // Text after the last @@@ line stays in singleMessage and is only logged; it never
            // becomes a list entry.
            Log.e("MSG", singleMessage);
            // Logs the number of entries parsed.
            Log.e("MsgAl", "MsessageAL" + ApplicationContext.smsList.size());
            is.close();
            isr.close();
            br.close();
        } catch (IOException e) {
            // An IOException while reading lands here, leaving the list with the entries added
            // before it.
            e.printStackTrace();
        }
    }
}
