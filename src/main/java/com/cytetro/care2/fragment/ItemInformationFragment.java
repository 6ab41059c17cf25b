/*
 * Shows a stored entity as a titled list with sticky headers. The factories put an entity id and a
 * class name, plus an optional header color or client id, into the arguments. restoreFromBundle
 * loads that class by name and reads the entity with DBManager.loadRaw. A HIPAA log entry is
 * written only on a fresh creation from arguments. onSaveInstanceState writes the id, class name
 * and color so the entity can be reloaded after recreation.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.view.adapter.ItemAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A fragment showing the details of a stored entity as a list of items.
 */
public class ItemInformationFragment extends Fragment {

    private static final String ARG_ID = "ItemInformationFragment.ID";
    private static final String ARG_CLASS_NAME = "ItemInformationFragment.CLASS_NAME";
    private static final String ARG_HEADER_UNDERLINE_COLOR = "ItemInformationFragment.ARG_HEADER_UNDERLINE_COLOR";
    private static final String ARG_CLIENT_ID = "ItemInformationFragment.CLIENT_ID";

    /**
     * Stays null when the id is 0, the class name is missing, or the class isn't found.
     */
    private Viewable entity;
    private int color;

    /**
     * Only the id and class name are stored; the entity itself is reloaded from the database in
     * onCreate.
     */
    public static ItemInformationFragment newInstance(Viewable entity) {
        ItemInformationFragment fragment = new ItemInformationFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, entity.getEntityId());
        args.putString(ARG_CLASS_NAME, entity.getClass().getName());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * entityDetails is used as a class name, so it must name a Viewable class that
     * DBManager.loadRaw can read.
     */
    public static ItemInformationFragment newInstance(String entityDetails, long id) {
        ItemInformationFragment fragment = new ItemInformationFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putString(ARG_CLASS_NAME, entityDetails);
        fragment.setArguments(args);

        return fragment;
    }

    public static ItemInformationFragment newInstance(String entityDetails, long id, @ColorInt int color) {
        ItemInformationFragment fragment = new ItemInformationFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putString(ARG_CLASS_NAME, entityDetails);
        args.putInt(ARG_HEADER_UNDERLINE_COLOR, color);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The client id is read only for the HIPAA log entry in onCreate.
     */
    public static ItemInformationFragment newInstance(Viewable entity,long clientId) {
        ItemInformationFragment fragment = new ItemInformationFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, entity.getEntityId());
        args.putString(ARG_CLASS_NAME, entity.getClass().getName());
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The HIPAA entry is written only when building from arguments, so restoring from saved
        // state doesn't log again.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());

            // Factories that don't store a client id make the log call fall back to 0.
            if (entity!=null && entity.getHipaaLogTitle()!=null) {
                // log the show of the greater information about this entity
                Hipaa.log(entity.getHipaaLogTitle(), getArguments().getLong(ARG_CLIENT_ID, 0));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_backable, container, false);
        TextView commonTitle = rootView.findViewById(R.id.common_title);
        StickyListHeadersListView stickyListContainer = rootView.findViewById(R.id.fragment_common_list_container);
        View headerUnderlineContainer = rootView.findViewById(R.id.fragment_common_header_underline);

        // Without an entity, the title and list stay empty, but the underline color is still
        // applied.
        if (entity != null) {
            commonTitle.setText(entity.getInfoTitle());
            ItemAdapter adapter = new ItemAdapter(getActivity(), entity.toItemDataArray(getContext()), false);
            stickyListContainer.setAdapter(adapter);
        }

        headerUnderlineContainer.setBackgroundColor(color);
        // Keeps the underline drawn above the list.
        headerUnderlineContainer.bringToFront();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys the arguments use, so restoreFromBundle can read either bundle; the
        // client id isn't saved.
        if (entity != null) {
            outState.putLong(ARG_ID, entity.getEntityId());
            outState.putString(ARG_CLASS_NAME, entity.getClass().getName());
        }

        outState.putInt(ARG_HEADER_UNDERLINE_COLOR, color);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After a restore, the entity is loaded again here, in addition to the load in onCreate.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
    }

    private void restoreFromBundle(Bundle bundle) {
        long id = bundle.getLong(ARG_ID);
        String className = bundle.getString(ARG_CLASS_NAME);
        color = bundle.getInt(ARG_HEADER_UNDERLINE_COLOR, android.R.color.transparent);

        // An id of 0, which getLong returns when the key is absent, counts as no entity, so for
        // example a bundle without ARG_ID skips the database load.
        if (id != 0 && className != null) {
            try {
                Class<?> clazz = Class.forName(className);
                // The loaded object is cast to Viewable; an unknown class name is printed and
                // leaves entity unchanged.
                entity = (Viewable) DBManager.loadRaw(clazz, id);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
