/*
 * Decides whether an edited copy of a plan still matches the stored plan it was copied from, and
 * emits true only when no checked field differs. The original is loaded through the copy's source
 * plan id. The code then compares the active flag, the sizes of the component and extended-field
 * lists, and the plan dates. Next, each child of the copy is looked up by its source id in
 * LongSparseArray indexes built from the original's children, and its fields are compared. The
 * first mismatch, or a missing original or counterpart, emits false and stops. All of this work
 * runs again on each subscription.
 */
package com.cytetro.care2.interactors.actions;

import android.util.LongSparseArray;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.manager.DBManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class CheckCrediblePlansEqualityInteractor implements BiSingleInteractor<CrediblePlan, Boolean> {
    @Override
    public Single<Boolean> execute(CrediblePlan copy) {
        // Single.create passes anything thrown inside subscribe, such as a DBManager failure, to
        // onError instead of a result.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> observer) {
            // A copy refers back to its original only through getSourceCrediblePlanId, which
            // CopyAndFilterCrediblePlanInteractor sets when it makes the copy.
            CrediblePlan original = DBManager.load(CrediblePlan.class, copy.getSourceCrediblePlanId());

            // A missing original counts as "not equal", not as an error.
            if (original == null) {
                observer.onSuccess(false);
                return;
            }

            if (original.getIsActive() != copy.getIsActive()) {
                observer.onSuccess(false);
                return;
            }

            List<CrediblePlanComponent> copyCrediblePlanComponentList = copy.getCrediblePlanComponentList();
            List<CrediblePlanComponentExtendedField> copyCrediblePlanComponentExtendedFieldList = copy.getCrediblePlanComponentExtendedFieldList();
            List<CrediblePlanSignature> copyCrediblePlanSignatureList = copy.getCrediblePlanSignatureList();


            List<CrediblePlanComponent> originalCrediblePlanComponentList = original.getCrediblePlanComponentList();
            List<CrediblePlanComponentExtendedField> originalCrediblePlanComponentExtendedFieldList = original.getCrediblePlanComponentExtendedFieldList();
            List<CrediblePlanSignature> originalCrediblePlanSignatureList = original.getCrediblePlanSignatureList();

            // These size checks run on the raw lists before nulls are replaced. Both null counts
            // as equal, but null against an empty list counts as unequal.
            if (areListsSizesNotEqual(originalCrediblePlanComponentList, copyCrediblePlanComponentList)) {
                observer.onSuccess(false);
                return;
            }

            if (areListsSizesNotEqual(originalCrediblePlanComponentExtendedFieldList, copyCrediblePlanComponentExtendedFieldList)) {
                observer.onSuccess(false);
                return;
            }

            LongSparseArray<CrediblePlanComponent> sparseCrediblePlanComponentList = new LongSparseArray<>();
            LongSparseArray<CrediblePlanSignature> sparseCrediblePlanSignatureList = new LongSparseArray<>();
            LongSparseArray<CrediblePlanComponentExtendedField> sparseCrediblePlanComponentExtendedFieldList = new LongSparseArray<>();

            // Dates are compared as instants, so the same moment in two time zones counts as
            // equal.
            if (areDatesNotEqual(copy.getStartDate(), original.getStartDate())) {
                observer.onSuccess(false);
                return;
            }

            if (areDatesNotEqual(copy.getEndDate(), original.getEndDate())) {
                observer.onSuccess(false);
                return;
            }

            if (areDatesNotEqual(copy.getTargetDate(), original.getTargetDate())) {
                observer.onSuccess(false);
                return;
            }

            // Nulls become empty lists so the loops below need no null checks. A
            // null-against-non-null component or extended-field list has already returned false
            // above.
            if (originalCrediblePlanComponentList == null) {
                originalCrediblePlanComponentList = Collections.emptyList();
            }

            if (originalCrediblePlanComponentExtendedFieldList == null) {
                originalCrediblePlanComponentExtendedFieldList = Collections.emptyList();
            }

            if (originalCrediblePlanSignatureList == null) {
                originalCrediblePlanSignatureList = Collections.emptyList();
            }

            if (copyCrediblePlanComponentList == null) {
                copyCrediblePlanComponentList = Collections.emptyList();
            }

            if (copyCrediblePlanComponentExtendedFieldList == null) {
                copyCrediblePlanComponentExtendedFieldList = Collections.emptyList();
            }

            if (copyCrediblePlanSignatureList == null) {
                copyCrediblePlanSignatureList = Collections.emptyList();
            }

            // Indexes the original components by source component id. If two share an id,
            // LongSparseArray keeps the one added last.
            for (CrediblePlanComponent component :
                    originalCrediblePlanComponentList) {
                sparseCrediblePlanComponentList.append(component.getSourceComponentId(), component);
            }

            for (CrediblePlanComponentExtendedField component :
                    originalCrediblePlanComponentExtendedFieldList) {
                // Each original extended field and signature goes through DBManager.refresh before
                // its id is read and it is indexed. Components do not.
                DBManager.refresh(component);
                sparseCrediblePlanComponentExtendedFieldList.append(component.getSourceComponentExtendedFieldId(), component);
            }

            for (CrediblePlanSignature component :
                    originalCrediblePlanSignatureList) {
                DBManager.refresh(component);
                sparseCrediblePlanSignatureList.append(component.getSourceSignatureId(), component);
            }

            for (CrediblePlanComponent component :
                    copyCrediblePlanComponentList) {
                // The copy's source component id must match an original component. A component
                // with no such original makes the whole result false.
                CrediblePlanComponent foundCrediblePlanComponent = sparseCrediblePlanComponentList.get(component.getSourceComponentId());

                // no matching original component
                if (foundCrediblePlanComponent == null) {
                    observer.onSuccess(false);
                    return;
                }

                if (areDatesNotEqual(foundCrediblePlanComponent.getStartDate(), component.getStartDate())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areDatesNotEqual(foundCrediblePlanComponent.getTargetDate(), component.getTargetDate())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areDatesNotEqual(foundCrediblePlanComponent.getEndDate(), component.getEndDate())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areDatesNotEqual(foundCrediblePlanComponent.getGoalAchievementDate(), component.getGoalAchievementDate())) {
                    observer.onSuccess(false);
                    return;
                }

                // The status values are compared exactly. The title and description below are
                // compared without regard to case.
                if (areIntsNotEqual(foundCrediblePlanComponent.getClientPriorityStatus(), component.getClientPriorityStatus())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areIntsNotEqual(foundCrediblePlanComponent.getElementStatus(), component.getElementStatus())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areIntsNotEqual(foundCrediblePlanComponent.getEmployeePriorityStatus(), component.getEmployeePriorityStatus())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areIntsNotEqual(foundCrediblePlanComponent.getGoalAchievementStatus(), component.getGoalAchievementStatus())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areStringsNotEqual(foundCrediblePlanComponent.getTitle(), component.getTitle())) {
                    observer.onSuccess(false);
                    return;
                }

                if (areStringsNotEqual(foundCrediblePlanComponent.getDescription(), component.getDescription())) {
                    observer.onSuccess(false);
                    return;
                }
            }

            // Only copy signatures are matched against the original's signatures, and only their
            // text is compared, ignoring case.
            for (CrediblePlanSignature component :
                    copyCrediblePlanSignatureList) {
                CrediblePlanSignature foundCrediblePlanSignature = sparseCrediblePlanSignatureList.get(component.getSourceSignatureId());

                if (foundCrediblePlanSignature == null) {
                    observer.onSuccess(false);
                    return;
                }

                if (areStringsNotEqual(foundCrediblePlanSignature.getSignature(), component.getSignature())) {
                    observer.onSuccess(false);
                    return;
                }
            }

            for (CrediblePlanComponentExtendedField component :
                    copyCrediblePlanComponentExtendedFieldList) {
                CrediblePlanComponentExtendedField foundCrediblePlanComponentExtendedField = sparseCrediblePlanComponentExtendedFieldList.get(component.getSourceComponentExtendedFieldId());

                if (foundCrediblePlanComponentExtendedField == null) {
                    observer.onSuccess(false);
                    return;
                }

                if (areStringsNotEqual(foundCrediblePlanComponentExtendedField.getExtendedFieldValue(), component.getExtendedFieldValue())) {
                    observer.onSuccess(false);
                    return;
                }
            }


            // Reached only after every check passes.
            observer.onSuccess(true);

            }
        });
    }

    /**
     * Null-safe comparison using isEqual. For example, (null, null) gives false, (null, date)
     * gives true, and two DateTimes for the same millisecond in different zones give false.
     */
    private boolean areDatesNotEqual(DateTime first, DateTime second) {
        if (first == null && second == null) {
            return false;
        }

        if ((first == null && second != null) || (first != null && second == null)) {
            return true;
        }

        return !first.isEqual(second);
    }

    /**
     * Null equals only null. Otherwise the comparison ignores case, so "Walk" and "walk" count as
     * equal.
     */
    private boolean areStringsNotEqual(String first, String second) {
        if (first == null && second == null) {
            return false;
        }

        if ((first == null && second != null) || (first != null && second == null)) {
            return true;
        }

        return !first.equalsIgnoreCase(second);
    }

    /**
     * Compares only sizes, never contents. Null equals only null, so (null, []) gives true and
     * ([a], [b]) gives false.
     */
    private boolean areListsSizesNotEqual(List<?> first, List<?> second) {
        if (first == null && second == null) {
            return false;
        }

        if ((first == null && second != null) || (first != null && second == null)) {
            return true;
        }

        return first.size() != second.size();
    }

    private boolean areIntsNotEqual(int first, int second) {
        return first != second;
    }
}
