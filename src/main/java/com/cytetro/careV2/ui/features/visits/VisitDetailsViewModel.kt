/*
 * Holds the state for a visit details screen: a schedule item whose id comes from saved state, the
 * next incomplete visit and the next dynamic incomplete visit for that item, and whether dynamic
 * forms should show. The init block loads the schedule item first. Only if the item exists does it
 * load both visits one after the other, publish them together as one initial snapshot and log the
 * page view. Later calls from the screen swap single visits by id or by asking again, and one-off
 * events go out through a channel.
 */
package com.cytetro.careV2.ui.features.visits

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytetro.care2.domain.partner.IncompleteVisit
import com.cytetro.care2.domain.partner.ScheduleItem
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.Hipaa
import com.cytetro.care2.manager.remote_feature.Feature
import com.cytetro.care2.manager.remote_feature.RemoteFeatureManager2
import com.cytetro.care2.util.EntityUtils
import com.cytetro.careV2.domain.model.InitialVisitDetailData
import com.cytetro.careV2.ui.features.visits.fragments.VisitDetailsFragment
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VisitDetailsViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * checkNotNull throws if the argument is missing, so the view model cannot be built without
     * it. It is a var because updateScheduleItem replaces it.
     */
    var scheduleItemId = checkNotNull(savedStateHandle.get<Long>("ARG_SCHEDULE_ITEM_ID"))

    private val _scheduleItem = MutableStateFlow<ScheduleItem?>(null)
    val scheduleItem: StateFlow<ScheduleItem?> = _scheduleItem.asStateFlow()

    private val _incompleteVisit = MutableStateFlow<IncompleteVisit?>(null)
    val incompleteVisit: StateFlow<IncompleteVisit?> = _incompleteVisit.asStateFlow()

    private val _dynamicIncompleteVisit = MutableStateFlow<IncompleteVisit?>(null)
    val dynamicIncompleteVisit: StateFlow<IncompleteVisit?> = _dynamicIncompleteVisit.asStateFlow()

    /**
     * Set by the remote flag listener in init, which stores a null flag value as false.
     */
    private val _isFeatureEnable = MutableStateFlow(false)

    /**
     * A rendezvous channel, so send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _events = Channel<VisitDetailsEvent>()
    val events: Flow<VisitDetailsEvent> = _events.receiveAsFlow()

    /**
     * For example, a non-group, non-form-group item with the flag on gives true, while a null
     * item, a group visit or a form group gives false. Eager sharing keeps the value current
     * before any UI collects it.
     */
    val showDynamicForms: StateFlow<Boolean> = combine(
        _scheduleItem,
        _isFeatureEnable
    ) { scheduleItem, isFeatureEnable ->
        scheduleItem != null && !scheduleItem.isGroupVisit && !scheduleItem.isFormGroup && isFeatureEnable
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    /**
     * Set only once, in init, after both visits have loaded, so observers get the item and both
     * visits together.
     */
    private val _initialVisitDetailData = MutableStateFlow<InitialVisitDetailData?>(null)
    val initialData: StateFlow<InitialVisitDetailData?> = _initialVisitDetailData.asStateFlow()


    init {
        // getting and setting feature value
        RemoteFeatureManager2.listenFeatureFlagEnabled(feature = Feature.DYNAMIC_FORMS) { isFeatureEnable ->
            _isFeatureEnable.value = isFeatureEnable ?: false
        }

        // loads the schedule item, then both incomplete visits one after the other
        viewModelScope.launch {
            val scheduleItem = getScheduleItem(scheduleItemId)
            _scheduleItem.value = scheduleItem
            // With no item, both visits stay null and initialData is never set.
            if (scheduleItem == null) return@launch

            val visit = getNextAvailableIncompleteVisit(scheduleItem)
            val dynamicVisit = getNextAvailableDynamicIncompleteVisit(scheduleItem)

            _incompleteVisit.value = visit
            _dynamicIncompleteVisit.value = dynamicVisit
            _initialVisitDetailData.value = InitialVisitDetailData(
                scheduleItem,
                visit,
                dynamicVisit
            )

            // Logs only when a visit with a visit type exists; the page name is joined with that
            // type's form id.
            visit?.visitType?.let { type ->
                Hipaa.log(
                    VisitDetailsFragment.PAGE_NAME + type.formId,
                    visit.clientId
                )
            }
        }
    }

    /**
     * The continuation is resumed at once, so DBManager.load runs in the calling coroutine with no
     * thread switch.
     */
    private suspend fun getScheduleItem(scheduleItemId: Long): ScheduleItem? {
        return suspendCoroutine { continuation ->
            continuation.resume(DBManager.load(ScheduleItem::class.java, scheduleItemId))
        }
    }

    /**
     * Does nothing while the schedule item is still null, for example before init has finished
     * loading it.
     */
    fun updateNextAvailableIncompleteVisit() {
        val scheduleItem = scheduleItem.value
        if (scheduleItem != null) {
            viewModelScope.launch {
                _incompleteVisit.value = getNextAvailableIncompleteVisit(scheduleItem)
            }
        }
    }

    /**
     * Skips the load when the id already matches the current visit's visitTempId; otherwise it
     * loads directly on the caller's thread.
     */
    fun updateIncompleteVisitId(incompleteVisitId: Long) {
        if (incompleteVisit.value?.visitTempId != incompleteVisitId) {
            _incompleteVisit.value = DBManager.load(IncompleteVisit::class.java, incompleteVisitId)
        }
    }

    fun updateNextAvailableDynamicIncompleteVisit() {
        val scheduleItem = scheduleItem.value
        if (scheduleItem != null) {
            viewModelScope.launch {
                _dynamicIncompleteVisit.value = getNextAvailableDynamicIncompleteVisit(scheduleItem)
            }
        }
    }


    /**
     * Same id check as updateIncompleteVisitId, applied to the dynamic visit.
     */
    fun updateDynamicIncompleteVisitId(incompleteVisitId: Long) {
        if (dynamicIncompleteVisit.value?.visitTempId != incompleteVisitId) {
            _dynamicIncompleteVisit.value = DBManager.load(IncompleteVisit::class.java, incompleteVisitId)
        }
    }

    private suspend fun getNextAvailableDynamicIncompleteVisit(scheduleItem: ScheduleItem): IncompleteVisit? {
        return suspendCoroutine { continuation ->
            continuation.resume(EntityUtils.getNextAvailableDynamicIncompleteVisit(scheduleItem))
        }
    }

    private suspend fun getNextAvailableIncompleteVisit(scheduleItem: ScheduleItem): IncompleteVisit? {
        return suspendCoroutine { continuation ->
            continuation.resume(EntityUtils.getNextAvailableIncompleteVisit(scheduleItem))
        }
    }


    /**
     * Refreshes the current instances in place; the flows keep the same objects, so collectors are
     * not notified again.
     */
    fun refreshIncompleteVisit() {
        incompleteVisit.value?.refresh()
        dynamicIncompleteVisit.value?.refresh()
    }

    /**
     * Reloads only the item, which makes showDynamicForms recompute; both visits and initialData
     * are left as they are.
     */
    fun updateScheduleItem(scheduleItemId: Long) {
        this.scheduleItemId = scheduleItemId
        viewModelScope.launch {
            _scheduleItem.value = getScheduleItem(scheduleItemId)
        }

    }

    /**
     * Launched because send suspends until the event is collected.
     */
    fun sendEvent(visitDetailsEvent: VisitDetailsEvent) {
        viewModelScope.launch {
            _events.send(visitDetailsEvent)
        }
    }
}
