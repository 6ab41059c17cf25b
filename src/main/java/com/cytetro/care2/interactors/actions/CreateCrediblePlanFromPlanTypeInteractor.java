/*
 * Builds a plan in memory from a chosen plan type, using the local database through DBManager. The
 * type's detail rows name disciplines, custom elements and plan tree elements, each with a display
 * order. execute loads those records and the first matching plan structure, then the private
 * converters turn each record into a CrediblePlanComponent with an id from NegativeIdGenerator.
 * Parent links are set by component id while converting; extended fields and signatures are
 * attached to their components, and only at the end are the flat components nested into a tree.
 * The passed CrediblePlan is filled in and emitted, or an error is signalled when the type or a
 * structure is missing.
 */
package com.cytetro.care2.interactors.actions;

import android.text.TextUtils;
import android.util.Pair;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;
import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomElementExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTreeComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDetailDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java9.util.Objects;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * This interactor facilitates the creation of a credible plan from a specific plan type.
 * It loads all the relevant tables and creates the plan components, extended fields and
 * signatures
 */
public class CreateCrediblePlanFromPlanTypeInteractor implements BiSingleInteractor.TwoParameters<CrediblePlan,CrediblePlanType, CrediblePlan> {
    /**
     * Returns a Single whose subscribeActual does all the loading and building, so nothing touches
     * the database until a caller subscribes. Each subscription repeats the whole build and writes
     * into the same crediblePlan instance. The work runs on the subscribing thread unless the
     * caller adds a scheduler. The result is the same crediblePlan object passed in, now carrying
     * components, signatures, type, rule set and structure.
     */
    @Override
    public Single<CrediblePlan> execute(CrediblePlan crediblePlan,final CrediblePlanType selectedCrediblePlanType) {
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
                Log.getInstance().i(CreateCrediblePlanFromPlanTypeInteractor.class, "execute");

                // The plan id is copied into every component, signature and extended field built
                // below, so crediblePlan must already hold the id it should be saved under.
                long crediblePlanId = crediblePlan.getCrediblePlanId();
                long planTypeId = selectedCrediblePlanType.getPlanTypeId();
                // Kept as a boxed Long because both null and 0 mean "no program"; the structure
                // query and the program description lookup test for both.
                Long planProgramId = crediblePlan.getPlanProgramId();

                // declare underlying collections
                List<CrediblePlanTreeComponentExtendedField> crediblePlanTreeComponentExtendedFields;
                List<CrediblePlanCustomElementExtendedField> crediblePlanCustomElementExtendedFields;

                // retrieve the detail record
                CrediblePlanType crediblePlanType = DBManager.load(CrediblePlanType.class, planTypeId);
                // Loaded before the null checks; an empty list is not an error and leads to a plan
                // with no discipline, custom element or tree entries.
                List<CrediblePlanTypeDetail> crediblePlanTypeDetails = DBManager.loadList(
                        CrediblePlanTypeDetail.class, CrediblePlanTypeDetailDao.Properties.PlanTypeId.eq(planTypeId));

                // Named for the rule set but it queries CrediblePlanStructure; the chosen
                // structure later supplies the plan's rule set as well.
                QueryBuilder<CrediblePlanStructure> crediblePlanRuleSetQueryBuilder = DBManager.getQueryBuilder(
                        CrediblePlanStructure.class);

                // The type is reloaded by id rather than taken from the argument; if no row
                // exists, or no query builder can be made, the observer gets onError and nothing
                // on crediblePlan is changed.
                if (crediblePlanType == null || crediblePlanRuleSetQueryBuilder == null) {
                    observer.onError(new Throwable("Something went wrong"));
                } else {

                    // Only structures for this plan type that are not deleted and are marked
                    // available qualify; greenDAO joins successive where conditions with AND.
                    crediblePlanRuleSetQueryBuilder.where(
                            CrediblePlanStructureDao.Properties.PlanTypeId.eq(crediblePlanType.getPlanTypeId()),
                            CrediblePlanStructureDao.Properties.IsDeleted.eq(0),
                            CrediblePlanStructureDao.Properties.IsAvailable.eq(1)
                    );

                    // With planProgramId 12, only structures whose ProgramId is 12 match; with
                    // null or 0, only structures that have no program at all match, so a
                    // program-specific structure is never picked for a plan without a program.
                    if (planProgramId != null && planProgramId != 0) {
                        crediblePlanRuleSetQueryBuilder.where(
                                CrediblePlanStructureDao.Properties.ProgramId.eq(planProgramId)
                                );
                    } else {
                        crediblePlanRuleSetQueryBuilder.where(
                                CrediblePlanStructureDao.Properties.ProgramId.isNull()
                        );
                    }

                    // The query has no ordering clause, so when several structures match, the one
                    // the database returns first is used.
                    List<CrediblePlanStructure> crediblePlanStructures = crediblePlanRuleSetQueryBuilder.list();

                    if (crediblePlanStructures != null && !crediblePlanStructures.isEmpty()) {
                        // Only the first structure is used; every later step sits inside this
                        // branch, so no structure means onError below with crediblePlan untouched.
                        CrediblePlanStructure crediblePlanStructure = crediblePlanStructures.get(0);

                        // The description is copied only when a program id is set and its Program
                        // row loads; otherwise the plan keeps whatever description it already had.
                        if (planProgramId != null && planProgramId != 0) {
                            Program program = DBManager.load(Program.class, planProgramId);
                            if (program != null) {
                                crediblePlan.setProgramDescription(program.getDescription());
                            }
                        }

                        // Flat pools of extended fields for the top-level tree and custom
                        // components; they are split per component later by matching element ids.
                        crediblePlanTreeComponentExtendedFields = new ArrayList<>();
                        crediblePlanCustomElementExtendedFields = new ArrayList<>();


                        // extra collections for finding extended fields
                        Map<CrediblePlanComponent,List<CrediblePlanTreeComponentExtendedField>> treeComponentComponentHashMap =
                                new HashMap<>();
                        // Keyed by the built component. They are filled only for top-level
                        // (discipline-less) components; discipline children use the separate maps
                        // created further down.
                        Map<CrediblePlanComponent,List<CrediblePlanCustomElementExtendedField>> customElementComponentHashMap =
                                new HashMap<>();

                        // Make a list of all ids for disciplines, custom elements and plan tree elements
                        List<Pair<Long,Integer>> disciplinePairs = StreamSupport.stream(crediblePlanTypeDetails)
                                .filter(new java9.util.function.Predicate<CrediblePlanTypeDetail>() {
                                    @Override
                                    public boolean test(CrediblePlanTypeDetail crediblePlanTypeDetail) {
                                        // A detail row counts as a discipline only when the
                                        // discipline id is the sole id set. Rows with two or three
                                        // ids set, or none, match none of the three filters and
                                        // are dropped.
                                        return crediblePlanTypeDetail.getDisciplineId() != null &&
                                                crediblePlanTypeDetail.getCustomElementId() == null &&
                                                crediblePlanTypeDetail.getPlanTreeElementId() == null;
                                    }
                                })
                                .map(new java9.util.function.Function<CrediblePlanTypeDetail, Pair<Long, Integer>>() {
                                    @Override
                                    public Pair<Long, Integer> apply(CrediblePlanTypeDetail crediblePlanTypeDetail) {
                                        // Each pair holds the referenced record id and the detail
                                        // row's display order, which later becomes the component's
                                        // display order.
                                        return new Pair<>(crediblePlanTypeDetail.getDisciplineId(),crediblePlanTypeDetail.getDisplayOrder());
                                    }
                                })
                                .collect(java9.util.stream.Collectors.toList());

                        // Same split as above: a custom element row must have only its custom
                        // element id set.
                        List<Pair<Long,Integer>> customElementPairs = StreamSupport.stream(crediblePlanTypeDetails)
                                .filter(crediblePlanTypeDetail -> (
                                        crediblePlanTypeDetail.getDisciplineId() == null &&
                                        crediblePlanTypeDetail.getCustomElementId() != null &&
                                        crediblePlanTypeDetail.getPlanTreeElementId() == null
                                ))
                                .map(crediblePlanTypeDetail -> new Pair<>(crediblePlanTypeDetail.getCustomElementId(),
                                                crediblePlanTypeDetail.getDisplayOrder()))
                                .collect(java9.util.stream.Collectors.toList());

                        // Same split for plan tree elements. These rows become a parent-child
                        // chain rather than siblings, see
                        // fromTreeComponentPairListToComponentList.
                        List<Pair<Long,Integer>> treeComponentPairs = StreamSupport.stream(crediblePlanTypeDetails)
                                .filter(crediblePlanTypeDetail -> (
                                        crediblePlanTypeDetail.getDisciplineId() == null &&
                                        crediblePlanTypeDetail.getCustomElementId() == null &&
                                        crediblePlanTypeDetail.getPlanTreeElementId() != null
                                ))
                                .map(crediblePlanTypeDetail -> new Pair<>(crediblePlanTypeDetail.getPlanTreeElementId(),
                                        crediblePlanTypeDetail.getDisplayOrder()))
                                .collect(java9.util.stream.Collectors.toList());

                        // get the appropriate records by pair-reference.
                        List<Pair<CrediblePlanDiscipline,Integer>> disciplineComponents = new ArrayList<>();

                        // Ids that do not load are skipped silently, so a detail row pointing at a
                        // removed discipline simply yields no component.
                        for(Pair<Long,Integer> pair : disciplinePairs) {
                            CrediblePlanDiscipline crediblePlanDiscipline = DBManager.load(CrediblePlanDiscipline.class,
                                    pair.first);

                            if (crediblePlanDiscipline != null)
                                disciplineComponents.add(new Pair<>(crediblePlanDiscipline,
                                        pair.second));
                        }

                        List<Pair<CrediblePlanCustomElement,Integer>> customElementComponents =
                                new ArrayList<>();
                        // Loads each referenced custom element, skipping ids that do not load, and
                        // gathers that element's extended fields into the shared pool.
                        for(Pair<Long,Integer> pair : customElementPairs) {
                            CrediblePlanCustomElement customElement = DBManager.load(CrediblePlanCustomElement.class,
                                    pair.first);

                            if (customElement != null) {
                                customElementComponents.add(new Pair<>(customElement,
                                        pair.second));

                                // Fields come back ordered by DisplayOrder, and that order is kept
                                // in the pool and later in the component's field list.
                                List<CrediblePlanCustomElementExtendedField> customElementExtendedFields =
                                        DBManager.loadListOrderBy( CrediblePlanCustomElementExtendedField.class,
                                        true,
                                        CrediblePlanCustomElementExtendedFieldDao.Properties.DisplayOrder,
                                        CrediblePlanCustomElementExtendedFieldDao.Properties.CustomElementId.eq
                                                (customElement.getCustomElementId()));

                                if (customElementExtendedFields != null && !customElementExtendedFields.isEmpty()) {
                                    crediblePlanCustomElementExtendedFields.addAll(customElementExtendedFields);
                                }
                            }
                        }

                        List<Pair<CrediblePlanTreeComponent,Integer>> treeComponentComponents =
                                new ArrayList<>();
                        // Same as the custom element loop: missing tree elements are skipped and
                        // each loaded element's extended fields go into the tree pool.
                        for(Pair<Long,Integer> pair : treeComponentPairs) {
                            CrediblePlanTreeComponent crediblePlanTreeComponent = DBManager.load(CrediblePlanTreeComponent.class,
                                    pair.first);

                            if (crediblePlanTreeComponent != null) {
                                treeComponentComponents.add(new Pair<>(crediblePlanTreeComponent,
                                        pair.second));

                                // Extended fields are looked up by the tree element id, ordered by
                                // DisplayOrder.
                                List<CrediblePlanTreeComponentExtendedField> treeComponentExtendedFields
                                        = DBManager.loadListOrderBy(
                                        CrediblePlanTreeComponentExtendedField.class,
                                        true,
                                        CrediblePlanTreeComponentExtendedFieldDao.Properties.DisplayOrder,
                                        CrediblePlanTreeComponentExtendedFieldDao.Properties.PlanTreeElementId
                                                .eq(crediblePlanTreeComponent.getPlanTreeElementId())
                                );

                                if (treeComponentExtendedFields != null && !treeComponentExtendedFields.isEmpty()) {
                                    crediblePlanTreeComponentExtendedFields.addAll(treeComponentExtendedFields);
                                }
                            }
                        }

                        /** set ids for each list */

                        // set parentIds of trees and custom elements to be null
                        List<Pair<Long,CrediblePlanComponent>> crediblePlanTreeComponentPairList =
                                CreateCrediblePlanFromPlanTypeInteractor.this.fromTreeComponentPairListToComponentList(treeComponentComponents,
                                        null,
                                        crediblePlanId,
                                        crediblePlan.getStartDate());

                        // The top-level lists get a null parent id: custom elements become roots,
                        // while tree elements become one chain whose first link is a root. Both
                        // lists are sorted in place by the converters.
                        List<Pair<Long,CrediblePlanComponent>> crediblePlanCustomElementComponentPairList =
                                CreateCrediblePlanFromPlanTypeInteractor.this.fromCustomElementPairListToComponentList(
                                        customElementComponents,
                                        null,
                                        crediblePlanId,
                                        crediblePlan.getStartDate());


                        // link extendedFields to components after they've been created
                        for (Pair<Long,CrediblePlanComponent> pair : crediblePlanTreeComponentPairList) {
                            // Pairs the built component with the fields of the tree element it
                            // came from; pair.first is that element's PlanTreeElementId.
                            CrediblePlanComponent c = pair.second;
                            long componentId = c.getComponentId();
                            long treeComponentId = pair.first;

                            List<CrediblePlanTreeComponentExtendedField> fields =
                                    treeComponentComponentHashMap.get(componentId);

                            if (fields == null)
                                fields = new ArrayList<>();

                            // The pool holds fields of every top-level tree element, so only those
                            // whose PlanTreeElementId equals this element's id are copied.
                            List<CrediblePlanTreeComponentExtendedField> newFields = new ArrayList<>();
                            for (CrediblePlanTreeComponentExtendedField extendedField :
                                    crediblePlanTreeComponentExtendedFields) {

                                if (extendedField.getPlanTreeElementId() == treeComponentId) {
                                    newFields.add(extendedField);
                                }

                            }

                            fields.addAll(newFields);

                            // The component object is the key, so two components built from the
                            // same element keep separate entries.
                            treeComponentComponentHashMap.put(c,fields);
                        }

                        // Same pairing for top-level custom elements, matching pool entries by
                        // CustomElementId.
                        for (Pair<Long,CrediblePlanComponent> pair : crediblePlanCustomElementComponentPairList) {
                            CrediblePlanComponent c = pair.second;
                            long componentId = c.getComponentId();
                            long customElementId = pair.first;

                            List<CrediblePlanCustomElementExtendedField> fields =
                                    customElementComponentHashMap.get(componentId);

                            if (fields == null) {
                                fields = new ArrayList<>();
                            }

                            List<CrediblePlanCustomElementExtendedField> newFields = new ArrayList<>();
                            for (CrediblePlanCustomElementExtendedField extendedField :
                                    crediblePlanCustomElementExtendedFields) {

                                // Picks out only the fields that belong to the custom element this
                                // component was built from.
                                if (extendedField.getCustomElementId() == customElementId) {
                                    newFields.add(extendedField);
                                }
                            }

                            fields.addAll(newFields);

                            // Each top-level custom component gets an entry here, even with an
                            // empty field list; an empty list later yields no component extended
                            // fields.
                            customElementComponentHashMap.put(c,fields);
                        }

                        // create maps for discipline-children relationships
                        List<CrediblePlanComponent> disciplineCrediblePlanComponentList = new ArrayList<>();
                        // Discipline id to the discipline's component, used to find the parent id
                        // for the discipline's children. If a discipline id appears in two detail
                        // rows, the later component replaces the earlier one here, though both
                        // stay in the list.
                        Map<Long,CrediblePlanComponent> disciplineCrediblePlanComponentMap =
                                new HashMap<>();
                        // Discipline id to the tree elements linked under it, each with the link
                        // row's display order.
                        Map<Long,List<Pair<CrediblePlanTreeComponent,Integer>>> disciplineTreeComponentMapping =
                                new HashMap<>();
                        // Discipline id to the custom elements linked under it, each with the link
                        // row's display order.
                        Map<Long,List<Pair<CrediblePlanCustomElement,Integer>>> disciplineCustomElementMapping =
                                new HashMap<>();
                        // Tree element id to its extended fields, for tree elements that sit under
                        // a discipline. Keyed by element id, so one element under two disciplines
                        // shares one entry.
                        Map<Long,List<CrediblePlanTreeComponentExtendedField>> treeComponentExtendedFieldListMap = new HashMap<>();
                        // Custom element id to its extended fields, for custom elements that sit
                        // under a discipline.
                        Map<Long,List<CrediblePlanCustomElementExtendedField>> customElementExtendedFieldListMap = new HashMap<>();
                        // For each loaded discipline: build its component, then collect the tree
                        // and custom elements linked to it through the link table.
                        for (Pair<CrediblePlanDiscipline,Integer> disciplinePair : disciplineComponents) {

                            CrediblePlanDiscipline discipline = disciplinePair.first;
                            long disciplineId = discipline.getId();
                            // Counts every link row for the discipline, of either kind, before any
                            // of them is loaded; a discipline whose links all point at missing
                            // records is still marked as having children.
                            long count = DBManager.count(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class,
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.DisciplineId.eq(
                                            disciplineId));

                            boolean hasChildren = count > 0;

                            // Disciplines always get a null parent and so always end up as roots;
                            // their component id is drawn here so children can point at it.
                            CrediblePlanComponent crediblePlanComponent = fromDisciplineToComponent(discipline,
                                    crediblePlanId,
                                    NegativeIdGenerator.getNew(),
                                    hasChildren,
                                    disciplinePair.second,
                                    crediblePlan);

                            disciplineCrediblePlanComponentList.add(crediblePlanComponent);
                            disciplineCrediblePlanComponentMap.put(disciplineId,crediblePlanComponent);

                            // Add tree components if needed
                            List<CrediblePlanDisciplineCustomElementOrPlanTreeComponent> disciplineCustomElements =
                                    DBManager.loadList(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class,
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.DisciplineId.eq
                                                    (disciplineId),
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.PlanTreeElementId.isNotNull(),
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.CustomElementId.isNull());

                            // Only links with a tree element id and no custom element id were
                            // loaded; links with both or neither set are ignored.
                            if (disciplineCustomElements != null && !disciplineCustomElements.isEmpty()) {
                                List<Pair<CrediblePlanTreeComponent,Integer>>
                                    treeComponentPair = new ArrayList<>();

                                for (CrediblePlanDisciplineCustomElementOrPlanTreeComponent d :
                                        disciplineCustomElements) {

                                    // The display order comes from the link row, not from the tree
                                    // element, so the same element can sit at different positions
                                    // under different disciplines.
                                    int displayOrder = d.getDisplayOrder();

                                    // A link to a tree element that does not load is skipped,
                                    // while the other links of the discipline are kept.
                                    CrediblePlanTreeComponent c = DBManager.load(CrediblePlanTreeComponent.class,
                                            d.getPlanTreeElementId());
                                    if (c != null){
                                        treeComponentPair.add(new Pair<>(c,displayOrder));

                                        // also grab the extended fields
                                        List<CrediblePlanTreeComponentExtendedField> treeComponentExtendedField = DBManager.loadListOrderBy(CrediblePlanTreeComponentExtendedField.class,
                                                true,
                                                CrediblePlanTreeComponentExtendedFieldDao.Properties.DisplayOrder,
                                                CrediblePlanTreeComponentExtendedFieldDao.Properties.PlanTreeElementId.eq
                                                        (c.getPlanTreeElementId()));

                                        if (treeComponentExtendedField != null && !treeComponentExtendedField.isEmpty()) {
                                            // Stored only when the element has at least one field;
                                            // elements with none get no entry and later add
                                            // nothing.
                                            treeComponentExtendedFieldListMap.put(c.getPlanTreeElementId(),treeComponentExtendedField);
                                        }
                                    }

                                }
                                // Stored only when the discipline has tree links, so
                                // fromTreeComponentMapToComponentList sees just disciplines with
                                // tree children.
                                disciplineTreeComponentMapping.put(disciplineId,treeComponentPair);
                            }
                            // add custom element components if necessary
                            disciplineCustomElements =
                                    DBManager.loadList(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class,
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.DisciplineId.eq
                                                    (disciplineId),
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.PlanTreeElementId.isNull(),
                                    CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.Properties.CustomElementId.isNotNull());

                            // Second query for the same discipline: links with a custom element id
                            // and no tree element id.
                            if (disciplineCustomElements != null && !disciplineCustomElements.isEmpty()) {

                                List<Pair<CrediblePlanCustomElement,Integer>> customElementPair = new ArrayList<>();
                                for (CrediblePlanDisciplineCustomElementOrPlanTreeComponent d :
                                        disciplineCustomElements) {
                                    // As for tree links, the position comes from the link row.
                                    int displayOrder = d.getDisplayOrder();

                                    // Custom elements that do not load are skipped.
                                    CrediblePlanCustomElement customElement = DBManager.load
                                            (CrediblePlanCustomElement.class,
                                            d.getCustomElementId());

                                    if (customElement != null) {
                                        customElementPair.add(new Pair<>(customElement,displayOrder));

                                        List<CrediblePlanCustomElementExtendedField> customElementExtendedFields =
                                                DBManager.loadListOrderBy(CrediblePlanCustomElementExtendedField.class,
                                                true,
                                                CrediblePlanCustomElementExtendedFieldDao.Properties.DisplayOrder,
                                                CrediblePlanCustomElementExtendedFieldDao.Properties.CustomElementId.eq
                                                        (customElement.getCustomElementId()));

                                        // Keyed by custom element id, so a custom element linked
                                        // under several disciplines shares one field list.
                                        if (customElementExtendedFields != null && !customElementExtendedFields.isEmpty())
                                            customElementExtendedFieldListMap.put(customElement.getCustomElementId(), customElementExtendedFields);
                                    }

                                }
                                // Every key put here was also put into
                                // disciplineCrediblePlanComponentMap earlier in the same
                                // iteration, which the map converters rely on to find the parent.
                                disciplineCustomElementMapping.put(disciplineId,customElementPair);
                            }

                        }

                        // Builds the tree chains under each discipline; each chain's first link
                        // points at the discipline component's id.
                        List<Pair<Long,CrediblePlanComponent>> crediblePlanDisciplineTreeComponentPairList =
                                CreateCrediblePlanFromPlanTypeInteractor.this.fromTreeComponentMapToComponentList(
                                        disciplineTreeComponentMapping,
                                        disciplineCrediblePlanComponentMap,
                                        crediblePlanId,
                                        crediblePlan.getStartDate());
                        // Builds the custom element children of each discipline, all with the
                        // discipline component's id as parent.
                        List<Pair<Long,CrediblePlanComponent>> crediblePlanDisciplineCustomElementPairList =
                                CreateCrediblePlanFromPlanTypeInteractor.this.fromCustomElementMapToComponentList(
                                        disciplineCustomElementMapping,
                                        disciplineCrediblePlanComponentMap,
                                        crediblePlanId,
                                        crediblePlan.getStartDate());

                        // make reference maps for extended fields in trees/custom elements
                        Map<CrediblePlanComponent,List<CrediblePlanCustomElementExtendedField>> customElementExtendedFieldListComponentMap =
                                new HashMap<>();
                        // Discipline children's components mapped to the fields of their source
                        // elements, built from the per-element maps filled above.
                        Map<CrediblePlanComponent,List<CrediblePlanTreeComponentExtendedField>> treeComponentExtendedFieldListComponentMap =
                                new HashMap<>();
                        // Pairs each discipline child component with the fields of its source
                        // element; pair.first is the PlanTreeElementId.
                        for (Pair<Long,CrediblePlanComponent> pair : crediblePlanDisciplineTreeComponentPairList) {
                            CrediblePlanComponent component = pair.second;
                            Long planTreeComponentId = pair.first;

                            List<CrediblePlanTreeComponentExtendedField> entries =
                                    treeComponentExtendedFieldListComponentMap.get(component.getComponentId());

                            if (entries == null)
                                entries = new ArrayList<>();

                            // Fetches the shared field list by element id; the same list can be
                            // handed to several components when one element sits under several
                            // disciplines.
                            List<CrediblePlanTreeComponentExtendedField> fields= treeComponentExtendedFieldListMap.get
                                    (planTreeComponentId);

                            // Components whose element has no fields get no entry, unlike the
                            // top-level maps which hold an entry for every component.
                            if (fields != null && !fields.isEmpty()) {

                                entries.addAll(fields);
                                treeComponentExtendedFieldListComponentMap.put(component,entries);
                            }

                        }

                        // Same pairing for custom elements under disciplines, keyed by
                        // CustomElementId.
                        for (Pair<Long,CrediblePlanComponent> pair : crediblePlanDisciplineCustomElementPairList) {
                            CrediblePlanComponent component = pair.second;
                            Long customElementId = pair.first;

                            List<CrediblePlanCustomElementExtendedField> entries =
                                    customElementExtendedFieldListComponentMap.get(component.getComponentId());

                            if (entries == null)
                                entries = new ArrayList<>();

                            // Looks up the custom element's fields collected while walking the
                            // disciplines.
                            List<CrediblePlanCustomElementExtendedField> fields= customElementExtendedFieldListMap.get
                                    (customElementId);

                            // Components without fields are left out, so no empty lists are
                            // converted.
                            if (fields != null && !fields.isEmpty()) {

                                entries.addAll(fields);
                                customElementExtendedFieldListComponentMap.put(component,entries);
                            }

                        }


                        // Every component extended field built for the plan ends up here, so their
                        // extended field records can be loaded in one pass.
                        List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFields = new ArrayList<>();
                        // Flat list assembled as disciplines, top-level tree chains, top-level
                        // custom elements, discipline custom children, then discipline tree
                        // children; nesting later keeps this order for the roots.
                        List<CrediblePlanComponent> crediblePlanComponentList = new ArrayList<>(disciplineCrediblePlanComponentList);

                        // The converters return an empty list rather than null, so these checks
                        // only guard against a null result.
                        if (crediblePlanTreeComponentPairList != null) {
                            for (Pair<Long,CrediblePlanComponent> pair : crediblePlanTreeComponentPairList)
                                crediblePlanComponentList.add(pair.second);
                        }

                        if (crediblePlanCustomElementComponentPairList != null) {
                            for (Pair<Long,CrediblePlanComponent> pair : crediblePlanCustomElementComponentPairList) {
                                crediblePlanComponentList.add(pair.second);
                            }
                        }

                        if (crediblePlanDisciplineCustomElementPairList != null) {
                            for (Pair<Long,CrediblePlanComponent> pair : crediblePlanDisciplineCustomElementPairList) {
                                crediblePlanComponentList.add(pair.second);
                            }
                        }

                        if (crediblePlanDisciplineTreeComponentPairList != null) {
                            for (Pair<Long, CrediblePlanComponent> pair : crediblePlanDisciplineTreeComponentPairList) {
                                crediblePlanComponentList.add(pair.second);
                            }
                        }

                        // Each conversion draws a fresh id for every field and also appends the
                        // new field to its component's own field list.
                        if (!customElementExtendedFieldListComponentMap.isEmpty()) {
                            crediblePlanComponentExtendedFields.addAll(fromCustomElementExtendedFieldMapToComponentExtendedFieldList(
                                    customElementExtendedFieldListComponentMap,
                                    crediblePlan));
                        }
                        // Fields of tree elements under disciplines.
                        if (!treeComponentExtendedFieldListComponentMap.isEmpty()) {
                            crediblePlanComponentExtendedFields.addAll(fromTreeComponentExtendedFieldMapToComponentExtendedFieldList(
                                    treeComponentExtendedFieldListComponentMap,
                                    crediblePlan));
                        }

                        // Fields of top-level custom element components.
                        if (!customElementComponentHashMap.isEmpty()) {
                            crediblePlanComponentExtendedFields.addAll(fromCustomElementExtendedFieldMapToComponentExtendedFieldList(
                                    customElementComponentHashMap,
                                    crediblePlan));
                        }
                        // Fields of top-level tree components.
                        if (!treeComponentComponentHashMap.isEmpty()) {
                            crediblePlanComponentExtendedFields.addAll(fromTreeComponentExtendedFieldMapToComponentExtendedFieldList(
                                    treeComponentComponentHashMap,
                                    crediblePlan));
                        }

                        // Plan-level signatures, built with no component, so they carry no source
                        // component id.
                        List<CrediblePlanSignature> signatureList = new ArrayList<>();
                        // With a signature count of 3 this yields three signatures labelled for
                        // positions 0, 1 and 2, with sort orders 1 to 3.
                        if (crediblePlanType.getAllowSignatures()) {
                            signatureList.addAll(getSignatureList(crediblePlanType.getSignatureCount(),
                                    crediblePlan,null));
                        }

                        // setting reference to crediblePlan using full crediblePlan
                        fromCrediblePlanlessComponentsToCrediblePlanfullComponents(crediblePlanComponentList, crediblePlan);
                        // Fills in the CrediblePlanExtendedField record for each new component
                        // field; fields without an extended field id are left as they are.
                        fromExtendedFieldLessToExtendedFieldFull(crediblePlanComponentExtendedFields);

                        // Must run after every component is built, since children are found by
                        // matching parent ids against component ids in the flat list.
                        List<CrediblePlanComponent> finalCrediblePlanComponentList =
                                fromChildlessComponentsToChildfullComponents(crediblePlanComponentList);

                        // May be null when the plan type produced no components at all.
                        crediblePlan.setCrediblePlanComponentList(finalCrediblePlanComponentList);
                        crediblePlan.setCrediblePlanSignatureList(signatureList);
                        crediblePlan.setCrediblePlanType(crediblePlanType);
                        // The rule set is read from the chosen structure, so it always matches the
                        // structure set on the next line.
                        crediblePlan.setCrediblePlanRuleSet(crediblePlanStructure.getCrediblePlanRuleSet());
                        crediblePlan.setCrediblePlanStructure(crediblePlanStructure);
                        // Any template the plan carried before is cleared, since the content now
                        // comes from the plan type.
                        crediblePlan.setCrediblePlanTemplate(null);

                        // Emits the same object that was passed in, now filled in.
                        observer.onSuccess(crediblePlan);

                    } else {
                        // Reached when no available, non-deleted structure matches the plan type
                        // and program filter.
                        observer.onError(new Throwable("Something went wrong"));
                    }
                }
            }
        };
    }

    /**
     * Loads the extended field of each component extended field that has an extended field id.
     */
    private void fromExtendedFieldLessToExtendedFieldFull(List<CrediblePlanComponentExtendedField> list) {
        // Loads one record per field by id; a field whose id loads nothing gets a null extended
        // field.
        for (CrediblePlanComponentExtendedField c : list) {
            if (c.getExtendedFieldId() != null)
                c.setExtendedField(DBManager.load(CrediblePlanExtendedField.class,c.getExtendedFieldId()));
        }
    }

    /**
     * Sets the internal variable for CrediblePlanComponentList, crediblePlan.
     */
    private void fromCrediblePlanlessComponentsToCrediblePlanfullComponents(List<CrediblePlanComponent> list,
                                             final CrediblePlan crediblePlan) {
        // A null or empty list is left alone.
        if (list != null && !list.isEmpty()) {
            StreamSupport.stream(list)
                    .forEach(new java9.util.function.Consumer<CrediblePlanComponent>() {
                        @Override
                        public void accept(CrediblePlanComponent crediblePlanComponent) {
                            // Overwrites the plan id set during conversion with the id of the plan
                            // object itself and links each component back to that object.
                            crediblePlanComponent.setCrediblePlanId(crediblePlan.getCrediblePlanId());
                            crediblePlanComponent.setCrediblePlan(crediblePlan);
                        }
                    });
        }
    }

    /**
     * Receives a list of sessionless CrediblePlanComponents and returns a list of CrediblePlanComponents that are
     * filled in with childrenList
     * @return list of CrediblePlanComponents with children property filled in.
     */
    private List<CrediblePlanComponent> fromChildlessComponentsToChildfullComponents(List<CrediblePlanComponent> list) {

        // Roots are the components with a null or 0 parent id; each root is then filled in
        // recursively, and only the roots are returned.
        if (list != null && !list.isEmpty()) {
            final List<CrediblePlanComponent> parentLessList =  StreamSupport.stream(list)
                    .filter(new java9.util.function.Predicate<CrediblePlanComponent>() {
                        @Override
                        public boolean test(CrediblePlanComponent crediblePlanComponent) {
                            // Disciplines, top-level custom elements and the first link of each
                            // top-level tree chain are the components built with a null parent.
                            return crediblePlanComponent.getParentId() == null ||
                                    crediblePlanComponent.getParentId() == 0;
                        }
                    }).collect(java9.util.stream.Collectors.toList());

            if (parentLessList != null && !parentLessList.isEmpty()) {
                for(CrediblePlanComponent componentWithChildren : parentLessList) {
                    addChildrenToComponent(list,componentWithChildren);
                }

                // Roots keep the flat list's order and are not sorted by display order, unlike
                // children.
                return parentLessList;
            }
        }
        // Null, not an empty list, when the input is null or empty or holds no roots.
        return null;
    }

    /**
     * Sets on component the children found in list by parent id, sorted by display order, then
     * recurses into each child, so the whole subtree is filled. Every visited component gets a
     * child list, empty for leaves. A child is found by scanning the full flat list, so the cost
     * grows with the list size for each component visited.
     */
    private void addChildrenToComponent(final List<CrediblePlanComponent> list, CrediblePlanComponent component) {

        final long componentId = component.getComponentId();

        List<CrediblePlanComponent> results = StreamSupport.stream(list)
                .filter(new java9.util.function.Predicate<CrediblePlanComponent>() {
                    @Override
                    public boolean test(CrediblePlanComponent child) {
                        // The long component id is boxed for the comparison, so a child with a
                        // null parent never matches.
                        return child != null && Objects.equals(child.getParentId(), componentId);
                    }
                })
                .sorted(new Comparator<CrediblePlanComponent>() {
                    @Override
                    public int compare(CrediblePlanComponent e1, CrediblePlanComponent e2) {
                        // Ascending display order: children with orders 3, 1, 2 come out as 1, 2,
                        // 3.
                        return e1.getDisplayOrder() - e2.getDisplayOrder();
                    }
                })
                .collect(java9.util.stream.Collectors.toList());

        if (results != null && !results.isEmpty()) {
            for (CrediblePlanComponent child : results) {
                // Recursion depth equals the depth of the chain, at most four levels for a tree
                // chain below a discipline.
                addChildrenToComponent(list,child);
            }
        }

        // set children to component
        component.setChildList(results);
    }

    /**
     * Receives a map of disciplineId to some pair of tree components + orders and converts it to a component list
     */
    private List<Pair<Long,CrediblePlanComponent>> fromTreeComponentMapToComponentList(Map<Long,List<Pair<CrediblePlanTreeComponent,Integer>>> map,
                                                                                       Map<Long,CrediblePlanComponent> crediblePlanComponentMap,
                                                                                       long crediblePlanId,
                                                                                       DateTime startDate) {
        // Gathers the tree chain components for all disciplines into one flat list of (tree
        // element id, component) pairs.
        List<Pair<Long,CrediblePlanComponent>> results;

        if (map != null && !map.isEmpty()) {
            results = new ArrayList<>(map.entrySet().size());
            Iterator<Map.Entry<Long,List<Pair<CrediblePlanTreeComponent,Integer>>>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Long,List<Pair<CrediblePlanTreeComponent,Integer>>> mapPair = iterator.next();
                long disciplineId = mapPair.getKey();
                // The discipline component is taken as the parent; the caller fills both maps in
                // the same loop, so every key here has a component.
                CrediblePlanComponent disciplineComponent = crediblePlanComponentMap.get(disciplineId);
                Long parentId = disciplineComponent.getComponentId();

                List<Pair<CrediblePlanTreeComponent,Integer>> list = mapPair.getValue();
                // Each discipline's tree elements become one chain whose first link hangs under
                // the discipline component.
                List<Pair<Long,CrediblePlanComponent>> mapResults = fromTreeComponentPairListToComponentList(list,
                        parentId,
                        crediblePlanId,
                        startDate);

                results.addAll(mapResults);
            }

        } else {
            // Empty map yields an immutable empty list.
            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * Same shape as the tree variant, but each discipline's custom elements become direct siblings
     * under the discipline component rather than a chain.
     */
    private List<Pair<Long,CrediblePlanComponent>> fromCustomElementMapToComponentList
            (Map<Long,List<Pair<CrediblePlanCustomElement,Integer>>> map,
                                                                                    Map<Long,CrediblePlanComponent> crediblePlanComponentMap,
                                                                                    long crediblePlanId,
                                                                                    DateTime startDate) {
        List<Pair<Long,CrediblePlanComponent>> results;

        if (map != null && !map.isEmpty()) {
            results = new ArrayList<>(map.entrySet().size());
            Iterator<Map.Entry<Long,List<Pair<CrediblePlanCustomElement,Integer>>>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Long,List<Pair<CrediblePlanCustomElement,Integer>>> mapPair = iterator.next();
                long disciplineId = mapPair.getKey();
                CrediblePlanComponent disciplineComponent = crediblePlanComponentMap.get(disciplineId);
                // The parent id passed down is the discipline component's own id, so nesting
                // places these components under it.
                Long parentId = disciplineComponent.getComponentId();

                List<Pair<CrediblePlanCustomElement,Integer>> list = mapPair.getValue();
                List<Pair<Long,CrediblePlanComponent>> mapResults = fromCustomElementPairListToComponentList(list,
                        parentId,
                        crediblePlanId,
                        startDate);

                results.addAll(mapResults);
            }

        } else {
            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * Builds the component for a discipline. It carries no date, status or priority features, no
     * external ids and no parent, and it always starts active. Its given id is used as component,
     * mobile and source component id, and the plan id doubles as the source plan id. When the
     * discipline allows signatures, the component gets its own signature list, each entry linked
     * back to this component.
     */
    private CrediblePlanComponent fromDisciplineToComponent (CrediblePlanDiscipline crediblePlanDiscipline,
                                                             long crediblePlanId,
                                                             long usedComponentId,
                                                             boolean hasChildren,
                                                             int displayOrder,
                                                             CrediblePlan crediblePlan) {
        CrediblePlanComponent results = new CrediblePlanComponent();

        // generate results
        results.setLabel(crediblePlanDiscipline.getLabel());
        results.setTooltip(crediblePlanDiscipline.getTooltip());
        results.setColor(crediblePlanDiscipline.getColor());
        // Disciplines act only as headings, so every date and status flag is off regardless of the
        // source record.
        results.setHasStartDate(false);
        results.setHasTargetDate(false);
        results.setHasEndDate(false);
        results.setHasGoalAchievementStatus(false);
        results.setHasElementStatus(false);
        results.setPriorityStatus(null);
        results.setFreeTextDocumentation(false);
        results.setSnomedCid(crediblePlanDiscipline.getSnomedCid());
        results.setLoincNum(crediblePlanDiscipline.getLoincNum());
        results.setExternalCode(crediblePlanDiscipline.getExternalCode());
        results.setExternalId1(null);
        results.setExternalId2(null);
        results.setExternalId3(null);
        results.setHasChildren(hasChildren);
        results.setActive(true);
        results.setCrediblePlanId(crediblePlanId);
        results.setParentId(null);
        // The same id fills component, mobile and source component ids, so children and extended
        // fields can refer to it through any of them.
        results.setComponentId(usedComponentId);
        results.setMobileComponentId(usedComponentId);
        results.setSourceCrediblePlanId(crediblePlanId);
        results.setSourceComponentId(usedComponentId);
        results.setDisplayOrder(displayOrder);
        // component type of a discipline
        results.setComponentType(CrediblePlanComponent.TYPE_DISCIPLINE);

        // Only when true are signatures created; otherwise the component keeps whatever signature
        // settings a new CrediblePlanComponent has.
        Boolean allowSignatures = crediblePlanDiscipline.getAllowSignatures();

        // add signatures if necessary
        if (allowSignatures) {
            results.setAllowSignatures(true);
            // Signature count is read from the discipline, and each signature points at this
            // component as its source.
            results.setSignatures(getSignatureList(crediblePlanDiscipline.getSignatureCount(),
                    crediblePlan,
                    results));
        }


        return results;
    }

    /**
     * Converts a custom element to a CrediblePlanComponent
     */
    private CrediblePlanComponent fromCustomElementToComponent (CrediblePlanCustomElement customElement,
                                                                long crediblePlanId,
                                                                Long parentId,
                                                                long componentId,
                                                                int displayOrder,
                                                                DateTime planStartDate) {

        // Copies display and feature flags from the custom element; custom element components
        // never allow signatures and never have children.
        CrediblePlanComponent results = new CrediblePlanComponent();

        results.setLabel(customElement.getLabel());
        results.setTooltip(customElement.getTooltip());
        results.setColor(customElement.getColor());
        results.setHasStartDate(customElement.getHasStartDate());
        results.setHasTargetDate(customElement.getHasTargetDate());
        results.setHasEndDate(customElement.getHasEndDate());
        results.setHasGoalAchievementStatus(customElement.getHasGoalAchievementStatus());
        results.setHasElementStatus(customElement.getHasElementStatus());
        // The element's priority level is converted through PriorityStatus.from.
        results.setPriorityStatus(CrediblePlanComponent.PriorityStatus.from(customElement.getPriorityLevel()));
        results.setFreeTextDocumentation(customElement.getHasFreeTextDocumentation());
        results.setSnomedCid(customElement.getSnomedCid());
        results.setLoincNum(customElement.getLoincNum());
        results.setExternalCode(customElement.getExternalCode());
        results.setExternalId1(customElement.getExternalId1());
        results.setExternalId2(customElement.getExternalId2());
        results.setExternalId3(customElement.getExternalId3());
        results.setAllowSignatures(false);
        results.setActive(true);
        results.setCrediblePlanId(crediblePlanId);
        // Null for top-level custom elements, or the discipline component's id for those under a
        // discipline.
        results.setParentId(parentId);
        results.setComponentId(componentId);
        results.setMobileComponentId(componentId);
        results.setSourceCrediblePlanId(crediblePlanId);
        results.setSourceComponentId(componentId);
        results.setDisplayOrder(displayOrder);
        // Custom elements are always leaves in the nested tree.
        results.setHasChildren(false);
        // Each custom component starts on the plan's start date.
        results.setStartDate(planStartDate);
        // component type of a custom element
        results.setComponentType(CrediblePlanComponent.TYPE_CUSTOM);

        return results;
    }

    /**
     * Sorts the given pairs in place by display order, then converts each into a component with a
     * fresh id and the given parent, returning (custom element id, component) pairs. Unlike the
     * tree variant, all elements become siblings of the same parent.
     */
    private List<Pair<Long,CrediblePlanComponent>> fromCustomElementPairListToComponentList(final List<Pair<CrediblePlanCustomElement,Integer>> list,
                                                                                Long parentId,
                                                                                long crediblePlanId,
                                                                                DateTime planStartDate) {
        if (list != null && !list.isEmpty()) {
            // Ascending by display order, so orders 5, 2, 9 are converted in the order 2, 5, 9.
            Collections.sort(list, new Comparator<Pair<CrediblePlanCustomElement, Integer>>() {
                @Override
                public int compare(Pair<CrediblePlanCustomElement, Integer> e1, Pair<CrediblePlanCustomElement, Integer> e2) {
                    return e1.second - e2.second;
                }
            });

            return StreamSupport.stream(list)
                    .map(new java9.util.function.Function<Pair<CrediblePlanCustomElement, Integer>,
                            Pair<Long,CrediblePlanComponent>>() {
                        @Override
                        public Pair<Long,CrediblePlanComponent> apply(Pair<CrediblePlanCustomElement, Integer> s) {
                            CrediblePlanCustomElement customElement = s.first;
                            int order = s.second;
                            // A new id per element, drawn in sorted order.
                            long componentId = NegativeIdGenerator.getNew();

                            CrediblePlanComponent results = CreateCrediblePlanFromPlanTypeInteractor.this.fromCustomElementToComponent(
                                    customElement,
                                    crediblePlanId,
                                    parentId,
                                    componentId,
                                    order,
                                    planStartDate);
                            // The custom element id is kept alongside so extended fields can be
                            // matched back to this component.
                            return new Pair<Long, CrediblePlanComponent>
                                    (customElement.getCustomElementId(),results);
                        }
                    }).collect(java9.util.stream.Collectors.toList());

        } else {
            return Collections.emptyList();
        }

    }

    /**
     * Turns a list of tree elements into a single chain: the list is sorted by type so problems
     * come first, then goals, objectives and interventions, and each element becomes the parent of
     * the next. The first link gets parentId, null at top level or a discipline component's id.
     * Returns (tree element id, component) pairs in chain order, or an empty list for empty input.
     */
    private List<Pair<Long,CrediblePlanComponent>> fromTreeComponentPairListToComponentList(final List<Pair<CrediblePlanTreeComponent,Integer>> list,
                                                                            Long parentId,
                                                                            long crediblePlanId,
                                                                            DateTime planStartDate) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<Pair<CrediblePlanTreeComponent, Integer>>() {
                @Override
                public int compare(Pair<CrediblePlanTreeComponent, Integer> e1, Pair<CrediblePlanTreeComponent, Integer> e2) {
                    int componentValue1 = getTreeComponentValue(e1.first.getType());
                    int componentValue2 = getTreeComponentValue(e2.first.getType());

                    return componentValue1 - componentValue2;
                }
            });

            // add the trees
            List<Pair<Long,CrediblePlanComponent>> results = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                CrediblePlanTreeComponent component = list.get(i).first;
                Long treeComponentParentId;
                int order = list.get(i).second;
                // Every link except the last has a child; with three elements, the first two get
                // true and the last false.
                boolean hasChildren = i < list.size() - 1;
                int componentType = getTreeComponentValue(component.getType());
                long componentId = NegativeIdGenerator.getNew();

                if (i == 0)
                    treeComponentParentId = parentId;
                else {
                    // results lines up with list by index, so the previous entry is the previous
                    // element's component.
                    treeComponentParentId = results.get(i-1).second.getComponentId();
                }

                CrediblePlanComponent crediblePlanComponent = fromTreeComponentToComponent(component,
                        treeComponentParentId,
                        crediblePlanId,
                        componentId,
                        hasChildren,
                        order,
                        componentType,
                        planStartDate);

                // Keyed by PlanTreeElementId so extended fields can be matched back to this
                // component.
                results.add(new Pair<Long, CrediblePlanComponent>(component.getPlanTreeElementId(),crediblePlanComponent));
            }

            return results;
        } else {
            return Collections.emptyList();
        }

    }

    /**
     * Converts a tree component into a CrediblePlanComponent.
     */
    private CrediblePlanComponent fromTreeComponentToComponent(CrediblePlanTreeComponent crediblePlanTreeComponent,
                                                               Long parentId,
                                                               long crediblePlanId,
                                                               long componentId,
                                                               boolean hasChildren,
                                                               int displayOrder,
                                                               int componentType,
                                                               DateTime planStartDate) {
        // Copies display and feature flags from the tree element; tree components never allow
        // signatures. The component type is the rank passed in, so a problem gets type 2 and an
        // intervention type 5.
        CrediblePlanComponent results = new CrediblePlanComponent();

        results.setLabel(crediblePlanTreeComponent.getLabel());
        results.setTooltip(crediblePlanTreeComponent.getTooltip());
        results.setColor(crediblePlanTreeComponent.getColor());
        results.setHasStartDate(crediblePlanTreeComponent.getHasStartDate());
        results.setHasTargetDate(crediblePlanTreeComponent.getHasTargetDate());
        results.setHasEndDate(crediblePlanTreeComponent.getHasEndDate());
        results.setHasGoalAchievementStatus(crediblePlanTreeComponent.getHasGoalAchievementStatus());
        results.setHasElementStatus(crediblePlanTreeComponent.getHasElementStatus());
        results.setPriorityStatus(CrediblePlanComponent.PriorityStatus.from(crediblePlanTreeComponent.getPriorityLevel()));
        results.setFreeTextDocumentation(crediblePlanTreeComponent.getHasFreeTextDocumentation());
        results.setSnomedCid(crediblePlanTreeComponent.getSnomedCid());
        results.setLoincNum(crediblePlanTreeComponent.getLoincNum());
        results.setExternalCode(crediblePlanTreeComponent.getExternalCode());
        results.setExternalId1(crediblePlanTreeComponent.getExternalId1());
        results.setExternalId2(crediblePlanTreeComponent.getExternalId2());
        results.setExternalId3(crediblePlanTreeComponent.getExternalId3());
        // The type value is the same rank used for sorting, from getTreeComponentValue.
        results.setComponentType(componentType);
        results.setAllowSignatures(false);
        results.setActive(true);
        results.setCrediblePlanId(crediblePlanId);
        results.setParentId(parentId);
        results.setComponentId(componentId);
        results.setMobileComponentId(componentId);
        results.setSourceCrediblePlanId(crediblePlanId);
        results.setSourceComponentId(componentId);
        results.setHasChildren(hasChildren);
        results.setDisplayOrder(displayOrder);
        results.setStartDate(planStartDate);

        return results;
    }

    /**
     * Creates signatureCount signatures, each with a fresh id used as both signature id and source
     * signature id, all linked to the plan. With a component, each is also linked to it and
     * records its id as source component id; with null, they are plan-level. A count of zero or
     * less yields an empty list.
     */
    private List<CrediblePlanSignature> getSignatureList(int signatureCount,
                                                         CrediblePlan crediblePlan,
                                                         CrediblePlanComponent component) {
        List<CrediblePlanSignature> results = new ArrayList<>();

        for (int i = 0; i < signatureCount; i++) {
            CrediblePlanSignature signature = new CrediblePlanSignature();
            // A separate id per signature, so each signature's own and source ids agree.
            long signatureId = NegativeIdGenerator.getNew();
            signature.setSignatureId(signatureId);
            signature.setCrediblePlan(crediblePlan);
            signature.setSourceSignatureId(signatureId);
            signature.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());

            if (component != null) {
                signature.setSourceComponentId(component.getComponentId());
                signature.setCrediblePlanComponent(component);
            }
            // Positions 0 and 1 have fixed labels, positions 2 to 7 read PartnerConfig values, and
            // later positions fall back to a numbered label.
            signature.setLabel(getSignatureLabel(i));
            // Sort order is one-based, matching the position in the loop.
            signature.setSortOrder(i + 1);

            results.add(signature);
        }

        return results;
    }

    /**
     * Flattens a component-to-fields map into one list of new component extended fields,
     * converting each entry's fields against its component. Order across components follows
     * HashMap iteration, not display order. An empty map yields an immutable empty list.
     */
    private List<CrediblePlanComponentExtendedField> fromCustomElementExtendedFieldMapToComponentExtendedFieldList(Map<CrediblePlanComponent,List<CrediblePlanCustomElementExtendedField>> map,
                                                                                                     CrediblePlan crediblePlan) {
        List<CrediblePlanComponentExtendedField> results;

        if (map != null && !map.isEmpty()) {
            results = new ArrayList<>(map.entrySet().size());
            Iterator<Map.Entry<CrediblePlanComponent,List<CrediblePlanCustomElementExtendedField>>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<CrediblePlanComponent,List<CrediblePlanCustomElementExtendedField>> mapPair = iterator.next();
                CrediblePlanComponent crediblePlanComponent = mapPair.getKey();

                List<CrediblePlanCustomElementExtendedField> list = mapPair.getValue();
                // Each converted field is also appended to the key component's own field list.
                List<CrediblePlanComponentExtendedField> mapResults = fromCustomElementExtendedFieldListToComponentExtendedFieldList(list,
                        crediblePlan,
                        crediblePlanComponent);

                results.addAll(mapResults);
            }

        } else {
            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * Maps each custom element field to a new component field with its own fresh id, keeping the
     * source order, which is the DisplayOrder order from loading.
     */
    private List<CrediblePlanComponentExtendedField> fromCustomElementExtendedFieldListToComponentExtendedFieldList(List<CrediblePlanCustomElementExtendedField> list,
                                                                                                      final CrediblePlan crediblePlan,
                                                                                                      final CrediblePlanComponent component) {
        if (list != null && !list.isEmpty()) {
            return StreamSupport.stream(list)
                    .map(new java9.util.function.Function<CrediblePlanCustomElementExtendedField, CrediblePlanComponentExtendedField>() {
                        @Override
                        public CrediblePlanComponentExtendedField apply(CrediblePlanCustomElementExtendedField crediblePlanCustomElementExtendedField) {
                            // Drawn per field, inside the stream, so every converted field gets a
                            // distinct call.
                            long componentExtendedFieldId = NegativeIdGenerator.getNew();
                            return fromCustomElementExtendedFieldToComponentExtendedField(crediblePlanCustomElementExtendedField,
                                    crediblePlan,
                                    component,
                                    componentExtendedFieldId);
                        }
                    })
                    .collect(java9.util.stream.Collectors.toList());
        } else
            return Collections.emptyList();
    }

    /**
     * Builds one component extended field that keeps the source field's display order and extended
     * field id, with the component's id as both component and source component id. Its fresh id
     * fills both the field id and the source field id. The new field is appended to the
     * component's existing sessionless list, or to a new list when there is none, and the list is
     * set back.
     */
    private CrediblePlanComponentExtendedField fromCustomElementExtendedFieldToComponentExtendedField(CrediblePlanCustomElementExtendedField crediblePlanCustomElementExtendedField,
                                                                                                      CrediblePlan crediblePlan,
                                                                                                      CrediblePlanComponent crediblePlanComponent,
                                                                                                      long componentExtendedFieldId) {
        // Reads the fields the component already has, so repeated calls for the same component add
        // to the list instead of replacing it.
        List<CrediblePlanComponentExtendedField> componentExtendedFields = crediblePlanComponent.getComponentExtendedFieldSessionless
                ();

        if (componentExtendedFields == null)
            componentExtendedFields = new ArrayList<>();

        CrediblePlanComponentExtendedField results = new CrediblePlanComponentExtendedField();
        results.setComponentId(crediblePlanComponent.getComponentId());
        results.setSourceComponentId(crediblePlanComponent.getComponentId());
        results.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());
        results.setCrediblePlan(crediblePlan);
        results.setCrediblePlanComponent(crediblePlanComponent);
        results.setDisplayOrder(crediblePlanCustomElementExtendedField.getDisplayOrder());
        results.setExtendedFieldId(crediblePlanCustomElementExtendedField.getExtendedFieldId());
        results.setComponentExtendedFieldId(componentExtendedFieldId);
        results.setSourceComponentExtendedFieldId(componentExtendedFieldId);

        // Appended after any earlier fields, so the component's list follows the order in which
        // fields were converted.
        componentExtendedFields.add(results);
        crediblePlanComponent.setComponentExtendedFields(componentExtendedFields);
        return results;
    }

    /**
     * Tree counterpart of the custom element map flattener: iterates the map in HashMap order and
     * converts each component's field list.
     */
    private List<CrediblePlanComponentExtendedField> fromTreeComponentExtendedFieldMapToComponentExtendedFieldList(Map<CrediblePlanComponent,List<CrediblePlanTreeComponentExtendedField>> map,
                                                                                                                    CrediblePlan crediblePlan) {
        List<CrediblePlanComponentExtendedField> results;

        if (map != null && !map.isEmpty()) {
            results = new ArrayList<>(map.entrySet().size());
            Iterator<Map.Entry<CrediblePlanComponent,List<CrediblePlanTreeComponentExtendedField>>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<CrediblePlanComponent,List<CrediblePlanTreeComponentExtendedField>> mapPair = iterator.next();
                CrediblePlanComponent crediblePlanComponent = mapPair.getKey();

                List<CrediblePlanTreeComponentExtendedField> list = mapPair.getValue();
                List<CrediblePlanComponentExtendedField> mapResults = fromTreeComponentExtendedFieldListToComponentExtendedFieldList(list,
                        crediblePlan,
                        crediblePlanComponent);

                results.addAll(mapResults);
            }

        } else {
            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * Converts each tree element field to a new component field with a fresh id, in the list's
     * order.
     */
    private List<CrediblePlanComponentExtendedField> fromTreeComponentExtendedFieldListToComponentExtendedFieldList
            (List<CrediblePlanTreeComponentExtendedField> list,
                                                                                                                final CrediblePlan crediblePlan,
                                                                                                                final CrediblePlanComponent component) {
        if (list != null && !list.isEmpty()) {
            return StreamSupport.stream(list)
                    .map(new java9.util.function.Function<CrediblePlanTreeComponentExtendedField, CrediblePlanComponentExtendedField>() {
                        @Override
                        public CrediblePlanComponentExtendedField apply(CrediblePlanTreeComponentExtendedField crediblePlanTreeComponentExtendedField) {
                            long componentExtendedFieldId = NegativeIdGenerator.getNew();
                            return fromTreeComponentExtendedFieldToComponentExtendedField(crediblePlanTreeComponentExtendedField,
                                    crediblePlan,
                                    component,
                                    componentExtendedFieldId);
                        }
                    })
                    .collect(java9.util.stream.Collectors.toList());
        } else
            return Collections.emptyList();
    }

    /**
     * Tree counterpart of the custom element field builder: same ids, plan and component links,
     * display order and extended field id, appended to the component's existing field list.
     */
    private CrediblePlanComponentExtendedField fromTreeComponentExtendedFieldToComponentExtendedField (CrediblePlanTreeComponentExtendedField crediblePlanTreeComponentExtendedField,
                                                                                          CrediblePlan crediblePlan,
                                                                                          CrediblePlanComponent crediblePlanComponent,
                                                                                          long componentExtendedFieldId) {

        // An existing list is extended, so a component gets its fields added one conversion at a
        // time.
        List<CrediblePlanComponentExtendedField> componentExtendedFields = crediblePlanComponent.getComponentExtendedFieldSessionless
                ();

        if (componentExtendedFields == null)
            componentExtendedFields = new ArrayList<>();

        CrediblePlanComponentExtendedField results = new CrediblePlanComponentExtendedField();
        results.setComponentExtendedFieldId(componentExtendedFieldId);
        results.setSourceComponentExtendedFieldId(componentExtendedFieldId);
        results.setCrediblePlanComponent(crediblePlanComponent);
        results.setComponentId(crediblePlanComponent.getComponentId());
        results.setSourceComponentId(crediblePlanComponent.getComponentId());
        results.setCrediblePlan(crediblePlan);
        results.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());
        results.setDisplayOrder(crediblePlanTreeComponentExtendedField.getDisplayOrder());
        results.setExtendedFieldId(crediblePlanTreeComponentExtendedField.getExtendedFieldId());

        componentExtendedFields.add(results);
        crediblePlanComponent.setComponentExtendedFields(componentExtendedFields);
        return results;
    }

    private int getTreeComponentValue(String componentCategory) {
        int results;

        // Null and the empty string are rejected here, before the switch, which would otherwise
        // fail on null.
        if (TextUtils.isEmpty(componentCategory))
            throw new IllegalStateException("Tree Component does not have a correct type. Must be P,G, O, or I");
        else {
            // component type values of problem, goal, objective and intervention
            switch(componentCategory) {
                case "P":
                    results = 2;
                    break;
                case "G":
                    results = 3;
                    break;
                case "O":
                    results = 4;
                    break;
                case "I":
                    results = 5;
                    break;
                default:
                    throw new IllegalStateException("Tree Component does not have a correct type. Must be P,G,O, or I");
            }
        }
        return results;
    }

    private String getSignatureLabel(int position) {
        String result;

        // Position is zero-based, as passed from the getSignatureList loop.
        switch(position) {
            case 0:
                result = "Employee Signature";
                break;
            case 1:
                result = "Client Signature";
                break;
            case 2:
                // Labels for positions 2 to 7 come from PartnerConfig, so they can differ per
                // partner configuration.
                result = PartnerConfig.SIGNATURE_BOX_3.getString();
                break;
            case 3:
                result = PartnerConfig.SIGNATURE_BOX_4.getString();
                break;

            case 4:
                result = PartnerConfig.SIGNATURE_BOX_5.getString();
                break;

            case 5:
                result = PartnerConfig.SIGNATURE_BOX_6.getString();
                break;

            case 6:
                result = PartnerConfig.SIGNATURE_BOX_7.getString();
                break;
            case 7:
                result = PartnerConfig.SIGNATURE_BOX_8.getString();
                break;
            default:
                // Beyond position 7 the label is numbered from one, so position 9 gives "Signature
                // 10".
                result = "Signature " + (position + 1);
                break;
        }

        return result;
    }
}
