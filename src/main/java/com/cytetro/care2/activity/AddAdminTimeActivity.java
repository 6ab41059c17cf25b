/*
 * Hosts the add-admin-time form fragment in a plain container layout, after turning on SQL query
 * logging and recording the page visit. The fragment is looked up by tag before a new one is made,
 * so after recreation the instance the fragment manager restored is reused rather than a second
 * copy being added. The page is logged only on a fresh start, when there is no saved state.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.AddAdminTimeFragment;
import com.cytetro.care2.manager.Hipaa;

import org.greenrobot.greendao.query.QueryBuilder;

public class AddAdminTimeActivity extends BaseActivity
{
    /**
     * Name recorded by Hipaa.log when the page first opens.
     */
    private final static String PAGE_NAME = "Add Admin Time";
    /**
     * Tag under which the fragment is registered, so it can be found again after recreation.
     */
    private final static String TAG_FRAGMENT = "AddAdminTimeActivity.TAG_FRAGMENT";
    public final static String RESULT_ID = "AddAdminTimeActivity.RESULT_ID";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        // Setting the View
        setContentView(R.layout.activity_fragment_container);

        // Enable SQL Logging
        QueryBuilder.LOG_SQL = true;

        // Log the Page
        if (savedInstanceState == null)
            Hipaa.log(PAGE_NAME);

        // Selecting the Fragment
        AddAdminTimeFragment fragment = (AddAdminTimeFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);

        // If null init the Fragment
        if (fragment == null)
        {
            // Creating the new Fragment
            fragment = new AddAdminTimeFragment();

            // Committing the Fragment
            getSupportFragmentManager().beginTransaction().add(R.id.activity_fragment_container, fragment, TAG_FRAGMENT).commit();
        }
    }
}
