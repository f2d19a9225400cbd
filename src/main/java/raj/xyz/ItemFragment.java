/*
 * Each fragment captures the shared message list and the toolbar title once, at creation, so every
 * fragment on the back stack keeps its own pair. onResume writes both back, so returning with Back
 * restores them. Row taps go to the host activity, which must implement
 * OnListFragmentInteractionListener or the cast throws ClassCastException.
 */
package raj.xyz;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the messages that MainActivity last read into ApplicationContext.smsList, one row each.
 * When it shows again (Back), it puts its list and toolbar title back.
 */
public class ItemFragment extends ListFragment {
    public static final String TAG = "ItemFragment";
    private ArrayList<String> messages;
    private CharSequence title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = ApplicationContext.smsList;
        title = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle();
        setListAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, messages));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writing the list back matters because Main2Activity picks its message from
        // ApplicationContext.smsList by position, so the list must be the one this fragment shows.
        ApplicationContext.smsList = messages;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((OnListFragmentInteractionListener) getActivity()).onListFragmentInteraction(position);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(int position);
    }
}
