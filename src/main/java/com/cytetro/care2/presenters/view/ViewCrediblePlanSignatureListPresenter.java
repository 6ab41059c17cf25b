/*
 * Shows the signatures of a credible plan for one component without editing them. The plan id,
 * component id and action come from the attached state and go back out through getState. loadTitle
 * uses the label of the nearest discipline found by walking up the component's parent chain.
 * loadSignatures turns stored signatures into UI models that keep their list position.
 * updateSignature writes a new image and print name through the model.
 */
package com.cytetro.care2.presenters.view;

import android.text.TextUtils;

import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.states.CrediblePlanSignatureState;
import com.cytetro.care2.viewmodels.CrediblePlanSignatureUIModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewCrediblePlanSignatureListPresenter implements CrediblePlanSignatureListContract
		.Presenter {

    //region FIELDS
    private CrediblePlanSignatureListContract.View view;
    private CrediblePlanSignatureListContract.Model model;
    /**
     * Both ids stay 0 when the presenter is attached without a state.
     */
    private long crediblePlanId;
    private long componentId;
    private String action;
    //endregion

    //region CTOR
	public ViewCrediblePlanSignatureListPresenter(final CrediblePlanSignatureListContract.Model model) {
        this.model = model;
    }
    //endregion

    //region PRESENTER

    @Override
    public void loadTitle() {
        // The local variable shadows the field, so the field is reached through this.model.
        CrediblePlanComponent model = this.model.load(CrediblePlanComponent.class, componentId);
        if (model != null) {
            String title = this.getHeaderDisciplineName(model);
            // A component with no discipline ancestor, or an empty label, sends no title at all.
            // The fixed fallback title is used only when the component itself is missing.
            if (!TextUtils.isEmpty(title)) {
                view.onTitleLoaded(title);
            }
        } else {
            view.onTitleLoaded("Plan Signatures");
        }
    }

    @Override
    public void loadSignatures() {
        List<CrediblePlanSignature> models = model.findSignaturesBy(crediblePlanId, componentId);
        // A null or empty result still sends an empty list, so the view can clear what it showed
        // before.
        if(models == null || models.isEmpty()) {
            view.onSignaturesLoaded(Collections.emptyList());
            return;
        }

        List<CrediblePlanSignatureUIModel> uiModels = new ArrayList<>(models.size());
        // Each UI model receives its index in list order, so three signatures get 0, 1 and 2.
        for (int i = 0; i < models.size(); i++)
            uiModels.add(CrediblePlanSignatureUIModel.from(models.get(i), i, true));

        view.onSignaturesLoaded(uiModels);
    }

    @Override
    public void onSignatureClick(long signatureId) {
        // This lookup goes through DBManager directly instead of the model; an unknown id is
        // ignored silently.
        CrediblePlanSignature signature = DBManager.load(CrediblePlanSignature.class, signatureId);
        if (signature != null)
            view.onSignatureClicked(signature);
    }

    @Override
    public void updateSignature(long signatureId, String signatureBase64, String printName) {
        CrediblePlanSignature signature = model.findSignatureBy(signatureId);
        if (signature != null) {
            // The same Base64 string is written as both the temporary and the final signature. An
            // unknown id leaves everything unchanged.
            signature.setTempSignature(signatureBase64);
            signature.setSignature(signatureBase64);
            signature.setPrintName(printName);
            model.updateSignature(signature);
        }
    }

    //endregion

    //region PRIVATE METHODS
    private String getHeaderDisciplineName(CrediblePlanComponent component) {
        // Recursion climbs parents until it finds a discipline. For a step whose parent is a
        // discipline, it returns that parent's label; reaching a null parent returns null.
        if(component != null) {
            if (component.isDiscipline()) return component.getLabel();
            return this.getHeaderDisciplineName(component.getParent());
        }
        return null;
    }
    //endregion

    //region LIFECYCLE
    @Override
    public void onAttach(CrediblePlanSignatureListContract.View view, CrediblePlanSignatureListContract.State state) {
        this.view = view;
        // A null state keeps the previously held ids and action.
        if (state != null) {
            crediblePlanId = state.getCrediblePlanId();
            componentId = state.getComponentId();
            action = state.getAction();
        }
    }

    @Override
    public CrediblePlanSignatureListContract.State getState() {
        return new CrediblePlanSignatureState(crediblePlanId, componentId, action);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onAttach(CrediblePlanSignatureListContract.View view) {
        this.onAttach(view, null);
    }

    //endregion

}
