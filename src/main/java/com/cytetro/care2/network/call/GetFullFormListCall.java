/*
 * Downloads the full structure of the requested forms (form data, categories, questions, and
 * answers with their visit types) and writes it to the local database. It also times the whole
 * download for an analytics event. Static fields are shared by every instance: startTime is set by
 * the first call constructed, and endTime and numberOfForms are updated on each success. A single
 * CountDownTimer, started by the first success, logs a FormsDownloaded event once the form count
 * stops growing.
 */
package com.cytetro.care2.network.call;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormAnswerToVisitType;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.FormAnswerResponse;
import com.cytetro.care2.network.data.FormFullStructureRequest;
import com.cytetro.care2.network.data.FormFullStructureResponse;
import com.cytetro.care2.util.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class GetFullFormListCall extends AbstractCall<List<FormFullStructureResponse>> {

    /**
     * connector firebase ga to the app.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    private final long[] formIds;

    /**
     * Zero means no download has started yet. The first constructor sets it, and later
     * constructors keep that value.
     */
    private static long startTime = 0;
    /**
     * Time of the latest success; endTime - startTime is the duration that gets reported.
     */
    private static long endTime;

    /**
     * Static so that only one timer runs across all instances; it is created on the first success.
     */
    private static CountDownTimer countDownTimer;
    /**
     * numberOfForms totals the forms received across all calls. oldNumberOfForms holds the total
     * seen at the previous tick, which lets the timer detect when the count stops changing.
     */
    private static int numberOfForms = 0;
    private static int oldNumberOfForms = 0;

    public GetFullFormListCall(long[] formIds) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        // Only the first constructed call starts the clock, so the duration covers every batch.
        if(startTime == 0)
            startTime = System.currentTimeMillis();

        this.formIds = formIds;
        execute();
    }

    @Override
    protected Call<List<FormFullStructureResponse>> getCall() {
        return ServiceManager.getCareService()
                .getFormFullStructures(SessionManager.getInstance().getTokenForWebService(),
                        new FormFullStructureRequest(formIds));
    }

    @Override
    protected void success(int code, List<FormFullStructureResponse> formList) {
        Log.getInstance().i(GetFullFormListCall.class, "success");
        endTime = System.currentTimeMillis();
        numberOfForms += formList.size();
        if(countDownTimer == null) {
            // The timer runs for up to ten minutes and ticks every fifty seconds.
            countDownTimer = new CountDownTimer(10 * 60 * 1000, 50 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A changed total means forms are still arriving, so it is recorded. An
                    // unchanged one sends the event and cancels the timer. For example, with
                    // totals of 20 and then 35, one tick stores 20, the next stores 35, and the
                    // following tick still sees 35, so it logs 35 forms and stops.
                    if(numberOfForms != oldNumberOfForms)
                        oldNumberOfForms = numberOfForms;
                    else {
                        Bundle bundle = new Bundle();
                        // Besides the count and duration, the event carries the OS release, device
                        // model, session user name and upper-case domain.
                        bundle.putString("Platform", android.os.Build.VERSION.RELEASE);
                        bundle.putString("Device", android.os.Build.MODEL);
                        bundle.putString("User", SessionManager.getInstance().getUserName());
                        bundle.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                        bundle.putInt("Number_of_Forms", numberOfForms);
                        // The duration runs from the first call's construction to the last
                        // success, not to the tick that logs it.
                        bundle.putLong("Duration_of_Time", endTime - startTime);
                        mFirebaseAnalytics.logEvent("FormsDownloaded", bundle);
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }

        // These lists gather entities from every form in this response. Forms, categories and
        // questions are added as returned, while answers are rebuilt as FormAnswer objects.
        List forms = new ArrayList<>();
        List categories = new ArrayList<>();
        List questions = new ArrayList<>();
        List<FormAnswer> answers = new ArrayList<>();
        List<FormAnswerToVisitType> answerToVisitTypsList = new ArrayList<>();

        FormAnswer a;
        FormAnswerToVisitType ft;


        for (FormFullStructureResponse f : formList) {
            ///  F O R M
            forms.add(f.getFormData());

            ///  F O R M __  CATEGORIES
            categories.addAll(f.getCategories());

            ///  F O R M __  QUESTIONS
            questions.addAll(f.getQuestions());

            ///  F O R M __  ANSWERS
            for (FormAnswerResponse ar : f.getAnswers()) {

                // ADD FORM ANSWER
                a = new FormAnswer(ar.getAnswerId(), ar.getAnswer(), ar.getAnswerTextLong(),
                        ar.getOrd(), ar.isNotes(), ar.isDefault(), ar.isNotificationTrigger(),
                        ar.isSplitWhenChecked(), ar.getShowQuestionIds(), ar.getQuestionId());

                answers.add(a);

                // A null visit-type list adds no links. Otherwise each id yields one
                // FormAnswerToVisitType, with a null first argument, linking the answer to that
                // visit type.
                if (ar.getVisitTypeIds() != null) {
                    for (Long visitTypeId : ar.getVisitTypeIds()) {
                        ft = new FormAnswerToVisitType(null, ar.getAnswerId(), visitTypeId);
                        answerToVisitTypsList.add(ft);
                    }
                }
            }

            ///  D A T A B A S E  T I M E !!!!!!
            DBManager.insertOrReplace(forms);
            DBManager.insertOrReplace(categories);
            DBManager.insertOrReplace(questions);
            DBManager.insertOrReplace(answers);
            DBManager.insertOrReplace(answerToVisitTypsList);

        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
