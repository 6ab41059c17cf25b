/*
 * Hosts the visit-details screen and acts as the single listener for its question, category,
 * TxPlus, form-list and dynamic-form-list fragments, turning their callbacks into navigation,
 * local answer saves and server calls. On phones the main navigation graph is loaded into one
 * host, and on tablets a detail graph is loaded into a second host; many navigation paths branch
 * on isTablet. Answer edits go through EntityUtils, then notifyQuestionChanged refreshes the
 * category fragment and pushes the answers to the server unless the visit is dynamic.
 * Sign-and-submit validates required questions and credible-plan documentation before starting
 * SignAndSubmitActivity, and the result comes back through onActivityResult. EventBus and
 * CallManager subscriptions live only between onStart and onStop and swap temporary visit ids for
 * server-assigned ones.
 */
package com.cytetro.careV2.ui.features.visits

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TimePicker
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.util.Pair
import androidx.navigation.navOptions
import androidx.navigation.fragment.NavHostFragment

import com.cytetro.care2.R
import com.cytetro.care2.activity.ClientGroupListActivity
import com.cytetro.care2.activity.ClientListActivity
import com.cytetro.care2.activity.EditCrediblePlanActivity
import com.cytetro.care2.activity.EvvConfirmationActivity
import com.cytetro.care2.activity.NavActivity
import com.cytetro.care2.activity.SignAndSubmitActivity
import com.cytetro.care2.activity.SignatureActivity
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl
import com.cytetro.care2.domain.partner.CrediblePlan
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation
import com.cytetro.care2.domain.partner.FormCategory
import com.cytetro.care2.domain.partner.FormQuestion
import com.cytetro.care2.domain.partner.FormSavedAnswer
import com.cytetro.care2.domain.partner.IncompleteVisit
import com.cytetro.care2.domain.partner.ScheduleItem
import com.cytetro.care2.domain.partner.TxPlus
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao
import com.cytetro.care2.domain.partner.dao.FormQuestionDao
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao
import com.cytetro.care2.domain.partner.dao.TxPlusDao
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao
import com.cytetro.care2.fragment.CategoryDetailsFragment
import com.cytetro.care2.fragment.TxPlusCategoryFragment
import com.cytetro.care2.fragment.VisitDetailDynamicFormListFragment
import com.cytetro.care2.fragment.VisitDetailFormListFragment
import com.cytetro.care2.fragment.question.QuestionFragment
import com.cytetro.care2.fragment.question.QuestionTxPlusDocumentationFragment
import com.cytetro.care2.interactors.calls.DownloadCrediblePlansInteractor
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.network.CallManager
import com.cytetro.care2.network.CallSubscriber
import com.cytetro.care2.network.ServiceManager
import com.cytetro.care2.network.call.AbstractCall
import com.cytetro.care2.network.call.AddScheduleItemCall
import com.cytetro.care2.network.call.PutTxPlusSavedAnswersCall
import com.cytetro.care2.network.data.ErrorBody
import com.cytetro.care2.util.DateTimeFormatter
import com.cytetro.care2.util.DialogUtils
import com.cytetro.care2.util.EntityUtils
import com.cytetro.care2.util.Log
import com.cytetro.care2.util.QuestionType
import com.cytetro.care2.util.event.GetOrCreateIncompleteVisitCallSuccess
import com.cytetro.care2.util.event.NewIncompleteVisitIdEvent
import com.cytetro.care2.util.event.QuestionReselectedEvent
import com.cytetro.care2.util.event.SelectedCategoryEvent
import com.cytetro.careV2.domain.model.CategoryData
import com.cytetro.careV2.ui.features.visits.fragments.VisitDetailsFragment
import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsNavigation
import com.cytetro.careV2.ui.features.visits.navigation.VisitDetailsRoute

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

/**
 * Every listener interface the fragments call back into is implemented here, so fragments reach
 * the rest of the flow only through these overrides; CallSubscriber receives AddScheduleItemCall
 * results.
 */
class VisitDetailsActivity : NavActivity(), QuestionFragment.QuestionsListener,
    VisitDetailsFragment.VisitDetailsListener, CategoryDetailsFragment.CategoryDetailsListener,
    TxPlusCategoryFragment.TxPlusCategoryListener,
    QuestionTxPlusDocumentationFragment.QuestionTxPlusDocumentationListener,
    VisitDetailFormListFragment.VisitDetailFormListListener,
    VisitDetailDynamicFormListFragment.VisitDetailDynamicFormListListener, CallSubscriber {

    /**
     * Assigned in onCreateAfter to whichever host matches the device layout; every navigation call
     * and findFragmentByType lookup goes through it, so nothing may touch it before onCreateAfter
     * has run.
     */
    lateinit var navHostFragment: NavHostFragment
    private val viewModel: VisitDetailsViewModel by viewModels()
    /**
     * Shown and hidden only by the credible plan download in requestCrediblePlansFromServer.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Read from the launching intent and -1 when the extra is absent; used when building
     * category-details routes and when clearing a category's answers, while other paths use
     * viewModel.scheduleItemId instead.
     */
    private var scheduleItemId: Long = 0L
    /**
     * Toggled by onShareFormCheckedChanged and passed to every answer save, clear and server save,
     * so its value at the time of the edit decides how that edit is stored.
     */
    var shareForm: Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_visit_details_nav

    /**
     * The phone and tablet branches differ only in the host fragment id and the graph built for
     * it; the graph has to be set before the back callback and destination listener below use
     * navController.
     */
    override fun onCreateAfter(savedInstanceState: Bundle?, container: FrameLayout) {
        // -1 is the fallback when the intent carries no schedule item id.
        scheduleItemId = intent.getLongExtra(ARG_SCHEDULE_ITEM_ID, -1)
        progressBar = findViewById(R.id.progress_bar)
        if (!isTablet) {
            navHostFragment =
                supportFragmentManager.findFragmentById(R.id.main_hav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController
            navController.graph = with(VisitDetailsNavigation) { navController.createMainNavGraph() }
        } else {
            navHostFragment =
                supportFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController
            navController.graph = with(VisitDetailsNavigation) { navController.createDetailNavGraph() }
        }

        // Back first pops the nav graph; only when navigateUp returns false, at the graph's start
        // destination, does the activity finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!navHostFragment.navController.navigateUp()) {
                    finish()
                }
            }
        })

        // Arriving at the empty pane or either form list clears the selected incomplete visit in
        // the view model, so no visit stays highlighted once its category or question screen has
        // been left.
        navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.route == VisitDetailsRoute.Empty.route ||
                destination.route == VisitDetailsRoute.VisitDetailFormList.route ||
                destination.route == VisitDetailsRoute.VisitDetailDynamicFormList.route
            ) {
                viewModel.sendEvent(VisitDetailsEvent.ClearIncompleteVisitSelection)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart pairs with unregistration in onStop, so the three @Subscribe
        // handlers and onCallSuccess fire only while the activity is started.
        EventBus.getDefault().register(this)
        CallManager.get().register(this, AddScheduleItemCall::class.java)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        CallManager.get().unregister(this, AddScheduleItemCall::class.java)
        super.onStop()
    }

    /**
     * Pops back to a base destination without removing it (inclusive is false): the Empty pane on
     * tablets, the VisitDetails screen on phones.
     */
    private fun hideFragments() {
        if (isTablet) {
            navHostFragment.navController.popBackStack(VisitDetailsRoute.Empty.route, false, false)
        } else {
            navHostFragment.navController.popBackStack(VisitDetailsRoute.VisitDetails.route, false, false)
        }
    }

    /**
     * Only RESULT_OK results are acted on, and only for the sign-and-submit code and the signature
     * range; other request codes, such as REQUEST_EVV_CONFIRM, have no branch here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val scheduleItem = viewModel.scheduleItem.value
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SAVE_AND_SUBMIT_CODE) {
                // Group visits and form groups hold several incomplete visits, so the screen stays
                // open, moves to the next available one and clears the detail panes; a single
                // visit finishes with RESULT_OK.
                if (scheduleItem != null && (scheduleItem.isFormGroup || scheduleItem.isGroupVisit)) {
                    viewModel.updateNextAvailableIncompleteVisit()
                    hideFragments()
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            } else if (requestCode >= SIGNATURE_REQUEST_CODE) {
                val fragment =
                    findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
                if (fragment != null && data != null) {
                    // Reverses the offset added in onSignatureSelected, e.g. request code 12 gives
                    // signature index 2.
                    val signatureIndex = requestCode - SIGNATURE_REQUEST_CODE
                    val signatureBytes =
                        data.getStringExtra("SignatureActivity.RESULT_SIGNATURE")
                    val signerName = data.getStringExtra("SignatureActivity.RESULT_NAME")
                    fragment.updateSignature(signatureIndex, signatureBytes, signerName)
                    // Missing category or visit id extras fall back to 0 before being passed on to
                    // callSaveAnswers.
                    callSaveAnswers(
                        data.getLongExtra("SignatureActivity.RESULT_CATEGORY_ID", 0),
                        data.getLongExtra("SignatureActivity.RESULT_INCOMPLETE_VISIT_ID", 0)
                    )
                }
            }
        }
    }

    /**
     * Chooses the editor for a question from its format code; CAL and TM open a picker dialog in
     * place instead of navigating, and any format not listed does nothing.
     */
    private fun onQuestionSelected(
        scheduleItemId: Long, questionId: Long, incompleteVisitId: Long,
        categoryId: Long, questionType: String
    ) {
        when (QuestionType.from(questionType)) {
            // Checkbox, radio, drop-down and several lookup-style formats all share the drop-down
            // editor.
            QuestionType.CB, QuestionType.RB, QuestionType.DD -> {
                navigateToQuestionDropDownFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            QuestionType.CLC, QuestionType.NLC -> {
                navigateToQuestionDropDownFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            // NPB is the only format routed to the radio-group editor.
            QuestionType.NPB -> {
                navigateToQuestionRadioGroupFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            QuestionType.PB, QuestionType.NLR -> {
                navigateToQuestionDropDownFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            QuestionType.SYT -> {
                navigateToDiagnosisCodeFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            QuestionType.TXT, QuestionType.NUM -> {
                // Text and numeric answers share one editor, opened with isTxPlus false since
                // these are form questions.
                navigateToQuestionTextFragment(scheduleItemId, incompleteVisitId, questionId, false)
            }
            QuestionType.CAL -> {
                showDatePickerDialog(questionId, categoryId, incompleteVisitId)
            }
            QuestionType.TM -> {
                showTimePickerDialog(questionId, categoryId, incompleteVisitId)
            }
            // Each of these I-prefixed formats is shown in the HTML viewer, read-only as far as
            // this dispatch goes, since no answer is saved here.
            QuestionType.IAL, QuestionType.IEP, QuestionType.IDX, QuestionType.IAX, QuestionType.ICT, QuestionType.IFM,
            QuestionType.ILR, QuestionType.IMP, QuestionType.IPD, QuestionType.IRF, QuestionType.IRX, QuestionType.IRZ -> {
                navigateToHTMLViewerFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            QuestionType.NDD -> {
                navigateToQuestionDropDownFragment(scheduleItemId, incompleteVisitId, questionId)
            }
            else -> {
            }
        }
    }

    /**
     * Opens the picker at the saved date when one parses, otherwise at today; the parse is
     * attempted only for a non-empty saved answer.
     */
    private fun showDatePickerDialog(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        val c: Calendar = Calendar.getInstance()
        val savedAnswer = EntityUtils.getSingleSavedAnswer(incompleteVisitId, questionId)
        if (savedAnswer != null) {
            val dateValue = savedAnswer.savedAnswer
            if (!TextUtils.isEmpty(dateValue)) {
                // Locale.US keeps month and day parsing independent of the device locale.
                val dateFormat = SimpleDateFormat(DateTimeFormatter.DATE.pattern, Locale.US)
                var date: Date?
                try {
                    date = dateFormat.parse(dateValue)
                    if (date != null) {
                        c.time = date
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }

        val dpd: android.app.DatePickerDialog = DatePickerDialog(
            this, 0,
            { _, year, monthOfYear, dayOfMonth ->
                // Month is 0 based, just add 1
                val selectedDate =
                    (monthOfYear + 1).toString() + "/" + dayOfMonth + "/" + year
                // The saved answer is looked up again inside the callback; when none exists, a new
                // one is created from the visit, category and question ids.
                var saveAnswer = EntityUtils.getSingleSavedAnswer(incompleteVisitId, questionId)
                if (saveAnswer == null) {
                    saveAnswer = FormSavedAnswer(
                        incompleteVisitId,
                        categoryId,
                        questionId
                    )
                }
                saveAnswer.savedAnswer = selectedDate
                // Clearing the note means a picked date replaces any note previously stored on
                // this answer.
                saveAnswer.note = null
                EntityUtils.saveAnswerSingle(saveAnswer, shareForm)
                // Routes through onQuestionAnswered, so the refresh and server save run only when
                // categoryId is positive and the visit id is non-zero.
                onQuestionAnswered(questionId, categoryId, incompleteVisitId)
            }, c[Calendar.YEAR], c[Calendar.MONTH],
            c[Calendar.DAY_OF_MONTH]
        )
        dpd.show()
    }

    /**
     * Mirrors the date picker: an existing non-empty saved answer seeds the picker, otherwise the
     * current time is used.
     */
    private fun showTimePickerDialog(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        //Get savedanswer
        val parsedTime: DateTime
        val savedAnswer: FormSavedAnswer? =
            EntityUtils.getSingleSavedAnswer(incompleteVisitId, questionId)
        if (savedAnswer != null) {
            val timeValue = savedAnswer.savedAnswer
            parsedTime = if (!TextUtils.isEmpty(timeValue)) {
                // DateTimeFormatter.TIME.parse returns a Joda DateTime whose hour and minute
                // preset the dialog.
                DateTimeFormatter.TIME.parse(timeValue)
            } else {
                DateTime.now()
            }
        } else {
            parsedTime = DateTime.now()
        }
        val tpd = TimePickerDialog(
            this,
            0,
            { _: TimePicker?, hourOfDay: Int, minute: Int ->
                val selectedTime =
                    DateTime(0, 1, 1, hourOfDay, minute).toString("h:mm a")
                // As with dates, the answer row is fetched again or created at pick time before
                // the new value is written.
                var saveAnswer: FormSavedAnswer? =
                    EntityUtils.getSingleSavedAnswer(incompleteVisitId, questionId)
                if (saveAnswer == null) {
                    saveAnswer = FormSavedAnswer(
                        incompleteVisitId,
                        categoryId,
                        questionId
                    )
                }
                saveAnswer.savedAnswer = selectedTime
                saveAnswer.note = null
                EntityUtils.saveAnswerSingle(saveAnswer, shareForm)
                onQuestionAnswered(questionId, categoryId, incompleteVisitId)
            },
            parsedTime.hourOfDay,
            parsedTime.minuteOfHour,
            false
        )
        tpd.show()
    }

    /**
     * The refresh and server save run only when clearSavedAnswerList reports that something
     * changed, so clearing an unanswered question has no further effect.
     */
    private fun removeSavedAnswer(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        val updated = EntityUtils.clearSavedAnswerList(
            incompleteVisitId, categoryId, questionId, shareForm
        )
        if (updated) {
            notifyQuestionChanged(questionId, categoryId, incompleteVisitId)
        }
    }

    /**
     * Central path after any answer change: redraw the question in the category fragment if one is
     * in the back stack, then save to the server; the save runs even when no fragment is found.
     */
    private fun notifyQuestionChanged(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        if (fragment != null) {
            fragment.refresh(questionId)
        }
        callSaveAnswers(categoryId, incompleteVisitId)
    }

    /**
     * Dynamic visits and visit ids that don't load are skipped, so only stored, non-dynamic visits
     * are sent through EntityUtils.callSaveAnswers.
     */
    private fun callSaveAnswers(categoryId: Long, incompleteVisitId: Long) {
        val incompleteVisit: IncompleteVisit? =
            DBManager.load(IncompleteVisit::class.java, incompleteVisitId)
        if (incompleteVisit != null && !incompleteVisit.isDynamic) {
            // don't call save answers on dynamic forms
            EntityUtils.callSaveAnswers(incompleteVisitId, categoryId, shareForm)
        }
    }

    /**
     * Fragments pass only ids; the question's format is read from the database and the schedule
     * item id comes from the view model, then the private overload picks the editor.
     */
    override fun onQuestionSelected(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        val question = DBManager.load(FormQuestion::class.java, questionId)
        if (question != null) {
            onQuestionSelected(
                viewModel.scheduleItemId,
                questionId,
                incompleteVisitId,
                categoryId,
                question.getQuestionFormat()
            )
        }
    }

    override fun onQuestionLongClick(
        questionId: Long,
        categoryId: Long,
        incompleteVisitId: Long
    ): Boolean {
        // Only positive question ids get the clear-answer dialog; returning true marks the long
        // press as handled.
        if (questionId > 0L) {
            DialogUtils.showClearAnswerDialog(this) { _: DialogInterface?, _: Int ->
                removeSavedAnswer(
                    questionId,
                    categoryId,
                    incompleteVisitId
                )
            }
            return true
        }
        return false
    }

    /**
     * Notes are edited in a text dialog and saved per visit and category.
     */
    override fun onCategoryNotesSelected(categoryId: Long, incompleteVisitId: Long) {
        val notes = EntityUtils.getCategoryNotes(incompleteVisitId, categoryId)
        DialogUtils.showTextInput(this, "Category Notes", notes, false) {
                note: String ->
            EntityUtils.updateCategoryNotes(incompleteVisitId, categoryId, note)
            // Long.MIN_VALUE is passed in place of a question id; the server save still uses the
            // real category and visit ids.
            notifyQuestionChanged(Long.MIN_VALUE, categoryId, incompleteVisitId)
        }
    }

    override fun onSignatureSelected(
        index: Int,
        signatureBytes: ByteArray?,
        name: String?,
        signatureId: Long,
        categoryId: Long,
        incompleteVisitId: Long
    ) {
        // The signature index is encoded in the request code (10 + index) and decoded in
        // onActivityResult.
        startActivityForResult(
            SignatureActivity.newIntent(
                this, signatureId, 0L, signatureBytes, name, null, true,
                false, false, "MODE_EMBEDDED_SIGNATURES", 0
            ).apply {
                // The visit and category ids ride along in the intent, and onActivityResult reads
                // them back from RESULT_INCOMPLETE_VISIT_ID and RESULT_CATEGORY_ID to save
                // answers.
                putExtra(
                    "SignatureActivity.ARG_INCOMPLETE_VISIT_ID",
                    incompleteVisitId
                )
                putExtra("SignatureActivity.ARG_CATEGORY_ID", categoryId)
            },
            SIGNATURE_REQUEST_CODE + index
        )
    }

    override fun onQuestionAnswered(questionId: Long, categoryId: Long, incompleteVisitId: Long) {
        // Both ids must be usable: categoryId above zero and a visit id other than zero. Negative
        // visit ids pass, since updateIncompleteVisitIds treats them as temporary.
        if (categoryId > 0 && incompleteVisitId != 0L) {
            notifyQuestionChanged(questionId, categoryId, incompleteVisitId)
        }
    }

    override fun onDynamicInserted() {
        viewModel.updateNextAvailableDynamicIncompleteVisit()
    }

    /**
     * Does nothing when txPlusId is 0.
     */
    override fun onQuestionTxAnswered(
        incompleteVisitId: Long, categoryId: Long, txPlusId: Long, txPlusSectionId: Long,
        position: Int
    ) {
        if (txPlusId != 0L) {
            PutTxPlusSavedAnswersCall(incompleteVisitId, categoryId, txPlusId)
            // After an answer, the row at position is redrawn with the stored answer text for this
            // visit and section, or with null when no saved answer exists.
            val txFragment = findFragmentByType(navHostFragment, TxPlusCategoryFragment::class.java)
            if (txFragment != null) {
                var text: String? = null
                val savedAnswer = DBManager.load(
                    TxPlusSavedAnswer::class.java,
                    TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId),
                    TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(txPlusSectionId)
                )
                if (savedAnswer != null) {
                    text = savedAnswer.answer
                }
                txFragment.refreshPosition(position, text)
            }
        }
    }

    /**
     * Group visits open the group's client list keyed by planner and planner group ids; other
     * visits open the single client's list.
     */
    override fun onClientInfoClicked() {
        val scheduleItem = viewModel.scheduleItem.value
        if (scheduleItem != null) {
            if (scheduleItem.isGroupVisit) {
                startActivity(
                    ClientGroupListActivity.newIntent(
                        this,
                        scheduleItem.plannerId,
                        scheduleItem.plannerGroupId
                    )
                )
            } else {
                startActivity(ClientListActivity.newIntent(this, true, scheduleItem.clientId))
            }
        }
    }

    /**
     * The whole check-and-submit sequence runs inside validateRequiredCategorySignAndSubmit, so it
     * starts only when no visible category screen has unanswered required questions.
     */
    override fun onSignAndSubmitClicked(incompleteVisitId: Long) {
        // validate required entries
        validateRequiredCategorySignAndSubmit {
            val scheduleItem = viewModel.scheduleItem.value
            val incompleteVisit =
                DBManager.load(IncompleteVisit::class.java, incompleteVisitId)
            if (scheduleItem != null && incompleteVisit != null) {
                // Determine if the form has a credible plan category
                var hasCredibleCategory = false
                val categoryList =
                    scheduleItem.visitType?.form?.categoryList
                if (categoryList != null) {
                    for (category in categoryList) {
                        if (category.isCrediblePlan) {
                            hasCredibleCategory = true
                            break
                        }
                    }
                }
                // Get Credible plan
                val crediblePlanId = getCrediblePlanId(incompleteVisit, scheduleItem)
                // Documentation is checked only when both a current plan exists (non-zero id) and
                // the form has a credible category; if it is required, an alert is shown and
                // nothing is submitted.
                val isRequiredCredibleDoc =
                    if (crediblePlanId != 0L && hasCredibleCategory) EntityUtils.isClinicalDocumentationRequired(
                        crediblePlanId, incompleteVisitId
                    ) else false
                if (isRequiredCredibleDoc) {
                    DialogUtils.showRequiredDocumentationAlert(this)
                    return@validateRequiredCategorySignAndSubmit
                }

                // Individual visits also validate every dynamic form on the same plan, while group
                // visits and form groups validate only this visit's form.
                val valid: Boolean =
                    if (!scheduleItem.isGroupVisit && !scheduleItem.isFormGroup) {
                        validateRequiredQuestionsFromFormWithDynamics(incompleteVisit)
                    } else {
                        validateRequiredQuestionsFromForm(incompleteVisit)
                    }
                if (valid) {
                    val signAndSubmitIntent = Intent(
                        this,
                        SignAndSubmitActivity::class.java
                    )
                    val categoryId = incompleteVisit.topCategoryId
                    // CLEAR_TOP is set on the sign-and-submit intent; the result returns through
                    // REQUEST_SAVE_AND_SUBMIT_CODE.
                    signAndSubmitIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP // Removes other Activities from stack
                    signAndSubmitIntent.putExtra(
                        "ARG_INCOMPLETE_VISIT_ID",
                        incompleteVisitId
                    )
                    // The category extra is added only when the visit has a top category id.
                    if (categoryId != null) {
                        signAndSubmitIntent.putExtra(
                            "ARG_CATEGORY_ID",
                            categoryId.toLong()
                        )
                    }
                    // A sticky SelectedCategoryEvent carries the category of the first saved
                    // answer, so a subscriber that registers later still receives it.
                    if (incompleteVisit.formSavedAnswerList != null && incompleteVisit.formSavedAnswerList.isNotEmpty() && incompleteVisit.formSavedAnswerList[0] != null && incompleteVisit.formSavedAnswerList.isNotEmpty()
                    ) {
                        EventBus.getDefault().postSticky(
                            SelectedCategoryEvent(
                                incompleteVisit.formSavedAnswerList[0].categoryId
                            )
                        )
                    }

                    // Now lets send them on to sign & submit
                    startActivityForResult(signAndSubmitIntent, REQUEST_SAVE_AND_SUBMIT_CODE)
                } else {
                    // Shown when any required question in the checked forms has no saved answer.
                    Toast.makeText(this, R.string.required_questions_warning, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Returns false at the first failure: first this visit, then each dynamic visit with the same
     * planId, in database order.
     */
    private fun validateRequiredQuestionsFromFormWithDynamics(incompleteVisit: IncompleteVisit): Boolean {
        // Validate required questions in the visit
        val isValid = validateRequiredQuestionsFromForm(incompleteVisit)
        if (!isValid) {
            return false
        }

        // Validate required questions on all dynamic forms in database to validate this plan
        val incompleteVisitsList: List<IncompleteVisit>? =
            DBManager.loadList(
                IncompleteVisit::class.java,
                IncompleteVisitDao.Properties.PlanId.eq(incompleteVisit.planId),
                IncompleteVisitDao.Properties.IsDynamic.eq(true)
            )
        if (null != incompleteVisitsList) {
            // An empty or null list of dynamic visits leaves the result true.
            for (currentVist in incompleteVisitsList) {
                if (!validateRequiredQuestionsFromForm(currentVist)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Null visit or visit type counts as invalid, a visit type with no form counts as valid, and a
     * missing query builder counts as invalid.
     */
    private fun validateRequiredQuestionsFromForm(incompleteVisit: IncompleteVisit?): Boolean {
        if (null == incompleteVisit || null == incompleteVisit.visitType) {
            return false
        }
        if (null == incompleteVisit.visitType.form) {
            // If there is no form associated with this visit then assume success
            return true
        }
        // Only questions in the form's own categories are considered, and saved answers are
        // matched against the same category list.
        val validCategoryIdList = EntityUtils.toIdList(
            incompleteVisit.visitType.form.categoryList
        )
        val questionQueryBuilder =
            DBManager.getQueryBuilder(FormQuestion::class.java)
                ?: return false
        // Required questions are those flagged IsFormRequired, whose format is in
        // SUPPORTED_FORMATS, and that are either not lookups or lookups on the "LookupDict" table.
        questionQueryBuilder
            .where(
                FormQuestionDao.Properties.CategoryId.`in`(validCategoryIdList),
                FormQuestionDao.Properties.IsFormRequired.eq(true),
                FormQuestionDao.Properties.QuestionFormat.`in`(SupportedFormats.SUPPORTED_FORMATS),
                questionQueryBuilder.or(
                    FormQuestionDao.Properties.IsLookup.eq(false),
                    questionQueryBuilder.and(
                        FormQuestionDao.Properties.IsLookup.eq(true),
                        FormQuestionDao.Properties.LookUpTableName.eq("LookupDict")
                    )
                )
            )
        val allFormRequiredQuestionList = questionQueryBuilder.list()
        if (allFormRequiredQuestionList.isNotEmpty()) {
            // Starts from every required question id and removes each one that has any saved
            // answer row, whatever its text.
            val unsaveQuestionIdsSet = HashSet<Long>()
            for (question in allFormRequiredQuestionList) {
                unsaveQuestionIdsSet.add(question.questionId)
            }

            // Look through answers and remove any saved answers
            val savedAnswerList =
                DBManager.loadList(
                    FormSavedAnswer::class.java,
                    FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisit.visitTempId),
                    FormSavedAnswerDao.Properties.CategoryId.`in`(validCategoryIdList)
                )
            if (savedAnswerList != null) {
                // E.g. required ids {5, 7, 9} with saved answers for 5 and 9 leave {7}, so the
                // form fails validation.
                for (savedAnswer in savedAnswerList) {
                    unsaveQuestionIdsSet.remove(savedAnswer.questionId)
                }
            }

            // Any questions left have failed validation
            return unsaveQuestionIdsSet.isEmpty()
        }
        // No required questions means the form passes.
        return true //valid
    }

    /**
     * Finds the client's active credible plan covering now: start date not in the future, end date
     * in the future, null or 0, and program equal to the schedule item's program, null or 0.
     */
    private fun getCrediblePlanId(incompleteVisit: IncompleteVisit, scheduleItem: ScheduleItem): Long {
        val qb = DBManager.getQueryBuilder(CrediblePlan::class.java)
        if (qb != null) {
            // A null clientId is queried as 0.
            val cp = qb.where(
                CrediblePlanDao.Properties.ClientId.eq(incompleteVisit.clientId ?: 0L),
                CrediblePlanDao.Properties.IsActive.eq(true),
                qb.or(
                    CrediblePlanDao.Properties.PlanProgramId.eq(scheduleItem.programId),
                    CrediblePlanDao.Properties.PlanProgramId.isNull,
                    CrediblePlanDao.Properties.PlanProgramId.eq(0)
                ),
                CrediblePlanDao.Properties.StartDate.le(DateTime.now().millis),
                qb.or(
                    CrediblePlanDao.Properties.EndDate.ge(DateTime.now().millis),
                    CrediblePlanDao.Properties.EndDate.isNull,
                    CrediblePlanDao.Properties.EndDate.eq(0)
                )
            ).orderDesc(CrediblePlanDao.Properties.PlanProgramId).limit(1).unique()
            // 0 means no matching plan, which callers treat as "no plan".
            return cp?.crediblePlanId ?: 0
        }
        return 0
    }

    /**
     * Downloads the client's credible plans and then opens the plan editor for documentation, or
     * shows a toast when no plan qualifies.
     */
    private fun requestCrediblePlansFromServer(
        clientId: Long,
        incompleteVisitId: Long,
        categoryId: Long,
        crediblePlanId: Long
    ) {
        val interactor =
            DownloadCrediblePlansInteractor(
                ServiceManager.getRxCareService(),
                SessionManager.getInstance().tokenForWebService
            )
        // defer creates the download only on subscription; it runs on the new-thread scheduler and
        // results arrive on the main scheduler, so the progress bar and toasts below touch views
        // on the main thread.
        Maybe.defer {
            interactor.execute(clientId)
                .doOnError { }
                .subscribeOn(SchedulerProviderImpl.getInstance().newScheduler)
                .observeOn(SchedulerProviderImpl.getInstance().mainScheduler)
        }.subscribe(object : MaybeObserver<List<CrediblePlan>> {
            // The progress bar appears as soon as the request starts and is hidden again in
            // onSuccess and onError.
            override fun onSubscribe(d: Disposable) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onSuccess(t: List<CrediblePlan>) {
                val crediblePlans = t
                var crediblePlanFromServer: CrediblePlan? = null
                // planId ends as the id of the last active plan in the downloaded list that passes
                // the check below, or keeps the passed-in crediblePlanId when none does.
                var planId = crediblePlanId
                for (i in crediblePlans.indices) {
                    if (crediblePlans[i].crediblePlanId > Int.MIN_VALUE && crediblePlans[i].isActive) {
                        planId = crediblePlans[i].crediblePlanId
                    }
                }
                progressBar.visibility = View.GONE
                // The plan is then loaded from the local database by planId, so the editor opens
                // only if that plan exists locally.
                crediblePlanFromServer = DBManager.load(CrediblePlan::class.java, planId)
                // The condition checks the original crediblePlanId argument, not planId, together
                // with a non-zero visit id and the locally loaded plan.
                if (crediblePlanId != 0L && incompleteVisitId != 0L && null != crediblePlanFromServer ) {
                    val resolvedIncompleteVisit =
                        DBManager.load(IncompleteVisit::class.java, incompleteVisitId)
                    if (null != resolvedIncompleteVisit) {
                        // The editor gets the client id from the freshly reloaded visit, with null
                        // read as 0.
                        val crediblePlanClientId = resolvedIncompleteVisit.clientId ?: 0L
                        startActivity(
                            EditCrediblePlanActivity.documentPlanIntent(
                               applicationContext, planId,
                                crediblePlanClientId, incompleteVisitId, categoryId
                            )
                        )
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "No Credible Plan eligible",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        "No Credible Plan eligible",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onError(e: Throwable) {
                // A failed download is logged and reported with a toast; no editor opens.
                Log.getInstance().d("item_log", ":exception: " + e.message)
                progressBar.visibility = View.GONE
                Toast.makeText(
                    applicationContext,
                    "Unable to load Credible Plans",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Starts EVV confirmation for the given schedule item, client and visit under
     * REQUEST_EVV_CONFIRM.
     */
    override fun onEndEvvClicked(scheduleItemId: Long, clientId: Long, incompleteVisitId: Long) {
        val evvConfirmIntent =
            EvvConfirmationActivity.newIntent(this, scheduleItemId, clientId, incompleteVisitId)
        startActivityForResult(evvConfirmIntent, REQUEST_EVV_CONFIRM)
    }

    /**
     * Routes a category tap to one of three destinations: the credible plan editor (after a server
     * refresh), the TxPlus category screen, or the plain category-details screen.
     */
    override fun onCategorySelected(categoryId: Long, incompleteVisitId: Long) {
        val scheduleItem = viewModel.scheduleItem.value
        val incompleteVisit = DBManager.load(IncompleteVisit::class.java, incompleteVisitId)

        // Nothing happens unless both the schedule item in the view model and the incomplete visit
        // exist, and the category loads.
        if (scheduleItem != null && incompleteVisit != null) {
            val category = DBManager.load(FormCategory::class.java, categoryId)
            if (category != null) {
                if (category.isCrediblePlan) {
                    // If we have a current documentation with text save and edit see if that has a credible plan id
                    val crediblePlanCurrentDocumentation: CrediblePlanCurrentDocumentation? =
                        DBManager.load(
                            CrediblePlanCurrentDocumentation::class.java,
                            CrediblePlanCurrentDocumentationDao.Properties.ClientVisitId.eq(
                                incompleteVisitId
                            )
                        )
                    // A current documentation record with non-empty text and a plan id decides
                    // which plan is edited; otherwise the plan is resolved from the visit and
                    // schedule item.
                    var crediblePlanId: Long =
                        if (crediblePlanCurrentDocumentation != null) {
                            val text = crediblePlanCurrentDocumentation.text
                            if (null != text && text.isNotEmpty() && null != crediblePlanCurrentDocumentation.crediblePlanId) {
                                crediblePlanCurrentDocumentation.crediblePlanId
                            } else {
                                // Determine the crediblePlan from the fields in the visit
                                getCrediblePlanId(incompleteVisit, scheduleItem)
                            }
                        } else {
                            // Determine the crediblePlanId from the fields in the visit
                            getCrediblePlanId(incompleteVisit, scheduleItem)
                        }
                    // With a plan, documentation waits for requestCrediblePlansFromServer to
                    // finish; without one, the category opens as an ordinary details screen
                    // flagged as credible.
                    if (crediblePlanId != 0L) {
                        // refresh the credible plans and then go to EditCrediblePlanActivity for documenting the current plan
                        requestCrediblePlansFromServer(
                            incompleteVisit.clientId ?: 0L, incompleteVisitId, categoryId,
                            crediblePlanId
                        )
                    } else {
                        // Somehow there's no cplan.. lets just let the user document it
                        EventBus.getDefault().postSticky(SelectedCategoryEvent(categoryId))
                        navigateToCategory(incompleteVisitId, categoryId, true)
                    }
                } else {
                    if (category.isTx) {
                        // txPlusId stays 0 unless the visit is a group visit and a matching TxPlus
                        // is found.
                        var txPlusId = 0L
                        if (scheduleItem.isGroupVisit) {
                            val qb = DBManager.getQueryBuilder(TxPlus::class.java)
                            if (qb != null) {
                                // Same active-now, program-preferring query shape as
                                // getCrediblePlanId, except that 0 is not accepted as a program id
                                // or as an end date.
                                val tx = qb.where(
                                    TxPlusDao.Properties.ClientId.eq(incompleteVisit.clientId ?: 0L),
                                    TxPlusDao.Properties.Active.eq(true),
                                    qb.or(
                                        TxPlusDao.Properties.ProgramId.eq(scheduleItem.programId),
                                        TxPlusDao.Properties.ProgramId.isNull
                                    ),
                                    TxPlusDao.Properties.StartDate.le(DateTime.now().millis),
                                    qb.or(
                                        TxPlusDao.Properties.EndDate.ge(DateTime.now().millis),
                                        TxPlusDao.Properties.EndDate.isNull
                                    )
                                ).orderDesc(TxPlusDao.Properties.ProgramId).limit(1).unique()
                                txPlusId = if (tx != null) {
                                    tx.txplusId
                                } else {
                                    0L
                                }
                            }
                        }
                        // Navigate to TxPlus Details Fragment
                        navigateToTxPlusCategory(incompleteVisitId, categoryId, txPlusId)
                    } else {
                        EventBus.getDefault().postSticky(SelectedCategoryEvent(categoryId))

                        // Navigate to Category Details Fragment
                        navigateToCategory(incompleteVisitId, categoryId, false)
                    }
                }
            }
        }
    }

    /**
     * The route is keyed by the schedule item's plannerId. On tablets the move waits for
     * validateRequiredCategory and pops the detail pane back to Empty; on phones it simply pushes.
     */
    override fun onShowFormListSelected(scheduleItem: ScheduleItem) {
        val scheduleItemId = scheduleItem.plannerId
        val route = VisitDetailsRoute.VisitDetailFormList.createRoute(scheduleItemId)
        if (isTablet) {
            validateRequiredCategory {
                navHostFragment.navController.navigate(
                    route,
                    navOptions {
                        // popUpTo without inclusive keeps Empty on the stack, so going back from
                        // the list returns to the empty pane.
                        popUpTo(VisitDetailsRoute.Empty.route)
                    }
                )
            }
        } else {
            navHostFragment.navController.navigate(route)
        }
    }

    /**
     * Same flow as onShowFormListSelected, for the dynamic form list.
     */
    override fun onShowDynamicFormListSelected(scheduleItem: ScheduleItem) {
        val scheduleItemId = scheduleItem.plannerId
        val route = VisitDetailsRoute.VisitDetailDynamicFormList.createRoute(scheduleItemId)
        if (isTablet) {
            validateRequiredCategory {
                navHostFragment.navController.navigate(
                    route,
                    navOptions {
                        popUpTo(VisitDetailsRoute.Empty.route)
                    }
                )
            }
        } else {
            navHostFragment.navController.navigate(route)
        }
    }

    override fun onShareFormCheckedChanged(isChecked: Boolean) {
        shareForm = isChecked
    }

    /**
     * Reports true only on tablets, and only when a visible category-details fragment has
     * unanswered required questions; phones always get false.
     */
    override fun onValidateRequiredCategoryQuestions(): Boolean {
        if (!isTablet) {
            // Don't show when on mobile view
            return false
        }
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        return fragment != null && fragment.isVisible && !fragment.validateRequiredQuestions()
    }

    /**
     * Null when no category-details fragment is in the host.
     */
    override val categoryData: CategoryData? get() {
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        return fragment?.getCategoryData()
    }

    /**
     * False when no category-details fragment is present; otherwise the fragment decides whether
     * the ids match what it shows.
     */
    override fun isSameCategory(
        incompleteVisitId: Long,
        categoryId: Long,
        isCredible: Boolean
    ): Boolean {
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        return fragment?.isSameCategory(
            incompleteVisitId,
            categoryId,
            isCredible
        ) ?: false
    }

    /**
     * Opens the documentation editor for one TxPlus section; position is carried in the route and
     * later used to refresh that row.
     */
    override fun onTxPlusRowClick(
        position: Int,
        txPlusSectionId: Long,
        txPlusId: Long,
        incompleteVisitId: Long,
        categoryId: Long
    ) {
        val route = VisitDetailsRoute.QuestionTxPlusDocumentation.createRoute(
            incompleteVisitId, categoryId, txPlusId, txPlusSectionId, position
        )
        navHostFragment.navController.navigate(route)
    }

    /**
     * Runs block at once unless a visible category-details fragment fails its required-question
     * check; in that case block runs only from the dialog's listener, after that category's
     * answers have been cleared and saved.
     */
    fun validateRequiredCategory(block: () -> Unit) {
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        if (fragment != null && fragment.isVisible && !fragment.validateRequiredQuestions()) {
            DialogUtils.showRequiredCategoryMessage(this) { _: DialogInterface?, _: Int ->
                // take required answers
                val incompleteVisitId = fragment.getIncompleteVisitId()
                val categoryId = fragment.getCategoryId()
                // Uses the activity's scheduleItemId field together with the fragment's own visit
                // and category ids, so the clear targets the category being left.
                EntityUtils.clearAnswersByCategoryWithDynamicForms(
                    scheduleItemId, incompleteVisitId, categoryId
                )
                EntityUtils.callSaveAnswers(incompleteVisitId, categoryId, shareForm)

                // navigate to selected destination
                block()
            }
        } else {
            block()
        }
    }

    /**
     * Same check as validateRequiredCategory, but after the dialog it navigates up instead of
     * running block, so sign-and-submit doesn't continue on that tap.
     */
    private fun validateRequiredCategorySignAndSubmit(block: () -> Unit) {
        val fragment = findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        if (fragment != null && fragment.isVisible && !fragment.validateRequiredQuestions()) {
            DialogUtils.showRequiredCategoryMessage(this) { _: DialogInterface?, _: Int ->
                // take required answers
                val incompleteVisitId = fragment.getIncompleteVisitId()
                val categoryId = fragment.getCategoryId()
                EntityUtils.clearAnswersByCategoryWithDynamicForms(
                    scheduleItemId, incompleteVisitId, categoryId
                )
                EntityUtils.callSaveAnswers(incompleteVisitId, categoryId, shareForm)

                // navigate back
                navHostFragment.navController.navigateUp()
            }
        } else {
            block()
        }
    }

    /**
     * On tablets the required-category check runs first and the TxPlus screen replaces the detail
     * pane above Empty; on phones it is pushed directly.
     */
    private fun navigateToTxPlusCategory(
        incompleteVisitId: Long,
        categoryId: Long,
        txPlusId: Long
    ) {
        val route = VisitDetailsRoute.TxPlusCategory.createRoute(
            incompleteVisitId, categoryId,
            txPlusId
        )
        if (isTablet) {
            validateRequiredCategory {
                navHostFragment.navController.navigate(
                    route,
                    navOptions {
                        popUpTo(VisitDetailsRoute.Empty.route)
                    }
                )
            }
        } else {
            navHostFragment.navController.navigate(route)
        }
    }

    /**
     * Builds the details route with the activity's scheduleItemId; tablets replace the detail pane
     * above Empty and phones push the screen.
     */
    private fun navigateToCategory(
        incompleteVisitId: Long,
        categoryId: Long,
        isCredibleCategory: Boolean
    ) {
        val route = VisitDetailsRoute.CategoryDetails.createRoute(
            scheduleItemId, incompleteVisitId, categoryId, isCredibleCategory
        )

        if (isTablet) {
            navHostFragment.navController.navigate(
                route,
                navOptions {
                    popUpTo(VisitDetailsRoute.Empty.route)
                }
            )
        } else {
            navHostFragment.navController.navigate(route)
        }
    }

    private fun navigateToQuestionRadioGroupFragment(
        scheduleItemId: Long,
        incompleteVisitId: Long, questionId: Long
    ) {
        val route = VisitDetailsRoute.QuestionRadioGroup.createRoute(
            scheduleItemId, incompleteVisitId,
            questionId
        )
        navHostFragment.navController.navigate(route)
    }

    private fun navigateToQuestionDropDownFragment(
        scheduleItemId: Long,
        incompleteVisitId: Long, questionId: Long
    ) {
        val route = VisitDetailsRoute.QuestionDropDown.createRoute(
            scheduleItemId, incompleteVisitId,
            questionId
        )
        navHostFragment.navController.navigate(route)
    }

    private fun navigateToQuestionTextFragment(
        scheduleItemId: Long,
        incompleteVisitId: Long, questionId: Long, isTxPlus: Boolean
    ) {
        val route = VisitDetailsRoute.QuestionText.createRoute(
            scheduleItemId, incompleteVisitId,
            questionId, isTxPlus
        )
        navHostFragment.navController.navigate(route)
    }

    private fun navigateToHTMLViewerFragment(
        scheduleItemId: Long,
        incompleteVisitId: Long, questionId: Long
    ) {
        val route = VisitDetailsRoute.HTMLViewer.createRoute(
            scheduleItemId, incompleteVisitId,
            questionId
        )
        navHostFragment.navController.navigate(route)
    }

    private fun navigateToDiagnosisCodeFragment(
        scheduleItemId: Long,
        incompleteVisitId: Long, questionId: Long
    ) {
        val route = VisitDetailsRoute.DiagnosisCode.createRoute(
            scheduleItemId, incompleteVisitId,
            questionId
        )
        navHostFragment.navController.navigate(route)
    }

    /**
     * Delivered on the main thread, since the handler reaches into fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetOrCreateIncompleteVisitCallSuccess(event: GetOrCreateIncompleteVisitCallSuccess) {
        updateIncompleteVisitIds(event.incompleteVisitIdPairs)
    }

    /**
     * A single old-to-new visit id swap, applied to every fragment that may hold the old id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewIncompleteVisitIdEvent(event: NewIncompleteVisitIdEvent) {
        updateIncompleteVisitId(event.oldIncompleteVisitId, event.newIncompleteVisitId)
    }

    /**
     * Treated like a fresh answer: refresh the question and save answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionReselectedEvent(event: QuestionReselectedEvent) {
        notifyQuestionChanged(event.questionId, event.categoryId, event.incompleteVisitId)
    }

    /**
     * Only pairs with a negative old id are applied; each fragment type is updated until it
     * reports a match, and the loop exits early once all three have matched.
     */
    private fun updateIncompleteVisitIds(visitIdPairs: List<Pair<Long, Long>>) {
        var foundCategory = false
        var foundTxPlus = false
        var foundVisitDetails = false
        for (ids in visitIdPairs) {
            val oldVisitId = ids.first
            val newVisitId = ids.second
            // Pairs with a null side are skipped.
            if (oldVisitId == null || newVisitId == null) continue
            if (oldVisitId < 0) {
                val fragmentDetails =
                    findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
                if (fragmentDetails != null && !foundCategory) {
                    foundCategory = fragmentDetails.updateVisitIfIsPresent(oldVisitId, newVisitId)
                }
                val fragmentTxPlus =
                    findFragmentByType(navHostFragment, TxPlusCategoryFragment::class.java)
                if (fragmentTxPlus != null && !foundTxPlus) {
                    foundTxPlus = fragmentTxPlus.updateVisitIfIsPresent(oldVisitId, newVisitId)
                }
                val fragmentVisitDetails =
                    findFragmentByType(navHostFragment, VisitDetailsFragment::class.java)
                if (fragmentVisitDetails != null && !foundVisitDetails) {
                    foundVisitDetails =
                        fragmentVisitDetails.updateVisitIfIsPresent(oldVisitId, newVisitId)
                }
                // If one of the three fragments isn't in the host, its flag never becomes true and
                // every pair is scanned.
                if (foundCategory && foundTxPlus && foundVisitDetails) break
            }
        }

        // refresh the fragment that is visible
        val formListFragment =
            findFragmentByType(navHostFragment, VisitDetailFormListFragment::class.java)
        if (formListFragment != null && formListFragment.isVisible) {
            formListFragment.updateVisitLists()
        }
        val dynamicFormListFragment =
            findFragmentByType(navHostFragment, VisitDetailDynamicFormListFragment::class.java)
        if (dynamicFormListFragment != null && dynamicFormListFragment.isVisible) {
            dynamicFormListFragment.updateVisitLists()
        }
    }

    /**
     * Unlike the batch version, the swap is offered to all three fragments unconditionally, and
     * their return values are ignored.
     */
    private fun updateIncompleteVisitId(oldVisitId: Long, newVisitId: Long) {
        val fragmentDetails =
            findFragmentByType(navHostFragment, CategoryDetailsFragment::class.java)
        fragmentDetails?.updateVisitIfIsPresent(oldVisitId, newVisitId)
        val fragmentTxPlus =
            findFragmentByType(navHostFragment, TxPlusCategoryFragment::class.java)
        fragmentTxPlus?.updateVisitIfIsPresent(oldVisitId, newVisitId)
        val fragmentVisitDetails =
            findFragmentByType(navHostFragment, VisitDetailsFragment::class.java)
        fragmentVisitDetails?.updateVisitIfIsPresent(oldVisitId, newVisitId)

        // refresh the fragment that is visible
        val formListFragment =
            findFragmentByType(navHostFragment, VisitDetailFormListFragment::class.java)
        if (formListFragment != null && formListFragment.isVisible) {
            formListFragment.updateVisitLists()
        }
        val dynamicFormListFragment =
            findFragmentByType(navHostFragment, VisitDetailDynamicFormListFragment::class.java)
        if (dynamicFormListFragment != null && dynamicFormListFragment.isVisible) {
            dynamicFormListFragment.updateVisitLists()
        }
    }

    /**
     * Only the AddScheduleItemCall result for the schedule item this screen shows triggers a
     * refresh of the visit-details fragment.
     */
    override fun onCallSuccess(call: AbstractCall<*>) {
        if (call is AddScheduleItemCall) {
            if (call.oldScheduleItemId == viewModel.scheduleItemId) {
                val newScheduleItem =
                    DBManager.load(ScheduleItem::class.java, call.newScheduleItemId)
                refreshIncompleteVisit()
            }
        }
    }

    /**
     * Failure, standby, progress and offline callbacks take no action.
     */
    override fun onCallFailure(call: AbstractCall<*>, code: Int, errorBody: ErrorBody?) {

    }

    override fun onCallStandby(call: AbstractCall<*>) {

    }

    override fun onCallProgress(call: AbstractCall<*>, progress: Double) {

    }

    override fun onCallOffline(call: AbstractCall<*>) {

    }

    /**
     * No-op when the visit-details fragment isn't in the host.
     */
    private fun refreshIncompleteVisit() {
        val fragment = findFragmentByType(navHostFragment, VisitDetailsFragment::class.java)
        fragment?.refreshIncompleteVisit()
    }

    /**
     * Stores the picked dynamic visit in the view model and returns to the previous screen.
     */
    override fun onDynamicIncompleteVisitSelected(incompleteVisitId: Long) {
        viewModel.updateDynamicIncompleteVisitId(incompleteVisitId)
        navHostFragment.navController.navigateUp()
    }

    override fun onDynamicBackSelected() {
        navHostFragment.navController.navigateUp()
    }

    /**
     * Same as the dynamic case, for ordinary form-list selections.
     */
    override fun onIncompleteVisitSelected(incompleteVisitId: Long) {
        viewModel.updateIncompleteVisitId(incompleteVisitId)
        navHostFragment.navController.navigateUp()
    }

    override fun onBackSelected() {
        navHostFragment.navController.navigateUp()
    }

    /**
     * Searches only the host's child fragment manager and returns the last instance of the class
     * in its list, or null if none exists.
     */
    private fun <T : Any> findFragmentByType(host: NavHostFragment, classType: Class<T>): T? {
        return host.childFragmentManager.fragments.filterIsInstance(classType).lastOrNull()
    }

    companion object {
        /**
         * Intent extra key read in onCreateAfter.
         */
        const val ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID"

        /**
         * Request codes 1 and 2 must stay below SIGNATURE_REQUEST_CODE, since onActivityResult
         * treats 10 and above as signature slots.
         */
        private const val REQUEST_SAVE_AND_SUBMIT_CODE = 1
        private const val REQUEST_EVV_CONFIRM = 2
        private const val SIGNATURE_REQUEST_CODE = 10

        /**
         * Builds the launch intent carrying only the schedule item id.
         */
        fun newIntent(
            context: Context,
            scheduleItemId: Long,
        ): Intent {
            val intent = Intent(context, VisitDetailsActivity::class.java)
            intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId)
            return intent
        }
    }
}
