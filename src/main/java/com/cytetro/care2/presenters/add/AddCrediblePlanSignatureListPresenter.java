/*
 * Shows and edits the signatures of one credible plan component. onAttach with a state supplies
 * the plan id, component id and action, and getState hands them back so they can be restored
 * later. The title comes from the nearest discipline component up the parent chain. Signatures are
 * wrapped in UI models that are editable only for the add and edit plan actions, and updates are
 * written back through the model.
 */
package com.cytetro.care2.presenters.add;

import android.text.TextUtils;

import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.states.CrediblePlanSignatureState;
import com.cytetro.care2.viewmodels.CrediblePlanSignatureUIModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddCrediblePlanSignatureListPresenter implements CrediblePlanSignatureListContract.Presenter {


    private CrediblePlanSignatureListContract.View view;
    private CrediblePlanSignatureListContract.Model model;
    /**
     * Null until onAttach receives a state; loadSignatures calls equalsIgnoreCase on it, so a
     * state must be applied before signatures are loaded.
     */
    private String action;
    private long crediblePlanId;
    private long componentId;

    public AddCrediblePlanSignatureListPresenter(CrediblePlanSignatureListContract.Model model) {
        this.model = model;
    }

    @Override
    public void loadTitle() {
        // When the component exists but has no discipline ancestor with a label, no title is sent.
        // The fixed "Plan Signatures" title is used only when the component cannot be found.
        CrediblePlanComponent component = model.findComponentBy(componentId);
        if (component != null) {
            String title = getHeaderDisciplineName(component);
            if (!TextUtils.isEmpty(title)) {
                view.onTitleLoaded(title);
            }
        } else {
            view.onTitleLoaded("Plan Signatures");
        }
    }

    @Override
    public void loadSignatures() {
        // Looks up signatures by component id with a null first key; a null or empty result
        // becomes an empty list for the view.
        List<CrediblePlanSignature> signatures = model.findSignaturesBy(null, componentId);
        if (signatures == null || signatures.isEmpty()) {
            view.onSignaturesLoaded(Collections.emptyList());
        } else {
            List<CrediblePlanSignatureUIModel> signatureUIModels = new ArrayList<>(signatures.size());
            for (int i = 0; i < signatures.size(); i++) {
                // The loop index becomes the row position. Rows are editable only when the action
                // is "EditCrediblePlan" or "AddCrediblePlan", case-insensitive.
                signatureUIModels.add(
                        CrediblePlanSignatureUIModel.from(
                                signatures.get(i),
                                i,
                                action.equalsIgnoreCase("EditCrediblePlan") || action.equalsIgnoreCase("AddCrediblePlan")
                        )
                );
            }
            view.onSignaturesLoaded(signatureUIModels);
        }
    }

    @Override
    public void onSignatureClick(long signatureId) {
        CrediblePlanSignature signature = model.findSignatureBy(signatureId);
        if (signature != null) {
            view.onSignatureClicked(signature);
        }
    }

    @Override
    public void updateSignature(long signatureId, String signatureData, String name) {
        CrediblePlanSignature signature = model.findSignatureBy(signatureId);
        if (signature != null) {
            // The same data is stored as both the temporary and the final signature before the
            // model persists it; unknown ids are ignored.
            signature.setTempSignature(signatureData);
            signature.setSignature(signatureData);
            signature.setPrintName(name);
            model.updateSignature(signature);
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onAttach(CrediblePlanSignatureListContract.View view, CrediblePlanSignatureListContract.State state) {
        this.view = view;
        if (state != null) {
            crediblePlanId = state.getCrediblePlanId();
            componentId = state.getComponentId();
            action = state.getAction();
        }
    }

    @Override
    public CrediblePlanSignatureListContract.State getState() {
        // Snapshots the current ids and action so the same values can be passed to onAttach again.
        return new CrediblePlanSignatureState(crediblePlanId, componentId, action);
    }

    @Override
    public void onAttach(CrediblePlanSignatureListContract.View view) {
        onAttach(view, null);
    }

    private String getHeaderDisciplineName(CrediblePlanComponent component) {
        // Checks the component itself first, then each parent in turn, returning the first
        // discipline's label; it returns null when the chain ends without a discipline.
        return component != null
                ? component.isDiscipline()
                ? component.getLabel()
                : getHeaderDisciplineName(component.getParentSessionless())
                : null;
    }

}
