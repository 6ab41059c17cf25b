/*
 * Builds a CopyCrediblePlanRequest for a local plan whose id is zero or negative, and emits it
 * through an RxJava Single that repeats its database reads on each subscription. Besides the
 * converted plan, its component tree and its plan-level signatures, the request carries an end
 * date. That date comes from the plan named by getSourceCrediblePlanId when that row exists, or
 * from the copy's own temporary end date otherwise. Compared with the add builder, components get
 * no extended fields, every component gets a children list (empty when it has none) and signatures
 * are read without an ordering.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.CopyCrediblePlanRequest;
import com.cytetro.care2.network.data.intermediate.CrediblePlanComponentDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.cytetro.care2.network.data.intermediate.CrediblePlanSignatureSerializable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;

public class BuildCopyCrediblePlanRequestInteractor extends BuildCrediblePlanRequestInteractor<CopyCrediblePlanRequest> {

    @Override
    public Single<CopyCrediblePlanRequest> execute(final Long planId) {
        return new Single<CopyCrediblePlanRequest>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CopyCrediblePlanRequest> observer) {
                // Positive ids are rejected with an error before anything is loaded.
                if (planId > 0) {
                    observer.onError(new Throwable("Cannot sync an already sync'd plan"));
                    return;
                }

                CrediblePlan copyPlan = DBManager.load(CrediblePlan.class, planId);
                if (copyPlan == null) {
                    observer.onError(new Throwable("Copy plan to sync does not exist"));
                    return;
                }

                // When no row is found for getSourceCrediblePlanId(), the copy's temp end date is
                // used instead of the parent's end date.
                CrediblePlan parentPlan = DBManager.load(CrediblePlan.class, copyPlan.getSourceCrediblePlanId());
                DateTime endDate = parentPlan == null ? copyPlan.getTempEndDate() : parentPlan.getEndDate();

                CrediblePlanDataSerializable serializablePlan = CrediblePlanDataSerializable.from(copyPlan);

                // Only root components (null ParentId) are queried; children come from each
                // component's child list.
                List<CrediblePlanComponent> components = DBManager.loadList(CrediblePlanComponent.class,
                        CrediblePlanComponentDao.Properties.CrediblePlanId.eq(planId),
                        CrediblePlanComponentDao.Properties.ParentId.isNull());
                if (components == null) {
                    components = Collections.emptyList();
                }
                serializablePlan.setPlanComponents(getComponentSerializes(new ArrayList<>(), components));

                serializablePlan.setPlanSignatures(getPlanSignaturesSerializes(planId));

                CopyCrediblePlanRequest request = new CopyCrediblePlanRequest();
                request.setCrediblePlan(serializablePlan);
                // The end date chosen above is set on the request itself, beside the plan payload
                // rather than inside it.
                request.setEndDate(endDate);
                observer.onSuccess(request);
            }
        };
    }

    /**
     * Returns listToPopulate after appending one entry per component, recursing with a new list
     * for each parent that has children.
     */
    private List<CrediblePlanComponentDataSerializable> getComponentSerializes(
            List<CrediblePlanComponentDataSerializable> listToPopulate, List<CrediblePlanComponent> components) {

        for (CrediblePlanComponent component : components) {
            CrediblePlanComponentDataSerializable componentSerializable =
                    CrediblePlanComponentDataSerializable.from(component);

            List<CrediblePlanComponentDataSerializable> children = new ArrayList<>();
            if (component.getHasChildren() || (component.getChildList() != null && !component.getChildList().isEmpty())) {
                children = getComponentSerializes(children, component.getChildList());
            }
            // setChildren is always called, so a leaf component is sent with an empty list rather
            // than whatever from() left there.
            componentSerializable.setChildren(children);

            componentSerializable.setSignatures(getComponentSignaturesSerializes(component));

            listToPopulate.add(componentSerializable);
        }

        return listToPopulate;
    }

    private List<CrediblePlanSignatureSerializable> getComponentSignaturesSerializes(CrediblePlanComponent component) {
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        // Unlike the add builder, this query has no SortOrder ordering, so signatures arrive in
        // whatever order loadList returns them.
        List<CrediblePlanSignature> signatures = DBManager.loadList(CrediblePlanSignature.class,
                CrediblePlanSignatureDao.Properties.ComponentId.eq(component.getComponentId()),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(component.getCrediblePlanId()));
        if (signatures != null) {
            // A null query result leaves the empty list created above, so callers always get a
            // non-null list.
            list = StreamSupport.stream(signatures)
                    .map(CrediblePlanSignatureSerializable::from)
                    .collect(Collectors.toList());
        }
        return list;
    }

    private List<CrediblePlanSignatureSerializable> getPlanSignaturesSerializes(long planId){
        List<CrediblePlanSignatureSerializable> list = new ArrayList<>();

        // Plan-level signatures are this plan's rows with no component id.
        List<CrediblePlanSignature> signatures = DBManager.loadList(CrediblePlanSignature.class,
                CrediblePlanSignatureDao.Properties.ComponentId.isNull(),
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(planId));
        if (signatures != null) {
            list = StreamSupport.stream(signatures)
                    .map(CrediblePlanSignatureSerializable::from)
                    .collect(Collectors.toList());
        }
        return list;
    }
}
