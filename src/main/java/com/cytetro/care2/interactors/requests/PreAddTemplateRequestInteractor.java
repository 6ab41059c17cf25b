/*
 * Builds an unsaved plan from a template plan by deep-copying its component tree, the components'
 * extended fields and signatures, and the plan-level signatures. Each copied object gets its own
 * id from NegativeIdGenerator.getNew(), while source ids are carried over from the template.
 * execute creates the plan shell and collects the root components. recursive then walks the tree,
 * calling copyComponent for each node, and copyComponent uses the two copy helpers for its
 * children's data. No step writes to the database: the only database access is loading the client,
 * and the new plan is returned through onSuccess.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PreAddTemplateRequestInteractor extends PreWorkCrediblePlanRequestInteractor {

  @Override
  public Single<CrediblePlan> execute(final CrediblePlan parameter) {

    return new Single<CrediblePlan>() {
      @Override
      protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
        // One generated id serves as both the plan id and the mobile plan id, so every copy starts
        // with the two equal.
        long id = NegativeIdGenerator.getNew();
        CrediblePlan crediblePlanNew = new CrediblePlan();
        crediblePlanNew.setSourceCrediblePlanId(parameter.getSourceCrediblePlanId());
        crediblePlanNew.setCrediblePlanId(id);
        crediblePlanNew.setMobileCrediblePlanId(id);
        List<CrediblePlanComponent> copyList;
        List<CrediblePlanComponent> sourceComponents = parameter.getNullableComponents();
        // A template with no components fails at once, before any component ids are generated.
        if (sourceComponents == null || sourceComponents.isEmpty()) {
          observer.onError(new Throwable("Template can't be empty"));
          return;
        }
        // Roots are components whose parent id is null or 0. Deeper components are reached only
        // through their parents' child lists, so a component that is not a root and is not in any
        // parent's child list is not copied.
        List<CrediblePlanComponent> rootComponents = StreamSupport.stream(parameter.getNullableComponents()).filter(componentIn -> (componentIn.getParentId() == null || componentIn.getParentId() == 0)).collect(
            Collectors.toList());
        copyList = recursive(rootComponents, new ArrayList<>(), crediblePlanNew, null);
        crediblePlanNew.setCrediblePlanComponentList(copyList);
        crediblePlanNew.setIsActive(parameter.getIsActive());
        crediblePlanNew.setStartDate(parameter.getStartDate());
        crediblePlanNew.setTargetDate(parameter.getTargetDate());
        crediblePlanNew.setEndDate(parameter.getEndDate());
        crediblePlanNew.setProgram(parameter.getNullableProgram());
        crediblePlanNew.setProgramDescription(parameter.getProgramDescription());
        crediblePlanNew.setPreviousCrediblePlanId(parameter.getPreviousCrediblePlanId());
        crediblePlanNew.setPlanTemplateName(parameter.getPlanTemplateName());
        crediblePlanNew.setClientVisitId(parameter.getClientVisitId());
        crediblePlanNew.setEmpId(parameter.getEmpId());
        crediblePlanNew.setCrediblePlanRuleSet(parameter.getNullableRuleSet());
        crediblePlanNew.setPlanMethodsId(parameter.getPlanMethodsId());
        crediblePlanNew.setCrediblePlanStructure(parameter.getNullableStructure());
        crediblePlanNew.setPlanWileyId(parameter.getPlanWileyId());
        crediblePlanNew.setIsSnapshot(parameter.getIsSnapshot());
        crediblePlanNew.setCrediblePlanType(parameter.getNullablePlanType());
        crediblePlanNew.setHasDocumentation(parameter.getHasDocumentation());
        // The client is attached only for a non-null, non-zero client id, and it is loaded by that
        // id from the database.
        if (parameter.getClientId() != null && parameter.getClientId() != 0) {
          crediblePlanNew.setClient(DBManager.load(Client.class, parameter.getClientId().longValue()));
        }

        // Only signatures that are not tied to a component are copied here; component signatures
        // are copied inside copyComponent.
        List<CrediblePlanSignature> lst = copyPlanSignatures(parameter, crediblePlanNew);
        crediblePlanNew.setCrediblePlanSignatureList(lst);

        observer.onSuccess(crediblePlanNew);
      }
    };
  }

  /**
   * Copies each source component, appends the copy to dest and returns dest, recursing into
   * children with the new copy as their parent. For example, a root with two leaf children
   * produces one root copy whose child list holds two copies. With the plan, that tree uses four
   * generated ids in total.
   */
  private List<CrediblePlanComponent> recursive(List<CrediblePlanComponent> src, List<CrediblePlanComponent> dest, CrediblePlan crediblePlanNew, CrediblePlanComponent parent) {
    for (CrediblePlanComponent crediblePlanComponentSrc : src) {
      CrediblePlanComponent cpc = copyComponent(crediblePlanComponentSrc, crediblePlanNew, parent);
      // A node counts as having children when its flag is set or when its nullable child list is
      // non-empty, and in both cases the copy gets hasChildren set to true. The children
      // themselves are read through getChildList.
      if (crediblePlanComponentSrc.getHasChildren() || (crediblePlanComponentSrc.getNullableChildren() != null && !crediblePlanComponentSrc.getNullableChildren().isEmpty())) {
        cpc.setHasChildren(true);
        // Any child list already on the new copy is reused as the target, and an empty list is
        // created when it has none.
        List<CrediblePlanComponent> destChildList = cpc.getChildrenSessionless();
        if (destChildList == null) {
          destChildList = new ArrayList<>();
        }
        destChildList = recursive(crediblePlanComponentSrc.getChildList(), destChildList, crediblePlanNew, cpc);
        cpc.setChildList(destChildList);
      }
      dest.add(cpc);
    }
    return dest;
  }

  /**
   * Makes a new component with a fresh id used both as its component id and its mobile id. It
   * links the copy to the new plan and to the parent copy, and takes the plan's source id, not the
   * source component's. The remaining fields are copied value for value, except dateUpdated, which
   * is set to the time of the copy.
   */
  private CrediblePlanComponent copyComponent(CrediblePlanComponent crediblePlanComponentSrc, CrediblePlan crediblePlanNew, CrediblePlanComponent parent) {
    CrediblePlanComponent crediblePlanComponentNew;
    long id;

    id = NegativeIdGenerator.getNew();
    crediblePlanComponentNew = new CrediblePlanComponent();
    crediblePlanComponentNew.setComponentId(id);
    crediblePlanComponentNew.setMobileComponentId(id);
    crediblePlanComponentNew.setSourceComponentId(crediblePlanComponentSrc.getSourceComponentId());
    crediblePlanComponentNew.setCrediblePlan(crediblePlanNew);
    crediblePlanComponentNew.setSourceCrediblePlanId(crediblePlanNew.getSourceCrediblePlanId());
    crediblePlanComponentNew.setParent(parent);
    crediblePlanComponentNew.setDisplayOrder(crediblePlanComponentSrc.getDisplayOrder());
    crediblePlanComponentNew.setActive(crediblePlanComponentSrc.getActive());
    crediblePlanComponentNew.setAllowSignatures(crediblePlanComponentSrc.getAllowSignatures());
    crediblePlanComponentNew.setDateCreated(crediblePlanComponentSrc.getDateCreated());
    crediblePlanComponentNew.setDateUpdated(DateTime.now().withZoneRetainFields(DateTimeZone.UTC));
    crediblePlanComponentNew.setHasChildren(crediblePlanComponentSrc.getHasChildren());
    crediblePlanComponentNew.setHasElementStatus(crediblePlanComponentSrc.getHasElementStatus());
    crediblePlanComponentNew.setHasGoalAchievementStatus(crediblePlanComponentSrc.getHasGoalAchievementStatus());
    crediblePlanComponentNew.setHasStartDate(crediblePlanComponentSrc.getHasStartDate());
    crediblePlanComponentNew.setHasTargetDate(crediblePlanComponentSrc.getHasTargetDate());
    crediblePlanComponentNew.setHasEndDate(crediblePlanComponentSrc.getHasEndDate());
    crediblePlanComponentNew.setComponentType(crediblePlanComponentSrc.getComponentType());
    crediblePlanComponentNew.setPriorityStatus(crediblePlanComponentSrc.getPriorityStatus());
    crediblePlanComponentNew.setExternalId1(crediblePlanComponentSrc.getExternalId1());
    crediblePlanComponentNew.setExternalId2(crediblePlanComponentSrc.getExternalId2());
    crediblePlanComponentNew.setExternalId3(crediblePlanComponentSrc.getExternalId3());
    crediblePlanComponentNew.setLoincNum(crediblePlanComponentSrc.getLoincNum());
    crediblePlanComponentNew.setSnomedCid(crediblePlanComponentSrc.getSnomedCid());
    crediblePlanComponentNew.setExternalCode(crediblePlanComponentSrc.getExternalCode());
    crediblePlanComponentNew.setFreeTextDocumentation(crediblePlanComponentSrc.getFreeTextDocumentation());
    crediblePlanComponentNew.setWilleyId(crediblePlanComponentSrc.getWilleyId());
    crediblePlanComponentNew.setLongCommonName(crediblePlanComponentSrc.getLongCommonName());
    crediblePlanComponentNew.setLabel(crediblePlanComponentSrc.getLabel());
    crediblePlanComponentNew.setColor(crediblePlanComponentSrc.getColor());
    crediblePlanComponentNew.setStatus(crediblePlanComponentSrc.getStatus());
    crediblePlanComponentNew.setTooltip(crediblePlanComponentSrc.getTooltip());
    crediblePlanComponentNew.setTitle(crediblePlanComponentSrc.getTitle());
    crediblePlanComponentNew.setDescription(crediblePlanComponentSrc.getDescription());
    crediblePlanComponentNew.setStartDate(crediblePlanComponentSrc.getStartDate());
    crediblePlanComponentNew.setTargetDate(crediblePlanComponentSrc.getTargetDate());
    crediblePlanComponentNew.setEndDate(crediblePlanComponentSrc.getEndDate());
    crediblePlanComponentNew.setEmployeePriorityStatus(crediblePlanComponentSrc.getEmployeePriorityStatus());
    crediblePlanComponentNew.setClientPriorityStatus(crediblePlanComponentSrc.getClientPriorityStatus());
    crediblePlanComponentNew.setGoalAchievementDate(crediblePlanComponentSrc.getGoalAchievementDate());
    crediblePlanComponentNew.setGoalAchievementStatus(crediblePlanComponentSrc.getGoalAchievementStatus());
    // The copy's extended fields point back to this new component and the new plan, so the
    // component must exist before this call.
    List<CrediblePlanComponentExtendedField> lst = copyComponentExtendedFields(crediblePlanComponentNew, crediblePlanComponentSrc.getNullableExtendedFields(), crediblePlanNew);
    crediblePlanComponentNew.setComponentExtendedFields(lst);
    // Signatures are copied only for discipline components that allow signatures; every other
    // component type keeps no signature list on the copy.
    if (crediblePlanComponentSrc.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE && crediblePlanComponentSrc.getAllowSignatures()) {
      List<CrediblePlanSignature> signatureList = copyComponentSignatures(crediblePlanComponentSrc, crediblePlanComponentNew, crediblePlanNew);
      crediblePlanComponentNew.setSignatures(signatureList);
    }

    return crediblePlanComponentNew;
  }

  /**
   * Returns null rather than an empty list when the source has no extended fields. Otherwise it
   * builds one new field per source entry with a fresh id, linked to the new component and plan.
   * The extended-field reference and its id are taken from the source entry.
   */
  private List<CrediblePlanComponentExtendedField> copyComponentExtendedFields(CrediblePlanComponent crediblePlanComponentNew, List<CrediblePlanComponentExtendedField> lst, CrediblePlan crediblePlanNew) {
    List<CrediblePlanComponentExtendedField> newList = null;
    CrediblePlanComponentExtendedField exf;
    long id;
    if (lst != null && !lst.isEmpty()) {
      newList = new ArrayList<>();
      for (CrediblePlanComponentExtendedField element : lst) {
        id = NegativeIdGenerator.getNew();
        exf = new CrediblePlanComponentExtendedField();
        exf.setComponentExtendedFieldId(id);
        exf.setSourceComponentExtendedFieldId(element.getSourceComponentExtendedFieldId());
        exf.setCrediblePlanComponent(crediblePlanComponentNew);
        exf.setSourceComponentId(element.getSourceComponentId());
        exf.setCrediblePlan(crediblePlanNew);
        // The source plan id is taken from the new component, which itself took it from the new
        // plan.
        exf.setSourceCrediblePlanId(crediblePlanComponentNew.getSourceCrediblePlanId());
        CrediblePlanExtendedField extendedField = element.getNullableExtendedField();
        exf.setExtendedField(extendedField);
        exf.setExtendedFieldId(extendedField.getExtendedFieldId());
        exf.setDisplayOrder(element.getDisplayOrder());
        exf.setExtendedFieldValue(element.getExtendedFieldValue());
        newList.add(exf);
      }
    }
    return newList;
  }


  /**
   * Returns an empty list when the source component has none. Otherwise it gives each signature a
   * fresh id and links it to the new component and plan. The source component id is taken from the
   * new component, which copied it from the source.
   */
  private List<CrediblePlanSignature> copyComponentSignatures(CrediblePlanComponent src, CrediblePlanComponent dest, CrediblePlan crediblePlanNew) {
    List<CrediblePlanSignature> componentSignatures = src.getNullableSignatures();
    List<CrediblePlanSignature> destList = new ArrayList<>();
    if (componentSignatures == null) {
      return destList;
    }
    CrediblePlanSignature destSignature = null;
    Long newId;
    for (CrediblePlanSignature srcSignature : componentSignatures) {
      newId = NegativeIdGenerator.getNew();
      destSignature = new CrediblePlanSignature();
      destSignature.setSignatureId(newId);
      destSignature.setSourceSignatureId(srcSignature.getSourceSignatureId());
      destSignature.setDateCreated(srcSignature.getDateCreated());
      destSignature.setDateUpdated(srcSignature.getDateUpdated());
      destSignature.setCrediblePlanComponent(dest);
      destSignature.setSourceComponentId(dest.getSourceComponentId());
      destSignature.setCrediblePlan(crediblePlanNew);
      destSignature.setSourceCrediblePlanId(crediblePlanNew.getSourceCrediblePlanId());
      destSignature.setSignature(srcSignature.getSignature());
      destSignature.setLabel(srcSignature.getLabel());
      destSignature.setSortOrder(srcSignature.getSortOrder());
      destSignature.setTempId(srcSignature.getTempId());
      destSignature.setPrintName(srcSignature.getPrintName());
      destList.add(destSignature);
    }
    return destList;
  }

  /**
   * Returns null when the template has no signatures or none without a component id. Each kept
   * signature gets a fresh id, a link to the new plan and no component link.
   */
  private List<CrediblePlanSignature> copyPlanSignatures(CrediblePlan src, CrediblePlan crediblePlanNew) {
    List<CrediblePlanSignature> srcSignatures = src.getNullableSignature();
    if (srcSignatures == null) {
      return null;
    }
    List<CrediblePlanSignature> planSignatureList = StreamSupport.stream(srcSignatures).filter(f -> f.getComponentId() == null).collect(Collectors.toList());
    if (planSignatureList == null || planSignatureList.isEmpty()) {
      return null;
    }
    List<CrediblePlanSignature> destList = new ArrayList<>();
    CrediblePlanSignature destSignature;
    Long id;
    for (CrediblePlanSignature srcSignature : planSignatureList) {
      id = NegativeIdGenerator.getNew();
      destSignature = new CrediblePlanSignature();
      destSignature.setSignatureId(id);
      destSignature.setSourceSignatureId(srcSignature.getSourceSignatureId());
      destSignature.setCrediblePlanComponent(null);
      destSignature.setSourceComponentId(null);
      destSignature.setCrediblePlan(crediblePlanNew);
      destSignature.setSourceCrediblePlanId(crediblePlanNew.getSourceCrediblePlanId());
      destSignature.setSignature(srcSignature.getSignature());
      destSignature.setLabel(srcSignature.getLabel());
      destSignature.setSortOrder(srcSignature.getSortOrder());
      destSignature.setDateCreated(srcSignature.getDateCreated());
      destSignature.setDateUpdated(srcSignature.getDateUpdated());
      destSignature.setTempId(srcSignature.getTempId());
      destSignature.setPrintName(srcSignature.getPrintName());
      destList.add(destSignature);
    }
    return destList;

  }

}
