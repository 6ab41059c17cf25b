/*
 * Builds an AddCrediblePlanRequest from a locally stored plan whose id is zero or negative, and
 * emits it through an RxJava Single whose work runs again on every subscription. The plan row is
 * converted first. Its top-level components are then walked recursively, each one carrying its
 * extended fields, its own signatures and its converted children. Last, the plan-level signatures
 * (rows with no component id) are attached. Signature lists are read ordered by SortOrder, and
 * database ids pass through as loaded, unlike the edit builder, which swaps in source ids.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.AddCrediblePlanRequest;
import com.cytetro.care2.network.data.intermediate.CrediblePlanComponentDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanComponentExtendedFieldSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanSignatureSerializable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuildAddCrediblePlanRequestInteractor extends BuildCrediblePlanRequestInteractor<AddCrediblePlanRequest> {

    @Override
    public Single<AddCrediblePlanRequest> execute(final Long planId) {
        return new Single<AddCrediblePlanRequest>() {
            @Override
            protected void subscribeActual(SingleObserver<? super AddCrediblePlanRequest> observer) {
                // Only zero or negative ids get through; a positive id such as 42 ends the Single
                // with an error before any database read.
                if (planId > 0) {
                    observer.onError(new Throwable("Cannot sync an already sync'd plan"));
                    return;
                }

                // A missing row ends the Single with an error rather than emitting a request with
                // an empty plan.
                CrediblePlan copyPlan = DBManager.load(CrediblePlan.class, planId);
                if (copyPlan == null) {
                    observer.onError(new Throwable("Copy plan to sync does not exist"));
                    return;
                }
                CrediblePlanDataSerializable serializablePlan = CrediblePlanDataSerializable.from(copyPlan);

                // Only components with a null ParentId are loaded here; deeper levels are reached
                // through each component's child list in getComponentSerializes.
                List<CrediblePlanComponent> components = DBManager.loadList(CrediblePlanComponent.class,
                        CrediblePlanComponentDao.Properties.CrediblePlanId.eq(planId),
                        CrediblePlanComponentDao.Properties.ParentId.isNull());
                // A null result becomes an empty list, so the recursion still gets something to
                // iterate and the plan is sent with no components.
                if (components == null) {
                    components = Collections.emptyList();
                }
                serializablePlan.setPlanComponents(getComponentSerializes(new ArrayList<>(), components));

                serializablePlan.setPlanSignatures(getPlanSignaturesSerializes(planId));

                AddCrediblePlanRequest request = new AddCrediblePlanRequest();
                request.setCrediblePlan(serializablePlan);
                observer.onSuccess(request);
            }
        };
    }

    /**
     * Appends one serializable per component to listToPopulate and returns that same list,
     * recursing into children with a fresh list per parent. For example, a root with two children,
     * one of which has a child, yields a one-element list whose entry holds two children, one of
     * them holding one child.
     */
    private List<CrediblePlanComponentDataSerializable> getComponentSerializes(
            List<CrediblePlanComponentDataSerializable> listToPopulate, List<CrediblePlanComponent> components) {

        for (CrediblePlanComponent component : components) {
            CrediblePlanComponentDataSerializable componentSerializable =
                    CrediblePlanComponentDataSerializable.from(component);

            // Extended fields are set only when the list is present and non-empty; otherwise the
            // field keeps whatever from() produced.
            if (component.getNullableExtendedFields() != null && !component.getNullableExtendedFields().isEmpty()) {
                componentSerializable.setComponentExtendedFields(
                        getComponentExtendedFieldSerializes(component.getNullableExtendedFields()));
            }
            componentSerializable.setSignatures(getComponentSignaturesSerializes(component));

            List<CrediblePlanComponentDataSerializable> children = new ArrayList<>();
            // Recursion runs when the component flags children or its child list is non-empty;
            // when neither holds, setChildren is not called at all.
            if (component.getHasChildren() || (component.getChildList() != null && !component.getChildList().isEmpty())) {
                componentSerializable.setChildren(getComponentSerializes(children, component.getChildList()));
            }
            listToPopulate.add(componentSerializable);
        }

        return listToPopulate;
    }

    private List<CrediblePlanComponentExtendedFieldSerializable> getComponentExtendedFieldSerializes(
            List<CrediblePlanComponentExtendedField> extendedFields) {
        List<CrediblePlanComponentExtendedFieldSerializable> result = new ArrayList<>();
        for (CrediblePlanComponentExtendedField extendedField : extendedFields) {
            result.add(CrediblePlanComponentExtendedFieldSerializable.from(extendedField));
        }
        return result;
    }

    private List<CrediblePlanSignatureSerializable> getComponentSignaturesSerializes(CrediblePlanComponent component) {
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        // Signatures must match both this component's id and its plan id, and are ordered by
        // SortOrder.
        List<CrediblePlanSignature> signatures = DBManager.loadListOrderBy(CrediblePlanSignature.class, true,
                CrediblePlanSignatureDao.Properties.SortOrder,
                CrediblePlanSignatureDao.Properties.ComponentId.eq(component.getComponentId()),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(component.getCrediblePlanId()));
        if (signatures != null) {
            for (CrediblePlanSignature signature : signatures) {
                list.add(CrediblePlanSignatureSerializable.from(signature));
            }
        }
        return list;
    }

    /**
     * Plan-level signatures are this plan's rows with a null ComponentId, so they never overlap
     * the per-component lists.
     */
    private List<CrediblePlanSignatureSerializable> getPlanSignaturesSerializes(long planId){
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        List<CrediblePlanSignature> signatures = DBManager.loadListOrderBy(CrediblePlanSignature.class, true,
                CrediblePlanSignatureDao.Properties.SortOrder,
                CrediblePlanSignatureDao.Properties.ComponentId.isNull(),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(planId));
        if (signatures != null) {
            for (CrediblePlanSignature signature : signatures) {
                list.add(CrediblePlanSignatureSerializable.from(signature));
            }
        }
        return list;
    }
}
