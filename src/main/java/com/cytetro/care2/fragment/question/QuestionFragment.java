/*
 * Base for the question screens: it restores which question, visit and schedule item are shown,
 * supplies the shell layout with a done button, and runs the shared finish sequence. onCreate
 * reads the three ids from the saved state or the arguments, loads the question and then calls the
 * subclass hook additionalSetup. Subclasses build their content in onCreateView after calling this
 * class's version. Tapping done, or a ChangeCategoryEvent on the event bus, saves answers through
 * the subclass, marks the recent visit idle and reports the answer to the host, which must
 * implement QuestionsListener.
 */
package com.cytetro.care2.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.fragment.BaseFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.event.ChangeCategoryEvent;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QuestionFragment extends BaseFragment {
    public interface QuestionsListener {
        void onQuestionAnswered(long questionId, long categoryId, long incompleteVisitId);

        void onDynamicInserted();
    }

    /**
     * Set in onAttach from the host context, which must implement this interface.
     */
    protected QuestionsListener listener;

    protected FormQuestion selectedQuestion;
    protected long selectedQuestionId;
    protected long incompleteVisitId;
    protected long scheduleItemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register for category change events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Saved state wins over the original arguments. With neither bundle, no ids are read and
        // additionalSetup never runs.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that restoreFromBundle reads, so a recreated fragment reloads
        // the same question and visit.
        outState.putLong(NavArgs.ScheduleItemId.getKey(), this.scheduleItemId);
        outState.putLong(NavArgs.QuestionId.getKey(), selectedQuestionId);
        outState.putLong(NavArgs.IncompleteVisitId.getKey(), incompleteVisitId);
    }

    private void restoreFromBundle(Bundle bundle) {
        // Missing keys default to 0.
        scheduleItemId = bundle.getLong(NavArgs.ScheduleItemId.getKey(), 0);
        selectedQuestionId = bundle.getLong(NavArgs.QuestionId.getKey(), 0);
        incompleteVisitId = bundle.getLong(NavArgs.IncompleteVisitId.getKey(), 0);

        // The question is loaded before additionalSetup so the subclass hook can rely on
        // selectedQuestion being either set or null.
        selectedQuestion = DBManager.load(FormQuestion.class, selectedQuestionId);

        additionalSetup(bundle);
    }

    protected abstract void additionalSetup(Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        Button done = view.findViewById(R.id.fragment_question_container_done);
        done.setOnClickListener(v -> {
            App.hideKeyboard(getContext(), view);
            finish();
        });
        return view;
    }

    /**
     * Order matters here. Answers are stored first, then the recent visit is set idle, then the
     * host is told the question was answered, and only after that does the activity go back.
     */
    protected void finish() {
        // Store the answers to the database.
        saveAnswers();
        RecentVisit.updateStatusFromIncompleteVisit(incompleteVisitId, RecentVisit.IDLE);
        questionAnswered();
        Activity activity = getActivity();
        if (activity != null)
            activity.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Because it unregisters here, the fragment gets no category changes while stopped;
        // onStart registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    protected abstract void saveAnswers();

    protected boolean isSharedForm() {
        FragmentActivity activity = getActivity();
        // True only when the host is a VisitDetailsActivity with sharing turned on; any other host
        // gives false.
        return activity instanceof VisitDetailsActivity && ((VisitDetailsActivity) activity).getShareForm();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure the container implements the callback correctly.
        if (context instanceof QuestionsListener) {
            this.listener = (QuestionsListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCategoryEvent(final ChangeCategoryEvent event) {
        // Removing the sticky event stops it from being delivered again to subscribers that
        // register later. The save then runs the same steps as finish but stays on the screen.
        EventBus.getDefault().removeStickyEvent(event);
        this.saveAnswers();
        RecentVisit.updateStatusFromIncompleteVisit(incompleteVisitId, RecentVisit.IDLE);
        this.questionAnswered();
    }

    protected abstract void questionAnswered();
}
