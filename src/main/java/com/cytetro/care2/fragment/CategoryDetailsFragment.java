/*
 * Shows the questions of one form category for one incomplete visit as a list, or only a "no
 * credible plan" message when the credible flag is set. The schedule item, category and visit ids
 * and the flag are put in the arguments bundle by newInstance and copied into saved state.
 * onCreate reads them back and loads the category record. The hosting activity must implement the
 * listener interface, which is handed to the questions adapter so taps, long clicks, note and
 * signature selections reach the host. The host pushes results back through refresh,
 * updateSignature and updateVisitIfIsPresent, whose adapter work is skipped while no adapter
 * exists.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.QuestionsRecyclerAdapter;
import com.cytetro.careV2.domain.model.CategoryData;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs;

public class CategoryDetailsFragment extends BaseFragment {

    /**
     * Host callbacks; the adapter receives the category and incomplete visit ids at construction,
     * and the visit id can later be replaced through setIncompleteVisitId.
     */
    public interface CategoryDetailsListener {

        void onQuestionSelected(long questionId, long categoryId, long incompleteVisitId);

        boolean onQuestionLongClick(long questionId, long categoryId, long incompleteVisitId);

        void onCategoryNotesSelected(long categoryId, long incompleteVisitId);

        /**
         * The signature JSON arrives here as bytes, while updateSignature later takes it back as a
         * String together with the image and sigPos.
         */
        void onSignatureSelected(int sigPos, byte[] signatureJson, String image, long questionId,
                                 long categoryId, long incompleteVisitId);
    }

    private long scheduleItemId;
    private long categoryId;
    /**
     * Can change after creation through updateVisitIfIsPresent; onSaveInstanceState stores the
     * current value, so a recreated fragment keeps the newer id rather than the one in the
     * arguments.
     */
    private long incompleteVisitId;
    /**
     * Loaded from the database in restoreFromBundle; when null the header keeps its layout text
     * and the list gets neither a layout manager nor an adapter.
     */
    private FormCategory category;
    /**
     * When true the list is hidden and only the no-credible-plan text is visible; it is also one
     * of the three values isSameCategory compares.
     */
    private boolean isCredible;

    private CategoryDetailsListener categoryDetailsListener;
    /**
     * Created in onCreateView and cleared in onDestroy; the public methods check it for null
     * because the host can call them before a view exists or after destruction.
     */
    private QuestionsRecyclerAdapter adapter;
    RecyclerView recyclerView;
    TextView tvNoCrediblePlan;

    /**
     * Puts the ids and flag into the arguments under the same NavArgs keys that
     * onSaveInstanceState writes and restoreFromBundle reads.
     */
    public static CategoryDetailsFragment newInstance(long scheduleItemId, long categoryId,
                                                      long incompleteVisitId, boolean isCredible) {
        Bundle args = new Bundle();
        args.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
        args.putLong(NavArgs.CategoryId.getKey(), categoryId);
        args.putLong(NavArgs.IncompleteVisitId.getKey(), incompleteVisitId);
        args.putBoolean(NavArgs.IsCredible.getKey(), isCredible);

        CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a visit id replaced after creation survives
        // recreation instead of reverting to the original argument.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    /**
     * onAttach runs before onCreate and onCreateView, so the listener is set by the time the
     * adapter is built; a host without the interface fails at once with IllegalStateException.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof CategoryDetailsListener) {
            categoryDetailsListener = ((CategoryDetailsListener) activity);
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_visit_details_container, container, false);
        TextView header = rootView.findViewById(R.id.fragment_categories_container_header);
        tvNoCrediblePlan = rootView.findViewById(R.id.no_credible_plan_text);
        recyclerView = rootView.findViewById(R.id.fragment_categories_container_list);

        // The adapter is built even when the category failed to load, so refresh and signature
        // updates still have a target; it is only attached to the list when the category exists.
        adapter = new QuestionsRecyclerAdapter(categoryDetailsListener, incompleteVisitId,
                categoryId, isSharedForm());

        if (category != null) {
            header.setText(category.getName());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }

        if (isCredible) {
            tvNoCrediblePlan.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoCrediblePlan.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(NavArgs.ScheduleItemId.getKey(), scheduleItemId);
        outState.putLong(NavArgs.CategoryId.getKey(), categoryId);
        outState.putLong(NavArgs.IncompleteVisitId.getKey(), incompleteVisitId);
        outState.putBoolean(NavArgs.IsCredible.getKey(), isCredible);
    }

    /**
     * Replaces the visit id only if this fragment currently holds oldIncompleteVisitId, and
     * forwards the new id to the adapter. For example, holding 5, a call with (5, 9) sets 9 and
     * returns true, while (7, 9) changes nothing and returns false.
     */
    public boolean updateVisitIfIsPresent(long oldIncompleteVisitId, long newIncompleteVisitId) {
        if (incompleteVisitId == oldIncompleteVisitId) {
            incompleteVisitId = newIncompleteVisitId;
            if (adapter != null) {
                adapter.setIncompleteVisitId(newIncompleteVisitId);
            }
            return true;
        }

        return false;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    public void refresh(long questionId) {
        if (adapter != null) {
            if (questionId == Long.MIN_VALUE) {
                // Long.MIN_VALUE stands for the category notes
                adapter.updateCategoryNotes(EntityUtils.getCategoryNotes(incompleteVisitId, categoryId));
            } else {
                // Any other id reloads that one question using the current shared-form flag, then
                // recomputes which questions are hidden.
                adapter.refreshQuestionData(questionId, isSharedForm());
                adapter.refreshHiddenQuestions();
            }
        }
    }

    public void updateSignature(int sigPosition, String signatureJson, String signatureImage) {
        if (adapter != null) {
            adapter.updateSignature(sigPosition, signatureJson, signatureImage);
        }
    }

    /**
     * Missing keys fall back to 0 and false; a categoryId of 0 is still passed to DBManager.load.
     */
    private void restoreFromBundle(Bundle bundle) {
        scheduleItemId = bundle.getLong(NavArgs.ScheduleItemId.getKey(), 0L);
        categoryId = bundle.getLong(NavArgs.CategoryId.getKey(), 0L);
        incompleteVisitId = bundle.getLong(NavArgs.IncompleteVisitId.getKey(), 0L);
        isCredible = bundle.getBoolean(NavArgs.IsCredible.getKey(), false);

        category = DBManager.load(FormCategory.class, categoryId);
    }

    /**
     * True only when the host is VisitDetailsActivity and it reports a shared form; any other
     * host, or no activity at all, gives false.
     */
    private boolean isSharedForm() {
        FragmentActivity activity = getActivity();

        if (activity instanceof VisitDetailsActivity) {
            return ((VisitDetailsActivity)activity).getShareForm();
        } else {
            return false;
        }
    }

    /**
     * Delegates to EntityUtils with the current category and visit ids and returns its boxed
     * Boolean.
     */
    public Boolean validateRequiredQuestions() {
        return EntityUtils.validateRequiredQuestionsFromCategory(categoryId, incompleteVisitId);
    }

    /**
     * Compares the visit id, category id and credible flag; the schedule item id is not part of
     * the match.
     */
    public boolean isSameCategory(long visitId, long catId, boolean credible) {
        return incompleteVisitId == visitId &&
                categoryId == catId &&
                isCredible == credible;
    }

    // Getters

    public long getIncompleteVisitId() {
        return incompleteVisitId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Builds a new CategoryData from the current ids on each call, so it reflects a visit id
     * changed by updateVisitIfIsPresent.
     */
    public CategoryData getCategoryData() {
        return new CategoryData(scheduleItemId, incompleteVisitId, categoryId);
    }
}
