/*
 * Shows a titled, clickable list of database entities whose class name and ids arrive in the
 * fragment arguments. On creation, restoreFromBundle reads the title, class name and ids from
 * saved state or arguments, loads the matching entities, and sorts them when they are Comparable.
 * onCreateView then turns each entity into an ItemData row for the adapter. A click hands the
 * entity at that position to the hosting activity's Callbacks. The host is captured in onAttach
 * and swapped for a no-op in onDetach.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.view.adapter.ItemAdapter;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A fragment that displays a list of {@link Listable} entities within {@link ItemData} presentation.
 * The entities are loaded from the database by their class name and ids.
 */
public class ItemListFragment extends BaseFragment {

    private static final String ARG_TITLE = "ItemListFragment.TITLE";
    private static final String ARG_CLASS_NAME = "ItemListFragment.CLASS";
    private static final String ARG_IDS = "ItemListFragment.IDS";

    /**
     * Only the second newInstance overload sets this key, and only onCreate reads it, with 0 as
     * the default when it is absent.
     */
    private static final String ARG_CLIENT_ID = "ItemListFragment.CLIENT_ID";

    // Provided data
    private String title;
    private String className;
    /**
     * Together with className, this is the only list state written to the saved bundle; the
     * entities themselves are reloaded from the database on each restore.
     */
    private long[] idArray;

    /**
     * Null when no ids or class name were given, or when the class could not be found;
     * onCreateView then shows only the title.
     */
    private List<? extends Listable> entities;

    private Callbacks callbacks;
    /**
     * After onDetach, this replaces the host, so a click that arrives while detached does nothing
     * instead of reaching a stale activity.
     */
    private final Callbacks dummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(Listable item) {
            // Do nothing
        }
    };

    /**
     * Creates {@link ItemListFragment} instance for the entities of the given class with the given ids.
     *
     * @param title     to display
     * @return created instance
     */
    public static ItemListFragment newInstance(String title, String className, long[] idArray) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASS_NAME, className);
        args.putLongArray(ARG_IDS, idArray);
        fragment.setArguments(args);
        return fragment;
    }

    public static ItemListFragment newInstance(String title, String className, long[] idArray, long clientId) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLASS_NAME, className);
        args.putLongArray(ARG_IDS, idArray);
        args.putLong(ARG_CLIENT_ID,clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Activities containing this fragment must implement its callbacks.

        try {
            // Fails fast with a clearer message when the host activity does not implement
            // Callbacks.
            callbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ItemListFragment.Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state takes priority over arguments, so a recreated fragment keeps whatever
            // onSaveInstanceState wrote.
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
            // Runs only on the arguments path, so it logs on first creation and not when the
            // fragment is rebuilt from saved state.
            Hipaa.log(title, getArguments().getLong(ARG_CLIENT_ID,0));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list_backable, container, false);
        TextView headerText = (TextView) rootView.findViewById(R.id.common_title);
        StickyListHeadersListView list = (StickyListHeadersListView) rootView.findViewById(R.id.fragment_common_list_container);

        headerText.setText(title);

        if (entities != null) {
            // Rows are built in the same order as entities, so the click position below indexes
            // the matching entity directly.
            ItemData[] itemData = new ItemData[entities.size()];
            for (int i = 0; i < entities.size(); i++) {
                itemData[i] = entities.get(i).toListItem();
            }

            // Setup list
            ItemAdapter adapter = new ItemAdapter(getActivity(), itemData,true);
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Goes through the current callbacks field, which may be the no-op object if
                    // the fragment has been detached.
                    callbacks.onItemSelected(entities.get(position));
                }
            });
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_CLASS_NAME, className);
        outState.putLongArray(ARG_IDS, idArray);
    }

    private void restoreFromBundle(Bundle state) {
        // A missing title falls back to an empty string, so the header never receives null from
        // here.
        title = state.getString(ARG_TITLE, "");
        idArray = state.getLongArray(ARG_IDS);
        className = state.getString(ARG_CLASS_NAME);

        // With a null or empty id array, or no class name, nothing is loaded and entities keeps
        // its previous value.
        if(idArray != null && idArray.length > 0 && className != null) {
            try {
                // asSubclass throws ClassCastException if the named class does not implement
                // Listable; only ClassNotFoundException is caught below.
                entities = DBManager.loadList(Class.forName(className).asSubclass(Listable.class), idArray);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // If items implement Comparable - sort them.
            if (entities != null && !entities.isEmpty()) {
                // Only the first element is checked, and the raw cast sorts by natural order. For
                // example, ids {5, 2, 9} may load in any order and end up in compareTo order, not
                // in id-array order.
                if (entities.get(0) instanceof Comparable) {
                    Collections.sort((List) entities);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // Set before super.onDetach, so the reference to the departing activity is dropped as soon
        // as detaching starts.
        callbacks = dummyCallbacks;
        super.onDetach();
    }

    /**
     * A callback interface for interacting with Fragment
     */
    public interface Callbacks {

        /**
         * Implement this callback to perform logic when some item from the list was selected.
         */
        public void onItemSelected(Listable item);
    }
}
