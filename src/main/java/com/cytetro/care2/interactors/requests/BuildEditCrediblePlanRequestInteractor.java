/*
 * Builds a SaveCrediblePlanRequest for a locally stored plan, and emits it through an RxJava
 * Single that logs and queries the database on each subscription. Unlike the add and copy
 * builders, it accepts any plan id; the only check is that the row exists. Rows are queried by
 * their local ids. In every outgoing object (plan, components, extended fields and signatures),
 * the id fields are then overwritten with the stored source ids, so the request refers to records
 * by their source identifiers.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.SaveCrediblePlanRequest;
import com.cytetro.care2.network.data.intermediate.CrediblePlanComponentDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanComponentExtendedFieldSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanSignatureSerializable;
import com.cytetro.care2.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuildEditCrediblePlanRequestInteractor extends BuildCrediblePlanRequestInteractor<SaveCrediblePlanRequest> {

    /**
     * Logger used once per subscription to record that execute ran.
     */
    private Log log;

    public BuildEditCrediblePlanRequestInteractor(Log log) { this.log = log; }

    @Override
    public Single<SaveCrediblePlanRequest> execute(final Long planId) {
        return new Single<SaveCrediblePlanRequest>() {
            @Override
            protected void subscribeActual(SingleObserver<? super SaveCrediblePlanRequest> observer) {
                log.i(BuildEditCrediblePlanRequestInteractor.class, "execute");
                // Any id is loaded, positive or not; a missing row ends the Single with an
                // Exception.
                CrediblePlan plan = DBManager.load(CrediblePlan.class, planId);
                if (plan == null) {
                    observer.onError(new Exception("Credible Plan could not be found"));
                    return;
                }

                CrediblePlanDataSerializable serializablePlan = CrediblePlanDataSerializable.from(plan);
                // Root components are found by the local plan id, not by the source id written
                // into the payload below.
                List<CrediblePlanComponent> components = DBManager.loadList(CrediblePlanComponent.class,
                        CrediblePlanComponentDao.Properties.CrediblePlanId.eq(planId),
                        CrediblePlanComponentDao.Properties.ParentId.isNull());
                if (components == null) {
                    components = Collections.emptyList();
                }
                serializablePlan.setPlanComponents(getComponentSerializes(new ArrayList<>(), components));
                serializablePlan.setPlanSignatures(getPlanSignaturesSerializes(planId));
                // Overwrites the plan id in the payload with the source id after conversion;
                // components and signatures were already gathered using the local planId.
                serializablePlan.setCrediblePlanId(plan.getSourceCrediblePlanId());
                observer.onSuccess(new SaveCrediblePlanRequest(serializablePlan));

            }
        };
    }

    /**
     * Converts each component and appends it to listToPopulate, recursing into children with a
     * fresh list per parent; each entry's component id and plan id are replaced by the source ids.
     */
    private List<CrediblePlanComponentDataSerializable> getComponentSerializes(
            List<CrediblePlanComponentDataSerializable> listToPopulate, List<CrediblePlanComponent> components) {

        for (CrediblePlanComponent component : components) {
            CrediblePlanComponentDataSerializable componentSerializable =
                    CrediblePlanComponentDataSerializable.from(component);
            componentSerializable.setComponentId(component.getSourceComponentId());

            // The signature lookup reads getComponentId() and getCrediblePlanId() from the entity,
            // which the source-id swap on the serializable above leaves untouched, so local
            // signature rows are matched.
            componentSerializable.setSignatures(getComponentSignaturesSerializes(component));
            componentSerializable.setCrediblePlanId(component.getSourceCrediblePlanId());

            List<CrediblePlanComponentDataSerializable> children = new ArrayList<>();
            // Children are set only when the component flags them or its child list is non-empty;
            // otherwise setChildren is not called.
            if (component.getHasChildren() || (component.getChildList() != null && !component.getChildList().isEmpty())) {
                componentSerializable.setChildren(getComponentSerializes(children, component.getChildList()));
            }
            // This builder reads getCrediblePlanComponentExtendedFieldList, where the add builder
            // reads getNullableExtendedFields; a null or empty list leaves the field as from() set
            // it.
            if (component.getCrediblePlanComponentExtendedFieldList() != null
                    && !component.getCrediblePlanComponentExtendedFieldList().isEmpty()) {
                componentSerializable.setComponentExtendedFields(
                        getComponentExtendedFieldSerializes(component.getCrediblePlanComponentExtendedFieldList()));
            }

            listToPopulate.add(componentSerializable);
        }

        return listToPopulate;
    }

    /**
     * Converts each extended field and swaps its own id, plan id and component id for the source
     * ids, so a field whose entity has component id -3 and source component id 17 is sent with 17.
     */
    private List<CrediblePlanComponentExtendedFieldSerializable> getComponentExtendedFieldSerializes(
            List<CrediblePlanComponentExtendedField> extendedFields) {
        List<CrediblePlanComponentExtendedFieldSerializable> result = new ArrayList<>();
        for (CrediblePlanComponentExtendedField extendedField : extendedFields) {
            CrediblePlanComponentExtendedFieldSerializable serializable =
                    CrediblePlanComponentExtendedFieldSerializable.from(extendedField);
            serializable.setComponentExtendedFieldId(extendedField.getSourceComponentExtendedFieldId());
            serializable.setCrediblePlanId(extendedField.getSourceCrediblePlanId());
            serializable.setComponentId(extendedField.getSourceComponentId());

            result.add(serializable);
        }
        return result;
    }

    private List<CrediblePlanSignatureSerializable> getComponentSignaturesSerializes(CrediblePlanComponent component) {
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        // Component signatures are matched by local ids and ordered by SortOrder; each then has
        // its signature, component and plan ids replaced with source ids.
        List<CrediblePlanSignature> signatures = DBManager.loadListOrderBy(CrediblePlanSignature.class, true,
                CrediblePlanSignatureDao.Properties.SortOrder,
                CrediblePlanSignatureDao.Properties.ComponentId.eq(component.getComponentId()),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(component.getCrediblePlanId()));
        if (signatures != null) {
            for (CrediblePlanSignature signature : signatures) {
                CrediblePlanSignatureSerializable serializable = CrediblePlanSignatureSerializable.from(signature);
                serializable.setSignatureId(signature.getSourceSignatureId());
                serializable.setComponentId(signature.getSourceComponentId());
                serializable.setCrediblePlanId(signature.getSourceCrediblePlanId());

                list.add(serializable);
            }
        }

        return list;
    }

    private List<CrediblePlanSignatureSerializable> getPlanSignaturesSerializes(long planId){
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        // Plan-level signatures have a null ComponentId, yet their component id is still
        // overwritten with getSourceComponentId, just as for component signatures.
        List<CrediblePlanSignature> signatures = DBManager.loadListOrderBy(CrediblePlanSignature.class, true,
                CrediblePlanSignatureDao.Properties.SortOrder,
                CrediblePlanSignatureDao.Properties.ComponentId.isNull(),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(planId));
        if (signatures != null) {
            for (CrediblePlanSignature signature : signatures) {
                CrediblePlanSignatureSerializable serializable = CrediblePlanSignatureSerializable.from(signature);
                serializable.setSignatureId(signature.getSourceSignatureId());
                serializable.setComponentId(signature.getSourceComponentId());
                serializable.setCrediblePlanId(signature.getSourceCrediblePlanId());

                list.add(serializable);
            }
        }

        return list;
    }
}
