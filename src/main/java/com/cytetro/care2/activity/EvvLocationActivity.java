/*
 * Lets the user pick one address from a list supplied by the caller and returns the chosen row's
 * position. The list and a mode value come from the launching intent or, after recreation, from
 * the saved state. Tapping a row finishes with RESULT_OK and the position, while the cancel text
 * finishes with no result set.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.view.adapter.AddressRecyclerAdapter;

import java.util.ArrayList;

public class EvvLocationActivity extends BaseActivity implements
    View.OnClickListener,AddressRecyclerAdapter.Callbacks {

  private int mode;
  private ArrayList<String> addresses;
  /**
   * Stored under ARG_MODE both on the way in and in the result; newIntent always sets it to 103.
   */
  public static final int REQUEST_CODE_EMPLOYEE_LOCATION = 103;


  /* arguments */
  private static final String ARG_MODE = "ARG_MODE";
  private static final String ARG_ADDRESSES = "ARG_ADDRESSES";
  /* shared results */
  public static final String ARG_POSITION = "ARG_POSITION";
  public static final String RESULT_ID = "EvvLocationActivity.RESULT_ID";
  /* lifecycle methods */


  @Override
  protected void onCreateAfter(Bundle savedInstanceState) {
    setContentView(R.layout.activity_evv_location);
    // Saved state is checked before the intent so recreation restores from the bundle written in
    // onSaveInstanceState. With neither source, the screen finishes and returns before any views
    // are bound.
    if (savedInstanceState != null) {
      restoreFromBundle(savedInstanceState);
    } else if (getIntent().getExtras() != null) {
      restoreFromBundle(getIntent().getExtras());
    } else {
      finish();
      return;
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_evv_location_toolbar);
    ActivityUtils.setActionBar(this, toolbar);
    TextView cancelView = (TextView) toolbar.findViewById(R.id.activity_evv_location_cancel);

    // The activity is passed as the adapter's callbacks, so row taps arrive in onItemSelected.
    AddressRecyclerAdapter adapter = new AddressRecyclerAdapter(getBaseContext(), this);
    adapter.setData(addresses);

    RecyclerView addressesRecycler = (RecyclerView) findViewById(R.id.addresses_recycler);
    addressesRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    // The data is set once above, so item animation is turned off and the recycler is told its
    // size stays fixed.
    addressesRecycler.setItemAnimator(null);
    addressesRecycler.setHasFixedSize(true);
    addressesRecycler.setAdapter(adapter);

    cancelView.setOnClickListener(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // save any temp data to bundle
    outState.putInt(ARG_MODE, mode);
    // The list is saved so a recreated screen shows the same addresses without relying on the
    // intent.
    outState.putStringArrayList(ARG_ADDRESSES, addresses);
  }

  /* callback methods */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_evv_location_cancel:
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
        break;
    }
  }

  private void restoreFromBundle(Bundle bundle) {
    mode = bundle.getInt(ARG_MODE);
    addresses = bundle.getStringArrayList(ARG_ADDRESSES);
  }

  // region factory methods
  public static Intent newIntent(Context packageContext, ArrayList<String> addresses) {
    return new Intent(packageContext, EvvLocationActivity.class)
        .putExtra(ARG_MODE, REQUEST_CODE_EMPLOYEE_LOCATION)
        .putExtra(ARG_ADDRESSES, addresses);
  }

  @Override
  public void onItemSelected(int position) {
    // Only the index is returned, so the caller must map it back into the list it passed in;
    // tapping the third row returns 2.
    Intent result = new Intent()
        .putExtra(ARG_MODE, REQUEST_CODE_EMPLOYEE_LOCATION)
        .putExtra(ARG_POSITION, position);
    setResult(RESULT_OK, result);
    finish();
  }
}
