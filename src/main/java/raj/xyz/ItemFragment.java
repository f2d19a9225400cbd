package raj.xyz;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the messages that MainActivity last read into ApplicationContext.smsList, one row each.
 */
public class ItemFragment extends ListFragment {
    public static final String TAG = "ItemFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, ApplicationContext.smsList));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((OnListFragmentInteractionListener) getActivity()).onListFragmentInteraction(position);
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(int item);
    }
}
