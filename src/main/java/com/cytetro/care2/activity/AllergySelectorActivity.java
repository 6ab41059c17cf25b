package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.base.BaseAllergy;
import com.cytetro.care2.domain.base.dao.BaseAllergyDao;
import com.cytetro.care2.domain.base.dao.DaoSession;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.data.FlexibleKeyValue;
import com.cytetro.care2.view.adapter.data.FlexibleSectionHeader;
import com.cytetro.care2.view.adapter.data.FlexibleWarning;
import com.cytetro.care2.view.decorator.SmartDividerDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an allergy from a common list or a searchable list, or type one manually.
 * Returns RESULT_ID, RESULT_NAME and RESULT_IS_MANUAL with RESULT_OK, or RESULT_CANCELED when
 * closed.
 */
public class AllergySelectorActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, FlexibleAdapter.OnItemClickListener {

    public static final String RESULT_ID = "AllergySelectorActivity.RESULT_ID";
    public static final String RESULT_NAME = "AllergySelectorActivity.RESULT_NAME";
    public static final String RESULT_IS_MANUAL  = "AllergySelectorActivity.RESULT_IS_MANUAL";

    private static final String ARG_IS_COMMON_ADAPTER = "ARG_IS_COMMON_ADAPTER";

    // Weak references to hold the adapter lists after being built to prevent rebuilding the list each time the activity is re-created
    private static WeakReference<List<IFlexible>> weakCommonAdapterList;
    /**
     * These are static, so every instance of this activity shares the same list objects, including
     * the mutable manual-entry row, until the lists are garbage collected.
     */
    private static WeakReference<List<IFlexible>> weakSearchableAdapterList;

    private SearchView searchView;
    private RecyclerView recyclerView;
    private SmartDividerDecoration dividerDecoration;

    // Whether the common adapter is the one currently shown
    private boolean isCommonAdapter = true;
    private FlexibleAdapter<IFlexible> commonAdapter;
    private List<IFlexible> commonAdapterList;
    private FlexibleAdapter<IFlexible> searchableAdapter;
    private List<IFlexible> searchableAdapterList; // This is the master list for the searchable adapter
    private FlexibleKeyValue manualAllergyRow;

    @Override
    protected void onCreateAfter(Bundle bundle) {
        // Inflate the content and find the UI elements
        setContentView(R.layout.activity_allergy_selector);
        // This must run before the adapter choice at the end of this method, because the restored
        // flag decides which adapter is attached first.
        if (bundle != null) {
            restoreFromBundle(bundle);
        }
        View closeButton = findViewById(R.id.activity_allergy_selector_close_button);
        searchView = findViewById(R.id.activity_allergy_selector_search);
        recyclerView = findViewById(R.id.activity_allergy_selector_recycler);

        // Listen for close and search events
        closeButton.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);

        // Configure the divider decoration for the recycler view
        dividerDecoration = new SmartDividerDecoration(this, SmartDividerDecoration.VERTICAL);

        // Set the recycler view properties for adapter population
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setVerticalScrollBarEnabled(true);

        // Prepare adapter lists and track the "manual allergy" row so it's easier to access later
        commonAdapterList = getCommonAdapterList();
        searchableAdapterList = getSearchableAdapterList(this);
        // Index 1 is the manual-entry row only when the list was built from the DAO. The row order
        // in getSearchableAdapterList must keep it at that position.
        manualAllergyRow = (FlexibleKeyValue) searchableAdapterList.get(1);

        // Create adapters
        commonAdapter = new FlexibleAdapter<>(commonAdapterList, this, true);
        searchableAdapter = new FlexibleAdapter<>(searchableAdapterList, this, true);

        // Show headers from the start, single selection mode
        commonAdapter.setDisplayHeadersAtStartUp(true);
        commonAdapter.setMode(SelectableAdapter.Mode.SINGLE);
        searchableAdapter.setDisplayHeadersAtStartUp(true);
        searchableAdapter.setMode(SelectableAdapter.Mode.SINGLE);

        // Set the appropriate adapter
        if (isCommonAdapter) { recyclerView.setAdapter(commonAdapter); }
        else { recyclerView.setAdapter(searchableAdapter); }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        commonAdapter.onSaveInstanceState(outState);
        searchableAdapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The adapters stay null when BaseActivity skipped onCreateAfter because the DB was
            // not initialised.
            if (commonAdapter != null) { commonAdapter.onRestoreInstanceState(savedInstanceState); }
            if (searchableAdapter != null) { searchableAdapter.onRestoreInstanceState(savedInstanceState); }
        }
    }

    private void restoreFromBundle(Bundle bundle) {
        isCommonAdapter = bundle.getBoolean(ARG_IS_COMMON_ADAPTER, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_allergy_selector_close_button:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is handled by our query text change listener
        return false;
    }

    /**
     * Updates the filter list and adapter.
     * @param newText The text we're going to filter with
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query always returns to the common list, and the searchable list is left as
        // last filtered.
        if (TextUtils.isEmpty(newText)) {
            if (!isCommonAdapter) {
                dividerDecoration.setStart(0);
                recyclerView.swapAdapter(commonAdapter, false);
                isCommonAdapter = true;
            }
        } else {
            // Update "manual allergy" entry with the search query. It doesn't need to rebuild the list, just the one row item.
            manualAllergyRow.setValue('"' + newText + '"');
            // Position 1 is the manual-entry row, which is refreshed on its own instead of
            // rebuilding the whole list.
            searchableAdapter.notifyItemChanged(1);
            searchableAdapter.setFilter(newText);
            // Making a copy of the list to avoid removing filtered items from the master list; MUST pass the copy!
            searchableAdapter.filterItems(new ArrayList<>(searchableAdapterList));
            if (isCommonAdapter) {
                // The searchable list opens with four fixed rows: a header, the manual entry, a
                // warning and a second header.
                dividerDecoration.setStart(4);
                recyclerView.swapAdapter(searchableAdapter, false);
                isCommonAdapter = false;
            }
        }
        // Returning false leaves the SearchView free to apply its own handling as well.
        return false;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        FlexibleKeyValue allergyItem;
        if (isCommonAdapter) {
            // The item is read from whichever adapter is showing, because positions differ between
            // the two lists.
            allergyItem = (FlexibleKeyValue) commonAdapter.getItem(position);
        } else {
            allergyItem = (FlexibleKeyValue) searchableAdapter.getItem(position);
        }

        if (allergyItem != null) {
            long id = allergyItem.getId();
            String value = allergyItem.getValue();
            String name;
            boolean isManual = false;

            // Long.MIN_VALUE marks the manual-entry row created in getSearchableAdapterList. That
            // row's value always carries surrounding quotes by the time it can be clicked.
            if (id == Long.MIN_VALUE) {
                // Remove quotes since it's a manually typed allergy. See onQueryTextChange for details.
                name = value.substring(1, value.length() - 1);
                isManual = true;
            } else {
                name = value;
            }

            // Id 9865 is also reported as manual, but its name stays the stored description,
            // unquoted.
            if (id == Long.MIN_VALUE || id == 9865L) {
                isManual = true;
            }

            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_ID, id);
            resultIntent.putExtra(RESULT_NAME, name);
            resultIntent.putExtra(RESULT_IS_MANUAL, isManual);
            setResult(RESULT_OK, resultIntent);
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Helper function that returns a list of FlexibleItem objects specifically for the common adapter.
     * The list is cached through a weak reference, so it may get GC'd when low on memory and is rebuilt then.
     * @return A list of FlexibleItem objects specifically for the common adapter
     */
    private static List<IFlexible> getCommonAdapterList() {
        // This empty list is replaced either by the cached list or by the built one. If there is
        // no session or DAO, an empty list is cached and returned.
        List<IFlexible> commonAdapterList = new ArrayList<>();
        DaoSession daoSession = DBManager.getBaseDb();
        if (weakCommonAdapterList != null) {
            commonAdapterList = weakCommonAdapterList.get();
            if (commonAdapterList != null) { return commonAdapterList; }
        }

        BaseAllergyDao baseAllergyDao = null;
        if (daoSession != null) { baseAllergyDao = daoSession.getBaseAllergyDao(); }
        if (baseAllergyDao != null) {
            // Построение списка
            List<BaseAllergy> commonAllergies = baseAllergyDao.queryBuilder()
                    .where(BaseAllergyDao.Properties.CommonOrder.isNotNull())
                    .orderAsc(BaseAllergyDao.Properties.CommonOrder)
                    .list();
            List<BaseAllergy> otherAllergies = baseAllergyDao.queryBuilder()
                    .where(BaseAllergyDao.Properties.CommonOrder.isNull())
                    .orderAsc(BaseAllergyDao.Properties.ConceptDescription)
                    .list();
            // Two extra slots for the two section headers, for example 5 common + 120 other = 127.
            commonAdapterList = new ArrayList<>(commonAllergies.size() + otherAllergies.size() + 2); // Plus two for headers

            commonAdapterList.add(new FlexibleSectionHeader("COMMON ALLERGIES"));
            for (BaseAllergy a : commonAllergies) {
                commonAdapterList.add(new FlexibleKeyValue(a.getId(), a.getConceptDescription()));
            }

            commonAdapterList.add(new FlexibleSectionHeader("ALL ALLERGIES"));
            for (BaseAllergy a : otherAllergies) {
                commonAdapterList.add(new FlexibleKeyValue(a.getId(), a.getConceptDescription()));
            }
        }
        // Caching happens even when the list is empty, so later calls reuse it until it is garbage
        // collected.
        weakCommonAdapterList = new WeakReference<>(commonAdapterList);
        return commonAdapterList;
    }

    /**
     * Helper function that returns a list of FlexibleItem objects specifically for the searchable list.
     * The list is cached through a weak reference, so it may get GC'd when low on memory and is rebuilt then.
     * @param context A context for fetching resources from
     * @return A list of FlexibleItem objects specifically for the searchable adapter
     */
    private static List<IFlexible> getSearchableAdapterList(Context context) {
        List<IFlexible> searchableAdapterList = new ArrayList<>();
        DaoSession daoSession = DBManager.getBaseDb();
        List<BaseAllergy> allergies;
        if (weakSearchableAdapterList != null) {
            searchableAdapterList = weakSearchableAdapterList.get();
            if (searchableAdapterList != null) { return searchableAdapterList; }
        }

        BaseAllergyDao baseAllergyDao = null;
        if (daoSession != null) {
            baseAllergyDao = daoSession.getBaseAllergyDao();
        }
        if (baseAllergyDao != null) {
            // Построение списка
            allergies = daoSession.getBaseAllergyDao().queryBuilder().orderAsc(BaseAllergyDao.Properties.ConceptDescription).list();
            searchableAdapterList = new ArrayList<>(allergies.size() + 3);
            searchableAdapterList.add(new FlexibleSectionHeader("MANUAL ENTRY"));
            // Long.MIN_VALUE is the marker onItemClick uses to recognise the typed-in allergy. Its
            // value is null until the first non-empty query.
            searchableAdapterList.add(new FlexibleKeyValue(Long.MIN_VALUE, null)); // No name yet; it is set from the search query
            searchableAdapterList.add(new FlexibleWarning(context.getResources().getString(R.string.warning_manual_allergy)));
            searchableAdapterList.add(new FlexibleSectionHeader("MATCHING ALLERGIES"));

            for (BaseAllergy a : allergies) {
                searchableAdapterList.add(new FlexibleKeyValue(a.getId(), a.getConceptDescription()));
            }
        }
        weakSearchableAdapterList = new WeakReference<>(searchableAdapterList);
        return searchableAdapterList;
    }
}
