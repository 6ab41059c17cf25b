/*
 * Backs the signature list of a credible plan. It reads plans, components and signatures from the
 * store. When a signature is edited, it copies the new values onto the stored record, then
 * publishes the reloaded plan through the shared TransientCrediblePlanModel's live data so its
 * observers see the change.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.CrediblePlanSignatureListContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CrediblePlanSignatureListModel implements CrediblePlanSignatureListContract.Model {

    /**
     * Shared plan view model; updateSignature does nothing while it is null.
     */
    private TransientCrediblePlanModel viewModel;

    public CrediblePlanSignatureListModel(TransientCrediblePlanModel viewModel) {

        this.viewModel = viewModel;
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long id) {

        return load(CrediblePlan.class, id);
    }

    @Override
    public List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanId, Long componentId) {

        // A null or zero plan id yields null rather than an empty list.
        if (crediblePlanId == null || crediblePlanId == 0)
            return null;

        // With a component id, only that component's signatures come back and the plan id is not
        // part of the filter. With a null or zero component id, plan 5 for example gives its
        // signatures whose ComponentId is null. Both cases are ordered by SortOrder.
        if (componentId != null && componentId != 0)
            return this.loadListOrderBy(CrediblePlanSignature.class,
                    true,
                    CrediblePlanSignatureDao.Properties.SortOrder,
                    CrediblePlanSignatureDao.Properties.ComponentId.eq(componentId));

        return this.loadListOrderBy(CrediblePlanSignature.class,
                true,
                CrediblePlanSignatureDao.Properties.SortOrder,
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId),
                CrediblePlanSignatureDao.Properties.ComponentId.isNull());
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long signatureId) {

        return load(CrediblePlanSignature.class, signatureId);
    }

    @Override
    public CrediblePlanComponent findComponentBy(long componentId) {

        return load(CrediblePlanComponent.class, componentId);
    }

    @Override
    public void updateSignature(CrediblePlanSignature signature) {

        if (viewModel == null || signature == null)
            return;

        CrediblePlanSignature crediblePlanSignature = this.findSignatureBy(signature.getSignatureId());
        if (crediblePlanSignature == null)
            return;

        // Only the temporary signature and printed name are taken from the edited object.
        crediblePlanSignature.setTempSignature(signature.getTempSignature());
        crediblePlanSignature.setPrintName(signature.getPrintName());

        // The creation time is set once and then kept; the update time moves on every save, both
        // in UTC.
        if (crediblePlanSignature.getDateCreated() == null)
            crediblePlanSignature.setDateCreated(DateTime.now(DateTimeZone.UTC));

        crediblePlanSignature.setDateUpdated(DateTime.now(DateTimeZone.UTC));

        CrediblePlan crediblePlan = this.findCrediblePlanBy(signature.getCrediblePlanId());
        viewModel.getLiveData().setValue(crediblePlan);
    }
}
