/*
 * Serves the header-editing screen of a plan editor by mixing stored lookups with the in-memory
 * plan held by a shared TransientCrediblePlanModel. Plan types, programs, templates and plan
 * structures are queried from storage through greenDAO query builders and the load helpers. The
 * plan itself and its components come from the shared model whenever the plan has no stored id.
 * Edits are handed back by pushing the plan object into the shared model's LiveData, which is
 * where the other screens read it from.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientToProgram;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientToProgramDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDao;
import com.cytetro.care2.domain.partner.dao.ProgramDao;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class TransientCrediblePlanHeaderModel implements EditCrediblePlanHeaderContract.Model {

    /**
     * Shared in-memory plan model; it supplies unsaved plans and components and receives the
     * edited plan in saveVolatileCrediblePlan.
     */
    private TransientCrediblePlanModel model;

    public TransientCrediblePlanHeaderModel (TransientCrediblePlanModel model){
        this.model = model;
    }

    @Override
    public List<CrediblePlanType> findPlanTypesByProgramId(Long programId) {
        List<CrediblePlanStructure> crediblePlanStructures;
        int isNotDeleted = 0;
        int isAvailable = 1;

        // A program id of null or 0 means "no program", so it matches structures whose ProgramId
        // is NULL rather than a row with id 0.
        if (programId != null && programId != 0) {
            crediblePlanStructures = loadList(CrediblePlanStructure.class, CrediblePlanStructureDao.Properties.ProgramId.eq(programId), CrediblePlanStructureDao.Properties.IsDeleted.eq(isNotDeleted), CrediblePlanStructureDao.Properties.IsAvailable.eq(isAvailable));
        } else {
            crediblePlanStructures = loadList(CrediblePlanStructure.class, CrediblePlanStructureDao.Properties.ProgramId.isNull(), CrediblePlanStructureDao.Properties.IsDeleted.eq(isNotDeleted), CrediblePlanStructureDao.Properties.IsAvailable.eq(isAvailable));
        }

        // Returns null, not an empty list, when no available, undeleted structure exists for the
        // program, so callers must null-check.
        if(crediblePlanStructures == null || crediblePlanStructures.isEmpty()) return null;

        // Each structure links the program to one plan type. For example, structures with plan
        // type ids 3 and 7 give the list [3, 7], which becomes an IN filter on plan types below.
        List<Long> planTypeIds = StreamSupport.stream(crediblePlanStructures)
                .map(CrediblePlanStructure::getPlanTypeId)
                .collect(Collectors.toList());

        // Only undeleted plan types whose id appears in the structures are returned, ordered by
        // Label.
        return loadListOrderBy(CrediblePlanType.class, true, CrediblePlanTypeDao.Properties.Label, CrediblePlanTypeDao.Properties.IsDeleted.eq(isNotDeleted), CrediblePlanTypeDao.Properties.PlanTypeId.in(planTypeIds));
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {
        // A plan with a real id is read from storage. A null or 0 id means the plan has not been
        // saved yet, so it is taken from the shared model, which ignores the argument and returns
        // its current plan.
        if(crediblePlanId != null && crediblePlanId != 0) return load(CrediblePlan.class, crediblePlanId);

        return model.findCrediblePlanBy(crediblePlanId);
    }

    @Override
    public List<Program> findProgramsBy(long clientId) {
        QueryBuilder<Program> queryBuilder = getQueryBuilder(Program.class);
        if(queryBuilder == null) return null;
        // Joins Program to ClientToProgram on the program key, then ClientToProgram.ClientId to
        // Client, and keeps only rows for the given client.
        queryBuilder.join((Join) queryBuilder.join(ClientToProgram.class, ClientToProgramDao.Properties.ProgramId), ClientToProgramDao.Properties.ClientId, Client.class, ClientDao.Properties.ClientId).where(ClientDao.Properties.ClientId.eq(clientId));
        // A client linked to the same program by several link rows would otherwise yield that
        // program more than once.
        queryBuilder.distinct();
        queryBuilder.orderAsc(ProgramDao.Properties.Description);
        return queryBuilder.list();
    }

    @Override
    public List<CrediblePlanComponent> findCrediblePlanComponentsBy(Long crediblePlanId) {
        // Components are never read from storage here; they are always the flattened component
        // tree of the in-memory plan.
        if(model == null) return null;
        return model.findComponentsBy(crediblePlanId);
    }

    @Override
    public List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId) {
        QueryBuilder<CrediblePlanTemplate> queryBuilder = getQueryBuilder(CrediblePlanTemplate.class);
        // Without a plan type there is nothing to match, so null is returned before any filter is
        // added.
        if(queryBuilder == null || planTypeId == null || planTypeId == 0) return null;

        if(programId != null && programId != 0) {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.eq(programId));
        } else {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.isNull());
        }

        // Adds the plan type and undeleted conditions to the program condition; greenDAO ANDs all
        // where clauses.
        return queryBuilder.where(CrediblePlanTemplateDao.Properties.PlanTypeId.eq(planTypeId), CrediblePlanTemplateDao.Properties.IsDeleted.eq(0))
                .list();
    }

    @Override
    public List<CrediblePlanTemplate> findAllTemplates() {
        return loadListOrderBy(CrediblePlanTemplate.class, true, CrediblePlanTemplateDao.Properties.PlanTemplateName, CrediblePlanTemplateDao.Properties.IsDeleted.eq(0));
    }

    @Override
    public CrediblePlanTemplate findTemplateBy(long templateId) {
        return load(CrediblePlanTemplate.class, templateId);
    }

    @Override
    public CrediblePlanStructure findCrediblePlanStructureBy(Long crediblePlanStructureId) {
        return load(CrediblePlanStructure.class, crediblePlanStructureId);
    }

    @Override
    public CrediblePlanStructure findCrediblePlanStructureBy(Long programId, long crediblePlanTypeId) {
        QueryBuilder<CrediblePlanStructure> queryBuilder = getQueryBuilder(CrediblePlanStructure.class);
        if(queryBuilder == null) return null;

        if(programId != null && programId != 0) {
            queryBuilder.where(CrediblePlanStructureDao.Properties.ProgramId.eq(programId));
        } else {
            queryBuilder.where(CrediblePlanStructureDao.Properties.ProgramId.isNull());
        }

        queryBuilder.where(CrediblePlanStructureDao.Properties.PlanTypeId.eq(crediblePlanTypeId));

        // Only the first matching structure is used, and null is returned when there is none.
        List<CrediblePlanStructure> crediblePlanStructures = queryBuilder.limit(1).list();

        CrediblePlanStructure crediblePlanStructure = null;

        if(crediblePlanStructures != null && !crediblePlanStructures.isEmpty()) {
            crediblePlanStructure = crediblePlanStructures.get(0);
        }

        return crediblePlanStructure;
    }

    @Override
    public void saveVolatileCrediblePlan(CrediblePlan crediblePlan) {
        if(model == null) return;
        // No storage write happens here; setting the value notifies LiveData observers, and later
        // in-memory lookups see this plan. LiveData requires setValue on the main thread.
        model.getLiveData().setValue(crediblePlan);
    }
}
