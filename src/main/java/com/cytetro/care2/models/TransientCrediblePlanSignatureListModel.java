/*
 * Backs the signature list screen by reading and updating signatures of the in-memory plan kept in
 * a shared TransientCrediblePlanModel, which every method delegates to. Lookups find the plan and
 * its components through that model. updateSignature changes the matching signature object in
 * place and then sets the plan into the model's LiveData again so that observers refresh.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

import java.util.List;

import java9.util.Objects;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TransientCrediblePlanSignatureListModel implements CrediblePlanSignatureListContract.Model {

    /**
     * Shared plan model. Every method returns null or does nothing when it is null.
     */
    TransientCrediblePlanModel model;

    public TransientCrediblePlanSignatureListModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {
        if(model == null) return null;
        // The id is dropped; the shared model always returns its current plan.
        return model.findCrediblePlanBy(null);
    }

    @Override
    public List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanId, Long componentId) {
        CrediblePlan crediblePlan = findCrediblePlanBy(crediblePlanId);
        if(crediblePlan == null) return null;

        // Both null and 0 component ids select the plan-level signature list.
        if(componentId == null || componentId == 0) return crediblePlan.getCrediblePlanSignaturesSessionless();

        CrediblePlanComponent crediblePlanComponent = findComponentBy(componentId);
        if(crediblePlanComponent == null) return null;

        return crediblePlanComponent.getSignaturesSessionless();
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long signatureId) {
        if(model == null) return null;

        // Only signatures of top-level discipline components and component-less plan signatures
        // are searched, so an id outside that set yields null.
        List<CrediblePlanSignature> signatures = model.findAllSignatures(null);

        if(signatures == null || signatures.isEmpty()) return null;

        return StreamSupport.stream(signatures)
                .filter(e -> Objects.equals(e.getSignatureId(), signatureId))
                .findFirst().orElse(null);
    }

    @Override
    public CrediblePlanComponent findComponentBy(long componentId) {
        if(model == null) return null;
        return model.findComponentBy(componentId);
    }

    @Override
    public void updateSignature(CrediblePlanSignature signature) {
        if(model == null || signature == null) return;

        // Updates are applied to the plan's own signature object; an unknown signature id is
        // ignored silently.
        CrediblePlanSignature existing = findSignatureBy(signature.getSignatureId());
        if(existing == null) return;

        existing.setTempSignature(signature.getTempSignature());
        existing.setPrintName(signature.getPrintName());

        // The creation time is set only once; the update time is refreshed on every call, both in
        // UTC.
        if(existing.getDateCreated() == null) existing.setDateCreated(DateTime.now(DateTimeZone.UTC));
        existing.setDateUpdated(DateTime.now(DateTimeZone.UTC));

        CrediblePlan crediblePlan = model.findCrediblePlanBy(signature.getCrediblePlanId());

        // Setting the same plan object again triggers LiveData observers so that the screens
        // redraw with the changed signature.
        model.getLiveData().setValue(crediblePlan);
    }
}
