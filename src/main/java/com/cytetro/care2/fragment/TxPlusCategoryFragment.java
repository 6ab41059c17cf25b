/*
 * Shows the questions of one TxPlus category for an incomplete visit in a list, with the TxPlus
 * name as the header. The three ids are read in onCreate from saved state or the arguments and
 * handed to the question adapter. Row clicks are passed on to the host, which must implement
 * TxPlusCategoryListener or attaching fails. A confirmed long click deletes the locally saved
 * answers for that visit and section, creates a PutTxPlusSavedAnswersCall and resets the row. The
 * host can push a file uri into a row with refreshPosition and replace the visit id with
 * updateVisitIfIsPresent.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.call.PutTxPlusSavedAnswersCall;
import com.cytetro.care2.util.DialogUtils;
import com.cytetro.care2.view.adapter.TxPlusQuestionsRecyclerAdapter;
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs;

import java.util.List;

public class TxPlusCategoryFragment extends BaseFragment implements TxPlusQuestionsRecyclerAdapter.Callback {

    private TxPlusQuestionsRecyclerAdapter adapter;
    private long txPlusId;
    private long incompleteVisitId;
    private long categoryId;
    private TxPlusCategoryListener txPlusCategoryListener;


    /**
     * The ids go under the same NavArgs keys that onSaveInstanceState writes, so restoreFromBundle
     * reads arguments and saved state alike.
     */
    public static TxPlusCategoryFragment newInstance(long incompleteVisitId, long categoryId, long txPlusId) {
        Bundle arguments = new Bundle();
        arguments.putLong(NavArgs.IncompleteVisitId.getKey(), incompleteVisitId);
        arguments.putLong(NavArgs.CategoryId.getKey(), categoryId);
        arguments.putLong(NavArgs.TxPlusId.getKey(), txPlusId);
        TxPlusCategoryFragment fragment = new TxPlusCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority because it holds the current fields, including a visit id
        // already replaced by updateVisitIfIsPresent.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }

        // The adapter is built once per fragment rather than per view, so onCreateView only
        // attaches it again when the view is recreated.
        adapter = new TxPlusQuestionsRecyclerAdapter(this, incompleteVisitId, categoryId, txPlusId);
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_details_container, container, false);

        TextView header = (TextView) view.findViewById(R.id.fragment_categories_container_header);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_categories_container_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // If no TxPlus with this id is stored locally, the header keeps the text from the layout.
        TxPlus txPlus = DBManager.load(TxPlus.class, txPlusId);
        if (txPlus != null) {
            header.setText(txPlus.getNameUI());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here guarantees txPlusCategoryListener is set before any row click can reach
        // onTxPlusRowClick.
        if (context instanceof TxPlusCategoryFragment.TxPlusCategoryListener) {
            txPlusCategoryListener = (TxPlusCategoryFragment.TxPlusCategoryListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle arguments) {
        super.onSaveInstanceState(arguments);
        arguments.putLong(NavArgs.TxPlusId.getKey(), txPlusId);
        arguments.putLong(NavArgs.CategoryId.getKey(), categoryId);
        arguments.putLong(NavArgs.IncompleteVisitId.getKey(), incompleteVisitId);
    }

    /**
     * The adapter is nulled in onDestroy, so calls made after that are silently ignored.
     */
    public void refreshPosition(int adapterPosition, String fileUri) {
        if (adapter != null) {
            adapter.updatePosition(adapterPosition, fileUri);
        }
    }

    /**
     * Returns true only when this fragment shows oldVisitId; with the field at 5, a call (5, 12)
     * sets it to 12 and returns true, while (7, 12) changes nothing and returns false. Later
     * clicks and long clicks then use the new id.
     */
    public boolean updateVisitIfIsPresent(long oldVisitId, long newVisitId) {
        if (incompleteVisitId == oldVisitId) {
            // update visit id
            incompleteVisitId = newVisitId;
            return true;
        }
        return false;
    }

    private void restoreFromBundle(Bundle arguments) {
        // A missing key yields 0 for that id.
        txPlusId = arguments.getLong(NavArgs.TxPlusId.getKey(), 0L);
        incompleteVisitId = arguments.getLong(NavArgs.IncompleteVisitId.getKey(), 0L);
        categoryId = arguments.getLong(NavArgs.CategoryId.getKey(), 0L);
    }

    @Override
    public void onTxPlusRowClick(int adapterPosition, long txPlusSectionId, long txPlusId, long incompleteVisitId, long categoryId) {
        // The fragment's own visit id replaces the adapter's argument, so a visit id swapped by
        // updateVisitIfIsPresent reaches the host.
        txPlusCategoryListener.onTxPlusRowClick(adapterPosition, txPlusSectionId, txPlusId, this.incompleteVisitId, categoryId);
    }

    @Override
    public boolean onTxPlusRowLongClick(int adapterPosition, long txPlusSectionId, long txPlusId, long incompleteVisitId, long categoryId) {
                        // Deletion runs only if the user confirms the dialog; the long click is
                        // reported as consumed whether or not they do.
                        DialogUtils.showClearAnswerDialog(requireContext(), (dialog, which) -> {
                            removeTxPlusDocumentation(this.incompleteVisitId, categoryId, txPlusSectionId, txPlusId);
                            // A null uri makes the adapter redraw the row without an attached file
                            // once its answers are gone.
                            refreshPosition(adapterPosition, null);
                        });
                        return true;
    }

    /**
     * Removes the already answered TxPlus Section and sends the saved answers call to the server.
     */
    private void removeTxPlusDocumentation(long incompleteVisitId, long categoryId, long txPlusSectionId, long txPlusId) {
        // Saved answers are matched only by visit id and section id; categoryId and txPlusId serve
        // only the server call.
        List<TxPlusSavedAnswer> txPlusSavedAnswerList = DBManager.loadList(TxPlusSavedAnswer.class,
                TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId),
                TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(txPlusSectionId)); // Search the TxPlusSavedAnswer

        // When nothing was saved for the section, nothing is deleted and no call is created.
        if (txPlusSavedAnswerList != null && !txPlusSavedAnswerList.isEmpty()) {
            DBManager.delete(txPlusSavedAnswerList); // delete from the local DB
            // Created only after the local delete; the instance is not kept by this fragment.
            new PutTxPlusSavedAnswersCall(incompleteVisitId, categoryId, txPlusId);
        }
    }

    /**
     * Must be implemented by the context the fragment attaches to.
     */
    public interface TxPlusCategoryListener {
        void onTxPlusRowClick(int adapterPosition, long txPlusSectionId, long txPlusId, long incompleteVisitId, long categoryId);
    }

}
