/*
 * Shows one scheduled visit: a header and client profile, a category tree for the main incomplete
 * visit and a second tree for a dynamic incomplete visit, plus sign-and-submit, finish-group and
 * share-form controls. State comes from the activity-scoped VisitDetailsViewModel, and every
 * navigation or action request goes to the host activity, which must implement
 * VisitDetailsListener. Before a visit's categories are listed, its form version is compared with
 * its visit type's version and moved forward, either silently when nothing is saved or after a
 * user choice that can delete saved data. Category trees are built from FormCategory rows read
 * through DBManager, and a click on a leaf category highlights one row across both lists and
 * notifies the host. Between onStart and onStop the fragment receives EventBus visit-status events
 * and CallManager results for AddScheduleItemCall and DiscardIncompleteVisitsCall.
 */
package com.cytetro.careV2.ui.features.visits.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytetro.care2.R
import com.cytetro.care2.activity.DashboardActivity
import com.cytetro.care2.activity.SignAndSubmitActivity
import com.cytetro.care2.domain.interfaces.DialogCallback
import com.cytetro.care2.domain.partner.Base64Signature
import com.cytetro.care2.domain.partner.CategoryNotes
import com.cytetro.care2.domain.partner.EvvTransaction
import com.cytetro.care2.domain.partner.FormCategory
import com.cytetro.care2.domain.partner.FormSavedAnswer
import com.cytetro.care2.domain.partner.IncompleteVisit
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest
import com.cytetro.care2.domain.partner.ScheduleItem
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao
import com.cytetro.care2.domain.partner.dao.CategoryNotesDao
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao
import com.cytetro.care2.domain.partner.dao.FormCategoryDao
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao
import com.cytetro.care2.fragment.BaseFragment
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.PartnerConfig
import com.cytetro.care2.network.CallManager
import com.cytetro.care2.network.CallSubscriber
import com.cytetro.care2.network.call.AbstractCall
import com.cytetro.care2.network.call.AddScheduleItemCall
import com.cytetro.care2.network.call.DiscardIncompleteVisitsCall
import com.cytetro.care2.network.data.ErrorBody
import com.cytetro.care2.util.DialogUtils
import com.cytetro.care2.util.EntityUtils
import com.cytetro.care2.util.SnackbarUtils
import com.cytetro.care2.util.event.ChangeCategoryEvent
import com.cytetro.care2.util.event.VisitStatusEvent
import com.cytetro.care2.view.ClientImageProfile
import com.cytetro.care2.view.adapter.FormMultiExpListAdapter
import com.cytetro.care2.view.adapter.data.FormListItem
import com.cytetro.careV2.domain.model.CategoryData
import com.cytetro.careV2.domain.model.InitialVisitDetailData
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity
import com.cytetro.careV2.ui.features.visits.VisitDetailsViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.greendao.DaoException
import java.util.Locale

/**
 * Acts as a CallSubscriber for network call results and as a DialogCallback, registered in
 * setUpEvents, so SignAndSubmitActivity can call DialogButtonClick back.
 */
class VisitDetailsFragment : BaseFragment(), CallSubscriber, DialogCallback {
    /**
     * Read once when the fragment is constructed; a config change afterwards is not seen until a
     * new instance is created.
     */
    private val allowGroupSingleForm: Boolean =
        PartnerConfig.ALLOW_GROUP_SINGLE_FORM.getBoolean()

    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and the
     * same incomplete visit, dynamic visit and schedule item values.
     */
    val viewModel: VisitDetailsViewModel by activityViewModels()

    private lateinit var rootView: View

    private lateinit var headerView: TextView

    private lateinit var clientImageProfile: ClientImageProfile

    /**
     * Row naming the current form; clicking it asks the host for the form list of a group or
     * form-group visit.
     */
    private lateinit var currentFormRow: TextView
    private lateinit var signAndSubmit: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: FormMultiExpListAdapter

    private lateinit var dynamicFormsTitle: TextView
    private lateinit var currentDynamicFormRow: TextView
    private lateinit var mRecyclerDynamicView: RecyclerView
    private lateinit var mDynamicAdapter: FormMultiExpListAdapter
    /**
     * Internal so code outside this class in the module can reach the dynamic-forms container
     * directly.
     */
    internal lateinit var linearGroupDynamicForms: LinearLayout
    private lateinit var finishFormGroup: Button
    private lateinit var shareFormSwitch: Switch
    /**
     * Assigned in onAttach by casting the host context, so it is available before any view
     * callback runs.
     */
    private lateinit var visitDetailsListener: VisitDetailsListener

    /**
     * Click handler for the main category list; with no loaded incomplete visit there is no visit
     * id to open a category with, so the click is ignored.
     */
    private val onFormMultiExpClicked: View.OnClickListener = View.OnClickListener { view ->
        val visitTempId = viewModel.incompleteVisit.value?.visitTempId
        if (visitTempId != null) {
            val position: Int = mRecyclerView.getChildAdapterPosition(view)

            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is not
            // bound, so the range check keeps toggleGroup and getItemAt from receiving an invalid
            // index.
            if (position >= 0 && position < this.mAdapter.getItemCount()) {
                this.mAdapter.toggleGroup(position)

                val item = this.mAdapter.getItemAt(position) as FormListItem
                // With && binding tighter than ||, the click goes on only for a non-group item
                // without a child list, or any item whose child list is empty; items with children
                // only expand or collapse.
                if (!(!item.isGroup && item.children == null || item.children.isEmpty())) {
                    return@OnClickListener
                }

                // Posted sticky, so the event stays with EventBus and also reaches subscribers
                // that register after it is posted.
                EventBus.getDefault().postSticky(ChangeCategoryEvent())

                val categoryId = item.id

                // When the host reports a required-question check for the current category, the
                // user must confirm before the selection moves; true as the last argument marks
                // the main list as the source.
                if (visitDetailsListener.onValidateRequiredCategoryQuestions()) {
                    showRequiredQuestionsMessage(position, categoryId, visitTempId, true)
                } else {
                    launchSelectedCategory(
                        position, categoryId, visitTempId, true
                    )
                }
            }
        }
    }


    /**
     * Same flow as onFormMultiExpClicked but for the dynamic visit's list, passing false so the
     * dynamic list keeps the highlight.
     */
    private val onDynamicFormMultiExpClicked: View.OnClickListener =
        View.OnClickListener { view ->
            val visitTempId = viewModel.dynamicIncompleteVisit.value?.visitTempId
            if (visitTempId != null) {
                val position: Int = mRecyclerDynamicView.getChildAdapterPosition(view)

                if (position >= 0 && position < this.mDynamicAdapter.getItemCount()) {
                    this.mDynamicAdapter.toggleGroup(position)

                    val item = this.mDynamicAdapter.getItemAt(position) as FormListItem
                    if (!(!item.isGroup && item.children == null || item.children.isEmpty())) {
                        return@OnClickListener
                    }

                    EventBus.getDefault().postSticky(ChangeCategoryEvent())

                    val categoryId = item.id

                    if (visitDetailsListener.onValidateRequiredCategoryQuestions()) {
                        showRequiredQuestionsMessage(position, categoryId, visitTempId, false)
                    } else {
                        launchSelectedCategory(
                            position, categoryId, visitTempId, false
                        )
                    }
                }
            }
        }

    /**
     * Registration is paired with onStop, so events and call results arrive only while the
     * fragment is started; onVisitStatusEvent and onCallSuccess depend on it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        CallManager.get().register(
            this, AddScheduleItemCall::class.java, DiscardIncompleteVisitsCall::class.java
        )
    }

    /**
     * Unregistering before super.onStop keeps the callbacks from firing into a fragment that is
     * stopping.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        CallManager.get().unregister(
            this, AddScheduleItemCall::class.java, DiscardIncompleteVisitsCall::class.java
        )
        super.onStop()
    }

    /**
     * Binds every lateinit view field; all later methods assume these assignments happened, since
     * reading a lateinit before assignment throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_visit_details, container, false)

        clientImageProfile = rootView.findViewById(R.id.clientImageProfile)
        mRecyclerView = rootView.findViewById(R.id.fragment_visit_details_recycler)
        mRecyclerDynamicView = rootView.findViewById(R.id.fragment_visit_details_dynamic_recycler)
        currentFormRow = rootView.findViewById(R.id.fragment_visit_details_select_form)
        currentDynamicFormRow =
            rootView.findViewById(R.id.fragment_visit_details_select_dynamic_form)
        headerView = rootView.findViewById(R.id.fragment_visit_details_header)
        dynamicFormsTitle = rootView.findViewById(R.id.dynamic_forms_title)
        signAndSubmit = rootView.findViewById(R.id.fragment_visit_details_submit_button)

        finishFormGroup = rootView.findViewById(R.id.fragment_visit_details_finish_form_group)
        linearGroupDynamicForms =
            rootView.findViewById(R.id.fragment_visit_details_group_dynamic_form)
        shareFormSwitch = rootView.findViewById(R.id.fragment_visit_details_share_form_switch)

        return rootView
    }

    /**
     * Adapters are created before events and data observation, because the update methods that may
     * run as data arrives call mAdapter and mDynamicAdapter, which are lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpIncompleteVisitAdapter()
        setUpDynamicIncompleteVisitAdapter()
        setUpEvents()


        observeData()
    }

    private fun setUpEvents() {
        SignAndSubmitActivity.registerDialogClick(this)
        // Ends the EVV session first when one was started for this planner and not yet ended;
        // otherwise it goes straight to sign and submit. A missing visit or schedule item makes
        // the click do nothing.
        signAndSubmit.setOnClickListener {
            val incompleteVisit = viewModel.incompleteVisit.value ?: return@setOnClickListener
            val scheduleItem = viewModel.scheduleItem.value ?: return@setOnClickListener
            // Any EVV transaction for the planner counts as started; the second query only matches
            // one that already has an end event.
            val startedEvvTransaction = DBManager.load(
                EvvTransaction::class.java,
                EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.plannerId)
            )

            val endedEvvTransaction = DBManager.load(
                EvvTransaction::class.java,
                EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.plannerId),
                EvvTransactionDao.Properties.EndEventId.isNotNull
            )

            // Example: planner 42 has a transaction without EndEventId, EVV is enabled and the
            // visit type is EVV, so started is non-null and ended is null and the End EVV path
            // runs.
            if (startedEvvTransaction != null && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean() && scheduleItem.visitType
                    .isEvv && endedEvvTransaction == null
            ) {
                // A null clientId marks a group schedule item; ending EVV needs a single client,
                // so a message is shown instead.
                if (scheduleItem.clientId != null) {
                    visitDetailsListener.onEndEvvClicked(
                        scheduleItem.plannerId,
                        scheduleItem.clientId,
                        incompleteVisit.visitTempId
                    )

                } else {
                    SnackbarUtils.show(
                        rootView, requireContext().getString(
                            R.string.group_evv_not_supported
                        ), Snackbar.LENGTH_LONG
                    )
                }


            } else {
                visitDetailsListener.onSignAndSubmitClicked(incompleteVisit.visitTempId)
            }
        }

        finishFormGroup.setOnClickListener { finishFormGroup() }

        // Forwards every toggle to the host, which owns the shareForm flag that is read back in
        // setUpInitialData and showRequiredQuestionsMessage.
        shareFormSwitch.setOnCheckedChangeListener { _, isChecked ->
            visitDetailsListener.onShareFormCheckedChanged(isChecked)
        }

        clientImageProfile.setOnClickListener {
            visitDetailsListener.onClientInfoClicked()
        }

        currentDynamicFormRow.setOnClickListener {
            val scheduleItem = viewModel.scheduleItem.value ?: return@setOnClickListener
            showDynamicFormGroupList(scheduleItem)
        }

        currentFormRow.setOnClickListener {
            val scheduleItem = viewModel.scheduleItem.value ?: return@setOnClickListener

            showFormGroupList(scheduleItem)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement VisitDetailsListener; any other context throws
        // ClassCastException here.
        visitDetailsListener = context as VisitDetailsListener
    }

    private fun setUpDynamicIncompleteVisitAdapter() {
        mRecyclerDynamicView.layoutManager = LinearLayoutManager(requireContext())
        // Turned off so the list does not take part in nested scrolling with its parent; the same
        // is done for the main list.
        mRecyclerDynamicView.isNestedScrollingEnabled = false
        mDynamicAdapter = FormMultiExpListAdapter(activity, onDynamicFormMultiExpClicked)
        mRecyclerDynamicView.adapter = mDynamicAdapter
    }

    private fun setUpIncompleteVisitAdapter() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.isNestedScrollingEnabled = false
        mAdapter = FormMultiExpListAdapter(activity, onFormMultiExpClicked)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * repeatOnLifecycle cancels the collectors on stop and restarts them on start.
     * observeDataFlows gives each flow its own collector in that scope.
     */
    private fun observeData() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDataFlows(this)
            }
        }
    }

    /**
     * Fills the header, profile and controls from the initial data. The share switch is first set
     * from config and later forced hidden when there is no schedule item or the visit is not a
     * group visit, so it shows only when both hold.
     */
    internal fun setUpInitialData(initialVisitDetailData: InitialVisitDetailData?) {
        val scheduleItem = initialVisitDetailData?.scheduleItem
        val incompleteVisit = initialVisitDetailData?.incompleteVisit

        if (!allowGroupSingleForm) {
            shareFormSwitch.visibility = View.GONE
        } else {
            shareFormSwitch.visibility = View.VISIBLE
        }


        if (scheduleItem == null) {
            currentFormRow.visibility = View.GONE
            shareFormSwitch.visibility = View.GONE
            signAndSubmit.visibility = View.GONE
        } else {
            val startedEvvTransaction = DBManager.load(
                EvvTransaction::class.java,
                EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.plannerId)
            )

            headerView.text = scheduleItem.nameUI

            // Sign and submit needs an incomplete visit to pass on, so it is hidden without one.
            if (incompleteVisit == null) {
                signAndSubmit.visibility = View.GONE
            } else {
                signAndSubmit.visibility = View.VISIBLE
            }

            val endedEvvTransaction = DBManager.load(
                EvvTransaction::class.java,
                EvvTransactionDao.Properties.PlannerId.eq(scheduleItem.plannerId),
                EvvTransactionDao.Properties.EndEventId.isNotNull
            )

            // The label switches to End EVV on the same started/not-ended test as the click
            // handler, except that the visit type's EVV flag is not checked here.
            if (startedEvvTransaction != null && PartnerConfig.EVV_ALLOW_FEATURE.getBoolean(
                ) && endedEvvTransaction == null
            ) {
                signAndSubmit.setText(R.string.end_evv)
            }

            // Only group and form-group visits offer a form picker and a finish-group button; the
            // button's visibility depends on the plan's visit states.
            if (scheduleItem.isGroupVisit || scheduleItem.isFormGroup) {
                currentFormRow.visibility = View.VISIBLE
                updateFinishFormGroupButtonVisibility(scheduleItem)
            } else {
                currentFormRow.visibility = View.GONE
            }

            if (scheduleItem.isGroupVisit) {
                val clientGroup = scheduleItem.clientGroup
                val visit = PartnerConfig.VISIT.string.lowercase(
                    Locale.getDefault()
                )
                finishFormGroup.text = getString(
                    R.string.finish_group_string1, visit
                )

                if (clientGroup != null) {
                    // Example: a group named "Morning" whose planner group id yields 3 client ids
                    // and whose clientGroupSize is 5 gives "Morning (3/5)"; Locale.US keeps the
                    // digits in ASCII.
                    val clientGroupSize =
                        EntityUtils.getClientIdArray(scheduleItem.plannerGroupId).size

                    var clientGroupName = String.format(
                        Locale.US, "%s (%d/%d)", clientGroup.clientGroupName, clientGroupSize,
                        clientGroup.clientGroupSize
                    )

                    clientImageProfile.setClientGroup(
                        clientGroupName, clientGroup.dateStarted, clientGroup.dateEnded
                    )
                }

                // The switch mirrors the host activity's shareForm value; the cast assumes the
                // host is a VisitDetailsActivity.
                if (this@VisitDetailsFragment.activity != null) {
                    shareFormSwitch.isChecked =
                        (this@VisitDetailsFragment.activity as VisitDetailsActivity).shareForm
                }

            } else {
                if (scheduleItem.client != null) {
                    clientImageProfile.setClientId(scheduleItem.clientId)
                }
                shareFormSwitch.visibility = View.GONE
            }
        }
    }

    /* ******** Dynamic Forms Category *********/

    internal fun checkDynamicIncompleteVisitFormVersion(incompleteVisit: IncompleteVisit?) {
        if (incompleteVisit == null || incompleteVisit.visitType == null) {
            updateDynamicIncompleteVisit(incompleteVisit)
            return
        }

        val visitTempFormVersionId = incompleteVisit.formVersionId
        val scheduleItemFormVersionId = incompleteVisit.visitType.formVersionId
        // A version change is needed only when the visit type names a version and it differs from
        // the visit's. Example: visit on version 7, type on 9, nothing saved, so the visit moves
        // to 9 silently; with saved answers the dialog decides.
        if (scheduleItemFormVersionId != null && visitTempFormVersionId != scheduleItemFormVersionId) {
            val incompleteVisitId = incompleteVisit.visitTempId
            if (fastForwardToNewFormVersion(incompleteVisitId)) {
                updateDynamicIncompleteVisitFormVersionId(
                    incompleteVisit, incompleteVisit.visitType.formVersionId
                )
            } else {
                // Confirming moves to the new version and deletes the saved data; the other button
                // writes the current version back and lists the categories of the old form.
                DialogUtils.showNewFormVersionDialog(
                    activity,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        confirmDynamicFormVersionUpdate(
                            incompleteVisit, dialog!!, which
                        )
                    },
                    DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                        updateDynamicIncompleteVisitFormVersionId(
                            incompleteVisit, incompleteVisit.formVersionId
                        )
                        dialog.dismiss()
                    })
            }
        } else {
            updateDynamicIncompleteVisit(incompleteVisit)
        }
    }


    /**
     * The version id is written before the data is deleted, so the stored visit already points at
     * the new form when its old answers are removed.
     */
    private fun confirmDynamicFormVersionUpdate(visit: IncompleteVisit, dialogInterface: DialogInterface, which: Int) {
        val newFormVersionId = visit.visitType.formVersionId
        updateDynamicIncompleteVisitFormVersionId(visit, newFormVersionId)
        deleteIncompleteVisitData(visit.visitTempId)
        dialogInterface.dismiss()
    }

    /**
     * Moves the visit to its visit type's form version; if saved data exists,
     * the user chooses between the new version (data discarded) and the old one.
     */
    internal fun checkIncompleteVisitFormVersion(incompleteVisit: IncompleteVisit?) {
        // A visit without a visit type has no target version to compare with, so it is rendered as
        // is.
        if (incompleteVisit == null || incompleteVisit.visitType == null) {
            updateIncompleteVisit(incompleteVisit)
            return
        }

        val visitTempFormVersionId = incompleteVisit.formVersionId
        val scheduleItemFormVersionId = incompleteVisit.visitType.formVersionId
        if (scheduleItemFormVersionId != null && visitTempFormVersionId != scheduleItemFormVersionId) {
            val incompleteVisitId = incompleteVisit.visitTempId
            // Only when no answers, embedded signatures, category notes or TxPlus answers exist
            // can the version move without asking.
            if (fastForwardToNewFormVersion(incompleteVisitId)) {
                updateIncompleteVisitFormVersionId(
                    incompleteVisit, incompleteVisit.visitType.formVersionId
                )
            } else {
                // The first listener takes the new version and discards saved data; the second
                // keeps the visit on its current version and only refreshes the list.
                DialogUtils.showNewFormVersionDialog(
                    activity,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        confirmFormVersionUpdate(
                            incompleteVisit, dialog!!, which
                        )
                    },
                    DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->

                        updateIncompleteVisitFormVersionId(
                            incompleteVisit, incompleteVisit.formVersionId
                        )
                        dialog.dismiss()
                    })
            }
        } else {
            updateIncompleteVisit(incompleteVisit)
        }
    }

    /**
     * Same order as confirmDynamicFormVersionUpdate: persist the new version id, delete the
     * visit's saved data, then close the dialog.
     */
    private fun confirmFormVersionUpdate(
        visit: IncompleteVisit,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        val newFormVersionId = visit.visitType.formVersionId
        updateIncompleteVisitFormVersionId(visit, newFormVersionId)
        deleteIncompleteVisitData(visit.visitTempId)
        dialogInterface.dismiss()
    }

    fun refreshIncompleteVisit() {
        viewModel.refreshIncompleteVisit()
    }

    /**
     * Replaces the visit id of the single or dynamic visit that currently has the old id.
     */
    fun updateVisitIfIsPresent(oldIncompleteVisitId: Long, newIncompleteVisitId: Long): Boolean {
        // The main visit is checked first; a dynamic visit is only considered when the main one
        // does not carry the old id, and false means neither matched.
        val incompleteVisit = viewModel.incompleteVisit.value
        if (incompleteVisit != null && incompleteVisit.visitTempId == oldIncompleteVisitId) {
            updateIncompleteVisitId(newIncompleteVisitId)
            return true
        } else {
            val dynamicIncompleteVisit = viewModel.dynamicIncompleteVisit.value
            if (dynamicIncompleteVisit != null && dynamicIncompleteVisit.visitTempId == oldIncompleteVisitId) {
                updateDynamicIncompleteVisitId(newIncompleteVisitId)
                return true
            }
        }
        return false
    }

    fun updateIncompleteVisitId(incompleteVisitId: Long) {
        viewModel.updateIncompleteVisitId(incompleteVisitId)
    }


    fun updateDynamicIncompleteVisitId(incompleteVisitId: Long) {
        viewModel.updateDynamicIncompleteVisitId(incompleteVisitId)
    }


    /**
     * Null-safe: a null visit skips the write but the list is still rebuilt, which then comes out
     * empty.
     */
    private fun updateIncompleteVisitFormVersionId(
        incompleteVisit: IncompleteVisit?, versionId: Long
    ) {
        incompleteVisit?.formVersionId = versionId
        incompleteVisit?.update()

        updateIncompleteVisit(incompleteVisit)
    }


    /**
     * The whole tree is replaced, so the adapter is cleared and fully notified rather than updated
     * item by item.
     */
    private fun updateIncompleteVisit(incompleteVisit: IncompleteVisit?) {
        mAdapter.clear()
        mAdapter.addAll(buildCategoryTree(incompleteVisit))
        mAdapter.notifyDataSetChanged()
        updateCurrentFormName(incompleteVisit)
    }

    /**
     * A null visit shows the no-forms text; a visit without a visit type leaves the row text
     * unchanged.
     */
    private fun updateCurrentFormName(incompleteVisit: IncompleteVisit?) {
        if (incompleteVisit == null) {
            currentFormRow.setText(R.string.no_incomplete_forms)
        } else if (incompleteVisit.visitType != null) {

            val scheduleItem = viewModel.scheduleItem.value

            // Group visits show "<client full name> / <visit type text>" so the user can tell
            // which member's form is open; other visits show only the visit type text.
            if (scheduleItem != null && scheduleItem.isGroupVisit) {
                val client = incompleteVisit.client

                if (client != null && incompleteVisit.visitType != null) {
                    val text = String.format(
                        Locale.US, "%s / %s", client.fullName, incompleteVisit.visitType.textUI
                    )
                    currentFormRow.text = text
                }
            } else {
                if (incompleteVisit.visitType != null) {
                    currentFormRow.text = incompleteVisit.visitType.textUI
                }
            }
        }
    }

    private fun updateDynamicIncompleteVisitFormVersionId(
        incompleteVisit: IncompleteVisit?, versionId: Long
    ) {
        incompleteVisit?.formVersionId = versionId
        incompleteVisit?.update()
        updateDynamicIncompleteVisit(incompleteVisit)
    }

    /**
     * A null dynamic visit hides the dynamic title and row and empties its list; a visit with no
     * visit type leaves the section as it was.
     */
    private fun updateDynamicIncompleteVisit(dynamicIncompleteVisit: IncompleteVisit?) {
        if (dynamicIncompleteVisit == null) {
            dynamicFormsTitle.visibility = View.GONE
            currentDynamicFormRow.visibility = View.GONE
            mDynamicAdapter.clear()
            mDynamicAdapter.notifyDataSetChanged()
        } else if (dynamicIncompleteVisit.visitType != null) {
            dynamicFormsTitle.visibility = View.VISIBLE
            currentDynamicFormRow.visibility = View.VISIBLE
            currentDynamicFormRow.text = dynamicIncompleteVisit.visitType.textUI
            mDynamicAdapter.clear()
            mDynamicAdapter.addAll(buildCategoryTree(dynamicIncompleteVisit))
            mDynamicAdapter.notifyDataSetChanged()
        }
    }

    private fun showFormGroupList(scheduleItem: ScheduleItem) {
        visitDetailsListener.onShowFormListSelected(scheduleItem)
    }

    private fun showDynamicFormGroupList(scheduleItem: ScheduleItem) {
        visitDetailsListener.onShowDynamicFormListSelected(scheduleItem)
    }

    /**
     * Labels default to "Form Group"; a group visit that is not a form group uses the configured
     * visit word. Example: with VISIT "Visit" the title reads "Finish Group Visit?" and the
     * message names the "group visit".
     */
    private fun finishFormGroup() {
        val activity = activity
        val builder = AlertDialog.Builder(activity)
        var groupText = "Form Group"
        var visitText = "form group"
        val visit = PartnerConfig.VISIT.string

        val scheduleItem = viewModel.scheduleItem.value
        if (scheduleItem != null && scheduleItem.isGroupVisit && !scheduleItem.isFormGroup) {
            groupText = "Group $visit"
            visitText = "group " + visit.lowercase(Locale.getDefault())
        }

        builder.setTitle("Finish $groupText?")

        builder.setMessage(
            "Finishing the " + visitText + " will complete this " + visit + ". You will not be able to return to the " + visitText + " and all saved data will be uploaded to your domain."
        )
        // The empty neutral listener only lets AlertDialog dismiss itself; Finish sits on the
        // negative button.
        builder.setNeutralButton("Cancel") { _: DialogInterface?, _: Int -> }

        builder.setNegativeButton("Finish") { _: DialogInterface?, _: Int ->
            onFinishGroup()
        }

        builder.show()
    }


    /**
     * Marks the schedule item's group finished, then returns to the dashboard with navigateUpTo,
     * which finishes this activity on the way.
     */
    private fun onFinishGroup() {
        val scheduleItem = viewModel.scheduleItem.value
        scheduleItem?.finishGroup()
        val activity = activity
        if (activity != null) {
            activity.navigateUpTo(
                Intent(
                    activity, DashboardActivity::class.java
                )
            )
        }
    }


    /**
     * Only one category is highlighted across both lists: the clicked list takes the position and
     * the other is reset to -1 before the host opens the category.
     */
    private fun launchSelectedCategory(
        position: Int, categoryId: Long, incompleteVisitId: Long, fromSingleForm: Boolean
    ) {
        if (fromSingleForm) {
            mAdapter.selectedPosition = position
            mAdapter.notifyDataSetChanged()


            mDynamicAdapter.selectedPosition = -1
            mDynamicAdapter.notifyDataSetChanged()
        } else {

            mDynamicAdapter.selectedPosition = position
            mDynamicAdapter.notifyDataSetChanged()

            mAdapter.selectedPosition = -1
            mAdapter.notifyDataSetChanged()
        }

        visitDetailsListener.onCategorySelected(categoryId, incompleteVisitId)
    }

    /**
     * Resets the highlight in both lists, for example after the open category is closed elsewhere.
     */
    internal fun clearSelection() {
        mDynamicAdapter.selectedPosition = -1
        mDynamicAdapter.notifyDataSetChanged()
        mAdapter.selectedPosition = -1
        mAdapter.notifyDataSetChanged()
    }


    /**
     * Returns a flat list holding every category of the visit's form version, in FormOrd then Ord
     * order; an item whose parent appeared earlier is also attached to that parent's children.
     * Missing visit, visit type, form or query builder gives an empty list.
     */
    private fun buildCategoryTree(incompleteVisit: IncompleteVisit?): List<FormListItem> {
        val tree: MutableList<FormListItem> = ArrayList()
        if (incompleteVisit == null || incompleteVisit.visitType == null || incompleteVisit.visitType.form == null) {
            return tree
        }

        val queryBuilder = DBManager.getQueryBuilder(FormCategory::class.java)
        if (queryBuilder != null) {
            val formCategoryList = queryBuilder.where(
                FormCategoryDao.Properties.FormVersionId.eq(
                    incompleteVisit.formVersionId
                )
            ).orderAsc(
                FormCategoryDao.Properties.FormOrd, FormCategoryDao.Properties.Ord
            ).list()

            // Maps a category id to its index in the tree so a later child can find its parent.
            val categoryMap: MutableMap<Long, Int> = HashMap()

            for (category in formCategoryList) {
                val id = category!!.categoryId
                val listItem = FormListItem(
                    id, category.name
                )

                listItem.setIsRequired(category.hasFormRequiredQuestions())
                tree.add(listItem)

                // Example: A (id 1) then B (id 2, parent 1) gives tree [A, B] and map {1:0, 2:1},
                // and B is added to tree[0]'s children. A parent that sorts after its child is not
                // in the map yet, so that child is never attached.
                categoryMap[listItem.id] = tree.size - 1

                if (category.parentId != null && categoryMap.containsKey(category.parentId)) {
                    val position = categoryMap[category.parentId]

                    tree[position!!].addChild(listItem)
                }
            }
        }

        return tree
    }

    @Suppress("deprecation")
    private fun deleteIncompleteVisitData(incompleteVisitId: Long) {
        val incompleteVisit = DBManager.load(
            IncompleteVisit::class.java, incompleteVisitId
        )

        if (incompleteVisit != null) {

            DBManager.delete(
                FormSavedAnswer::class.java,
                FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId)
            )

            // Only signatures tied to a form category are deleted; signatures with no category id
            // are kept.
            DBManager.delete(
                Base64Signature::class.java,
                Base64SignatureDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                Base64SignatureDao.Properties.FormCategoryId.isNotNull
            )

            DBManager.delete(
                CategoryNotes::class.java,
                CategoryNotesDao.Properties.IncompleteVisitId.eq(incompleteVisitId)
            )

            DBManager.delete(
                TxPlusSavedAnswer::class.java,
                TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId)
            )

            // Pending save-and-submit requests for the visit are dropped too, so the discarded
            // answers are not sent later.
            DBManager.delete(
                SaveAndSubmitRequest::class.java,
                SaveAndSubmitRequestDao.Properties.ClientVisitTempId.eq(incompleteVisitId)
            )

            val scheduleItem = viewModel.scheduleItem.value
            // For a single, non-group visit that is not itself dynamic, the plan's dynamic visits
            // are also removed with all their data, since they share the plan.
            if (scheduleItem != null && !(scheduleItem.isGroupVisit || scheduleItem.isFormGroup) && !incompleteVisit.isDynamic) {
                // Also delete the plan's dynamic visits together with their data
                val incompleteVisits = DBManager.loadList(
                    IncompleteVisit::class.java,
                    IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.plannerId),
                    IncompleteVisitDao.Properties.IsDynamic.eq(true)
                )

                if (incompleteVisits != null) {
                    for (dynamicVisit in incompleteVisits) {
                        val visitTempId = dynamicVisit.visitTempId

                        DBManager.delete(
                            FormSavedAnswer::class.java,
                            FormSavedAnswerDao.Properties.IncompleteVisitId.eq(visitTempId)
                        )

                        DBManager.delete(
                            Base64Signature::class.java,
                            Base64SignatureDao.Properties.IncompleteVisitId.eq(visitTempId),
                            Base64SignatureDao.Properties.FormCategoryId.isNotNull
                        )

                        DBManager.delete(
                            CategoryNotes::class.java,
                            CategoryNotesDao.Properties.IncompleteVisitId.eq(visitTempId)
                        )

                        DBManager.delete(
                            TxPlusSavedAnswer::class.java,
                            TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(visitTempId)
                        )

                        DBManager.delete(
                            SaveAndSubmitRequest::class.java,
                            SaveAndSubmitRequestDao.Properties.ClientVisitTempId.eq(visitTempId)
                        )
                    }
                }

                // After their data is gone, the dynamic visit rows themselves are deleted.
                DBManager.delete(incompleteVisits)
            }
        }
    }

    /**
     * Shows Finish when the plan has at least one visit that is completed or whose status is
     * neither 1 nor 2. Example: statuses 1, 2 and 3, none completed, give a count of 1, so the
     * button shows.
     */
    private fun updateFinishFormGroupButtonVisibility(scheduleItem: ScheduleItem) {
        var count: Long = 0

        val queryBuilder = DBManager.getQueryBuilder(
            IncompleteVisit::class.java
        )
        if (queryBuilder != null) {
            queryBuilder.where(
                IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.plannerId),
                queryBuilder.or(
                    IncompleteVisitDao.Properties.IsCompleted.eq(true), IncompleteVisitDao.Properties
                        .Status.notIn(1, 2)
                )
            )

            count = queryBuilder.count()
        }

        finishFormGroup.visibility = if (count <= 0) View.GONE else View.VISIBLE
    }

    /**
     * True when no visit of the plan has status 1, 2 or 4: the filtered count then equals the
     * total. A plan with no visits gives 0 == 0 and returns true; a missing query builder returns
     * false.
     */
    private fun areAllVisitsCompleted(scheduleItem: ScheduleItem): Boolean {
        val queryBuilder = DBManager.getQueryBuilder(
            IncompleteVisit::class.java
        ) ?: return false

        queryBuilder.where(IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.plannerId))
        val totalCount = queryBuilder.count()

        queryBuilder.where(
            IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.plannerId),
            IncompleteVisitDao.Properties.Status.notIn(2, 1, 4)
        )

        return queryBuilder.count() == totalCount
    }


    /**
     * True only when the visit has none of the four kinds of saved data, so moving it to a new
     * form version loses nothing.
     */
    private fun fastForwardToNewFormVersion(incompleteVisitId: Long): Boolean {
        return (!EntityUtils.hasSavedAnswers(incompleteVisitId)
                && !EntityUtils.hasSavedEmbededSignatures(incompleteVisitId)
                && !EntityUtils.hasCategoryNotes(incompleteVisitId)
                && !EntityUtils.hasSavedTxPlusAnswers(incompleteVisitId))
    }

    /**
     * Delivered on the main thread because it changes views. The finish button is refreshed only
     * for group or form-group visits, but the automatic finish check runs for any schedule item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitStatusEvent(event: VisitStatusEvent?) {
        val scheduleItem = viewModel.scheduleItem.value
        if (scheduleItem != null && (scheduleItem.isFormGroup || scheduleItem.isGroupVisit)) {
            updateFinishFormGroupButtonVisibility(scheduleItem)
        }

        if (scheduleItem != null && areAllVisitsCompleted(scheduleItem)) {
            onFinishGroup()
        }
    }

    /**
     * Called back through SignAndSubmitActivity.registerDialogClick; the argument is not read.
     * Once an ended EVV transaction exists, the button goes back to the sign-and-submit label.
     */
    override fun DialogButtonClick(permissionNeverAsk: String) {
        val endedEvvTransaction = DBManager.load(
            EvvTransaction::class.java,
            EvvTransactionDao.Properties.PlannerId.eq(
                viewModel.scheduleItemId
            ),
            EvvTransactionDao.Properties.EndEventId.isNotNull
        )
        if (endedEvvTransaction != null) {
            signAndSubmit.setText(R.string.sign_and_submit)
        }
    }


    override fun onCallStandby(call: AbstractCall<*>?) {

    }

    override fun onCallProgress(call: AbstractCall<*>?, progress: Double) {

    }

    /**
     * Only an AddScheduleItemCall that replaced the schedule item shown here matters: the view
     * model moves to the new id first, then reloads the incomplete visit, and a DaoException
     * during that reload is only logged.
     */
    override fun onCallSuccess(call: AbstractCall<*>) {
        if (call is AddScheduleItemCall) {
            if (call.oldScheduleItemId == viewModel.scheduleItemId) {
                viewModel.updateScheduleItem(call.newScheduleItemId)

                try {
                    viewModel.refreshIncompleteVisit()
                } catch (e: DaoException) {
                    Log.e(TAG, "Unable to loadExternalProvider incomplete visit")
                }
            }
        }
    }

    override fun onCallFailure(call: AbstractCall<*>?, code: Int, errorBody: ErrorBody?) {

    }


    override fun onCallOffline(call: AbstractCall<*>?) {
        return
    }

    /**
     * Implemented by the host activity (cast in onAttach); every user action in this fragment is
     * forwarded through it instead of being handled here.
     */
    interface VisitDetailsListener {
        /**
         * Holds the schedule, visit and category of the category being edited;
         * showRequiredQuestionsMessage uses it to clear and save that category.
         */
        val categoryData: CategoryData?
        fun onCategorySelected(categoryId: Long, incompleteVisitId: Long)
        fun onShowFormListSelected(scheduleItem: ScheduleItem)
        fun onShowDynamicFormListSelected(scheduleItem: ScheduleItem)
        fun onClientInfoClicked()

        fun isSameCategory(incompleteVisitId: Long, categoryId: Long, isCredible: Boolean): Boolean
        fun onSignAndSubmitClicked(incompleteVisitId: Long)
        fun onEndEvvClicked(scheduleItemId: Long, clientId: Long, incompleteVisitId: Long)
        /**
         * True means the current category needs a confirmation before the user may leave it.
         */
        fun onValidateRequiredCategoryQuestions(): Boolean
        fun onShareFormCheckedChanged(isChecked: Boolean)
    }

    companion object {
        val TAG = "VisitDetailsFragment"
        val RESULT_ID = "VisitDetailsFragment.RESULT_MILLIS"
        val PAGE_NAME = "Form Group Visit Form "
    }


    /**
     * On confirmation, the current category's answers are cleared, including those on dynamic
     * forms, then saved with the host's shareForm flag, and only then is the requested category
     * opened. With no categoryData the dialog closes and no category is opened.
     */
    private fun showRequiredQuestionsMessage(
        position: Int, categoryId: Long, incompleteVisitId: Long, fromSingleForm: Boolean
    ) {
        DialogUtils.showRequiredCategoryMessage(context) { _: DialogInterface?, _: Int ->

            val categoryData = visitDetailsListener.categoryData ?: return@showRequiredCategoryMessage

            // The cast assumes the host is a VisitDetailsActivity, the same assumption made in
            // setUpInitialData.
            val shareForm = (activity as VisitDetailsActivity).shareForm

            EntityUtils.clearAnswersByCategoryWithDynamicForms(
                categoryData.scheduleId, categoryData.incompleteVisitId, categoryData.categoryId
            )

            EntityUtils.callSaveAnswers(
                categoryData.incompleteVisitId, categoryData.categoryId, shareForm
            )

            launchSelectedCategory(
                position, categoryId, incompleteVisitId, fromSingleForm
            )
        }
    }


}
