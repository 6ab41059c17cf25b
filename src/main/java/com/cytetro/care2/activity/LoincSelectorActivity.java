/*
 * Lets the user pick one LOINC entry from a searchable list and returns its id and name to the
 * caller. The list is built from the base database and cached through a static weak reference. It
 * is wrapped in a single-selection FlexibleAdapter and filtered on every query change. The row
 * position and component-extended-field id arrive in the launch intent and go back unchanged with
 * the result, so the caller knows which row to update; the close button cancels instead.
 */
package com.cytetro.care2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.base.Loinc;
import com.cytetro.care2.domain.base.dao.DaoSession;
import com.cytetro.care2.domain.base.dao.LoincDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.data.FlexibleKeyValue;
import com.cytetro.care2.view.decorator.SmartDividerDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoincSelectorActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener,
    FlexibleAdapter.OnItemClickListener{


  /**
   * Shared across instances so a later launch can reuse the list while some object still holds it
   * strongly, such as searchableAdapterList of an open selector; once it is collected, the list is
   * queried again.
   */
  private static WeakReference<List<IFlexible>> weakSearchableAdapterList;
  private FlexibleAdapter<IFlexible> searchableAdapter;
  /**
   * Full unfiltered list, held strongly here so the cached weak reference stays valid and so every
   * filter starts from all entries.
   */
  private List<IFlexible> searchableAdapterList;
  private SmartDividerDecoration dividerDecoration;

  public static final String RESULT_ID = "LoincSelectorActivity.RESULT_ID";
  public static final String RESULT_NAME = "LoincSelectorActivity.RESULT_NAME";
  /**
   * Refers to the row holding the Component field
   */
  public static final String RESULT_LOINC_POSITION = "LoincSelectorActivity.RESULT_POSITION";
  /**
   * This is the id of the component-extended field
   */
  public static final String ARG_COMPONENT_EXTENDED_FIELD_ID = "ARG_COMPONENT_EXTENDED_FIELD_ID";
  /**
   * The row position passed in and returned with the result
   */
  private int rowPosition;
  private long componentExtendedFieldId;

  @Override
  protected void onCreateAfter(Bundle savedInstanceState) {

    setContentView(R.layout.activity_allergy_selector);

    View closeButton = findViewById(R.id.activity_allergy_selector_close_button);
    final SearchView searchView = (SearchView) findViewById(R.id.activity_allergy_selector_search);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_allergy_selector_recycler);

    if (getIntent() != null) {
      // Both extras default to -1 when the caller does not supply them; they are only passed back
      // with the result, never used for lookup.
      rowPosition = getIntent().getIntExtra(RESULT_LOINC_POSITION, -1);
      componentExtendedFieldId = getIntent().getLongExtra(ARG_COMPONENT_EXTENDED_FIELD_ID, -1);
    }

    searchView.setQueryHint("Type at least one letter to start the search");
    closeButton.setOnClickListener(this);

    searchView.setOnQueryTextListener(this);

    dividerDecoration = new SmartDividerDecoration(this, SmartDividerDecoration.VERTICAL);
    recyclerView.setLayoutManager(new LinearLayoutManager(this) );
    // No item animator, so rows are not animated as filtering replaces them.
    recyclerView.setItemAnimator(null);

    recyclerView.addItemDecoration(dividerDecoration);
    recyclerView.setVerticalScrollBarEnabled(true);


    searchableAdapterList = getSearchableAdapterList();
    // The third argument turns on stable ids; passing this registers onItemClick as the item click
    // listener.
    searchableAdapter = new FlexibleAdapter<>(searchableAdapterList, this, true);
    searchableAdapter.setDisplayHeadersAtStartUp(true);

    searchableAdapter.setMode(SelectableAdapter.Mode.SINGLE);
    recyclerView.setAdapter(searchableAdapter);


  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putInt(RESULT_LOINC_POSITION, rowPosition);
    savedInstanceState.putLong(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);
    // The adapter writes its own state into the same bundle, and onRestoreInstanceState hands the
    // bundle back to it.
    searchableAdapter.onSaveInstanceState(savedInstanceState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if(savedInstanceState != null && searchableAdapter != null){
      searchableAdapter.onRestoreInstanceState(savedInstanceState);
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_allergy_selector_close_button:
        setResult(RESULT_CANCELED);
        finish();
        break;
    }
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false leaves submission to SearchView's default handling; filtering already
    // happens as the text changes.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String s) {
    // An empty query also resets the divider start offset to 0. Both branches pass a fresh copy of
    // the full list, so each query filters all entries rather than the previous result.
    if (TextUtils.isEmpty(s)) {
      dividerDecoration.setStart(0);
      searchableAdapter.setFilter(s);
      searchableAdapter.filterItems(new ArrayList<>(searchableAdapterList));
    }
    else {
      searchableAdapter.setFilter(s);
      searchableAdapter.filterItems(new ArrayList<>(searchableAdapterList));
    }
    return false;
  }

  @Override
  public boolean onItemClick(View view, int position) {
    FlexibleKeyValue object = (FlexibleKeyValue) searchableAdapter.getItem(position);
    if (object != null) {
      long id = object.getId();
      String name = object.getValue();
      // Only items whose id is Long.MIN_VALUE are trimmed; for a value of length 6 the returned
      // name is its 4 middle characters.
      if (id == Long.MIN_VALUE) {
        // Strip the first and last character of the value
        name = name.substring(1, name.length() - 1);
      }

      // The result carries the chosen id and name plus the row position and field id received at
      // launch.
      Intent intent = new Intent();
      intent.putExtra(RESULT_ID, id);
      intent.putExtra(RESULT_NAME, name);
      intent.putExtra(RESULT_LOINC_POSITION, rowPosition);
      intent.putExtra(ARG_COMPONENT_EXTENDED_FIELD_ID, componentExtendedFieldId);

      setResult(RESULT_OK, intent);
      finish();
      return true;
    }
    // A null item produces no result and keeps the activity open.
    return false;
  }

  private static List<IFlexible> getSearchableAdapterList() {
    DaoSession daoSession = DBManager.getBaseDb();
    List<IFlexible> searchableAdapterList = new ArrayList<>();
    // Reuses the cached list while the weak reference still holds it; otherwise falls through to a
    // fresh query.
    if (weakSearchableAdapterList != null) {
      searchableAdapterList = weakSearchableAdapterList.get();
      if (searchableAdapterList != null) {
        return searchableAdapterList;
      }
    }
    LoincDao loincDao = daoSession != null ? daoSession.getLoincDao() : null;
    if (loincDao != null) {
      // Rows are sorted ascending by long common name and mapped to key/value items of entity id
      // and that name.
      List<Loinc> loincArrayList = loincDao.queryBuilder().orderAsc(LoincDao.Properties.LONG_COMMON_NAME).list();
      searchableAdapterList = new ArrayList<>(loincArrayList.size());
      for (Loinc loinc : loincArrayList) {
        searchableAdapterList.add(new FlexibleKeyValue(loinc.getEntityId(), loinc.getLONG_COMMON_NAME()));
      }
    }
    // The newly built list becomes the cache entry for later launches.
    weakSearchableAdapterList = new WeakReference<>(searchableAdapterList);
    return searchableAdapterList;
  }
}
