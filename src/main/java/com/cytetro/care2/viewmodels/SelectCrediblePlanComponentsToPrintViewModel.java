/*
 * Turns the plan components that the model returns for one plan id into display rows, lets the
 * user toggle each row's selection through the model, and emits the chosen ids for printing. The
 * component list is loaded once, on the first getComponents call, which also creates the list
 * LiveData that changeComponentSelection later reads. Errors, the print request and cancellation
 * travel as one-off events that their getters create lazily, so observers should obtain them
 * before printSelection or cancelPrint fires them.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.contracts.SelectCrediblePlanComponentsToPrintContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.util.DateTimeFormatter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import lombok.Data;

/**
 * Keeps the plan id and model for its whole life; the LiveData and event fields stay null until
 * their getters first run.
 */
public class SelectCrediblePlanComponentsToPrintViewModel extends ViewModel {

    private final SelectCrediblePlanComponentsToPrintContract.Model model;
    private final long crediblePlanId;

    private MutableLiveData<List<CrediblePlanComponentUI>> componentUILiveData;
    private SingleLiveEvent<String> errorMessage;
    private SingleLiveEvent<SelectedComponentsToPrint> selectedComponents;
    private SingleLiveEvent<Void> cancelPrint;

    public SelectCrediblePlanComponentsToPrintViewModel(long crediblePlanId, SelectCrediblePlanComponentsToPrintContract.Model model) {

        this.crediblePlanId = crediblePlanId;
        this.model = model;
    }

    public LiveData<List<CrediblePlanComponentUI>> getComponents() {

        // Lazy creation means the load runs only once per ViewModel; later calls return the same
        // LiveData, either holding the list or with no value at all if the model had nothing.
        if (componentUILiveData == null) {
            componentUILiveData = new MutableLiveData<>();
            loadCrediblePlanComponents();
        }

        return componentUILiveData;
    }

    public LiveData<String> getErrorMessage() {

        if (errorMessage == null) {
            errorMessage = new SingleLiveEvent<>();
        }

        return errorMessage;
    }

    public LiveData<SelectedComponentsToPrint> getSelectedComponents() {

        if (selectedComponents == null) {
            selectedComponents = new SingleLiveEvent<>();
        }

        return selectedComponents;
    }

    public SingleLiveEvent<Void> getCancelPrint() {

        if (cancelPrint == null) {
            cancelPrint = new SingleLiveEvent<>();
        }

        return cancelPrint;
    }

    private void loadCrediblePlanComponents() {

        List<CrediblePlanComponent> components = model.findComponentsBy(crediblePlanId);

        // A null or empty result never sets a value on the components LiveData; only the error
        // event fires.
        if (components != null && !components.isEmpty()) {
            componentUILiveData.setValue(
                    StreamSupport.stream(components)
                                 .map(c -> {
                                     CrediblePlanComponentUI u = new CrediblePlanComponentUI();

                                     u.setComponentId(c.getComponentId());
                                     // Any type code that getComponentType does not know gives a
                                     // null type here.
                                     u.setType(getComponentType(c.getComponentType()));
                                     u.setStartDate(DateTimeFormatter.DATE.toString(c.getStartDate()));
                                     u.setTargetDate(DateTimeFormatter.DATE.toString(c.getTargetDate()));
                                     u.setEndDate(DateTimeFormatter.DATE.toString(c.getEndDate()));

                                     // Null or empty descriptions are skipped, so the row's
                                     // description stays unset instead of parsing empty HTML.
                                     if (!TextUtils.isEmpty(c.getDescription())) {
                                         u.setDescription(HtmlCompat.fromHtml(c.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                     }

                                     // Prefer the label; fall back to the title when no label is set
                                     u.setName(TextUtils.isEmpty(c.getLabel()) ? c.getTitle() : c.getLabel());

                                     return u;
                                 })
                                 .collect(Collectors.toList())
            );
        } else {
            // Called only for its side effect of creating the error event when no observer has
            // asked for it yet, so the setValue below has a target.
            getErrorMessage();
            errorMessage.setValue("No elements to select");
        }
    }

    public void changeComponentSelection(long componentId) {

        // The model owns the selection; its returned flag is copied onto the matching row so the
        // row mirrors the model's state.
        boolean selected = model.updateSelectedComponents(componentId);

        // Before the list is loaded there are no rows to update, although the model's selection
        // has still changed. Only the first row with this id is updated.
        if (componentUILiveData.getValue() != null) {
            for (CrediblePlanComponentUI component : componentUILiveData.getValue()) {
                if (component.getComponentId() == componentId) {
                    component.setSelected(selected);
                    break;
                }
            }
        }
    }

    public void printSelection() {
        Set<Long> ids = model.findSelectedComponentIds();

        if (ids == null || ids.isEmpty()) {
            errorMessage.setValue("Nothing selected to print");
        } else {
            // Unboxes the set into a primitive array in the set's iteration order; for example {7,
            // 12} becomes [7, 12], and i ends at 2, the array length.
            long[] idsValues = new long[ids.size()];
            int i = 0;

            for (Long id : ids) {
                idsValues[i] = id;
                i++;
            }

            SelectedComponentsToPrint value = new SelectedComponentsToPrint();

            value.setComponentIds(idsValues);
            // The plan id travels with the ids, so the receiver of the event gets both from one
            // value.
            value.setCrediblePlanId(crediblePlanId);
            selectedComponents.setValue(value);
        }
    }

    public void cancelPrint() {
        cancelPrint.call();
    }

    /**
     * Maps a type code to its display label; any code outside the six listed constants yields
     * null.
     */
    private String getComponentType(int componentType) {

        switch (componentType) {
            case CrediblePlanComponent.TYPE_DISCIPLINE:
                return "Discipline";
            case CrediblePlanComponent.TYPE_PROBLEM:
                return "Problem";
            case CrediblePlanComponent.TYPE_GOAL:
                return "Goal";
            case CrediblePlanComponent.TYPE_OBJECTIVE:
                return "Objective";
            case CrediblePlanComponent.TYPE_INTERVENTION:
                return "Intervention";
            case CrediblePlanComponent.TYPE_CUSTOM:
                return "Custom Element";

            default:
                return null;
        }
    }

    /**
     * Payload of the print event; Lombok generates its getters, setters, equals, hashCode and
     * toString.
     */
    @Data
    public static class SelectedComponentsToPrint {

        private long[] componentIds;
        private long crediblePlanId;
    }
}
