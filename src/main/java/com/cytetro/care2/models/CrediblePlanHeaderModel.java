/*
 * Supplies the lookups behind a plan's header: plan types open to a program, the client's
 * programs, templates for a program and plan type, plan structures and a plan's components. Plan
 * types are found in two steps: first the available, non-deleted structures of the program, then
 * the non-deleted types those structures point to, sorted by Label. In every method, a null or
 * zero program id means no program and is matched with ProgramId IS NULL rather than by equality.
 * No state is kept between calls.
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
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDao;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.manager.DBManager;

import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class CrediblePlanHeaderModel implements EditCrediblePlanHeaderContract.Model {

    @Override public List<CrediblePlanType> findPlanTypesByProgramId(Long programId) {
        // These are the stored flag values being compared. IS_DELETED is 0, so it selects rows
        // that are not marked deleted.
        final Integer IS_AVAILABLE = 1;
        final Integer IS_DELETED = 0;
        List<CrediblePlanStructure> crediblePlanStructures;
        if ((programId != null) && (programId != 0L)) {
            crediblePlanStructures = loadList(CrediblePlanStructure.class,
                                              CrediblePlanStructureDao.Properties.ProgramId.eq(programId),
                                              CrediblePlanStructureDao.Properties.IsDeleted.eq(IS_DELETED),
                                              CrediblePlanStructureDao.Properties.IsAvailable.eq(IS_AVAILABLE));
        } else {
            crediblePlanStructures = loadList(CrediblePlanStructure.class,
                                              CrediblePlanStructureDao.Properties.ProgramId.isNull(),
                                              CrediblePlanStructureDao.Properties.IsDeleted.eq(IS_DELETED),
                                              CrediblePlanStructureDao.Properties.IsAvailable.eq(IS_AVAILABLE));
        }
        if ((crediblePlanStructures != null) && (!crediblePlanStructures.isEmpty())) {
            // Collects each structure's plan type id. Duplicate ids do no harm, because the list
            // only feeds an IN condition.
            List<Long> planTypeIds = StreamSupport.stream(crediblePlanStructures).map(CrediblePlanStructure::getPlanTypeId)
                    .collect(Collectors.toList());
            return DBManager.loadListOrderBy(CrediblePlanType.class, true, CrediblePlanTypeDao.Properties.Label,
                    CrediblePlanTypeDao.Properties.IsDeleted.eq(IS_DELETED),
                    CrediblePlanTypeDao.Properties.PlanTypeId.in(planTypeIds));
        }
        // When no structure matches, the result is null rather than an empty list, so callers must
        // check for null.
        return null;
    }

    @Override public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {
        // An id of null or 0 counts as no plan and returns null without touching the database.
        if ((crediblePlanId != null) && (crediblePlanId != 0L)) {
            return load(CrediblePlan.class, crediblePlanId);
        } else {
            return null;
        }
    }

    @Override public List<Program> findProgramsBy(long clientId) {
        QueryBuilder<Program> programQueryBuilder = getQueryBuilder(Program.class);

        if (programQueryBuilder == null) {
            return null;
        }

        // The two joins walk from Program through ClientToProgram (on ProgramId) to Client (on
        // ClientId), so only programs linked to the given client remain.
        Join clientToProgramJoin = programQueryBuilder
                .join(ClientToProgram.class, ClientToProgramDao.Properties.ProgramId);
        programQueryBuilder.join(clientToProgramJoin, ClientToProgramDao.Properties.ClientId, Client.class,
                ClientDao.Properties.ClientId)
                .where(ClientDao.Properties.ClientId.eq(clientId));

        // distinct collapses repeated rows when the client has more than one link row to the same
        // program.
        programQueryBuilder.distinct();

        programQueryBuilder.orderAsc(ProgramDao.Properties.Description);

        return programQueryBuilder.list();
    }

    @Override public List<CrediblePlanComponent> findCrediblePlanComponentsBy(Long crediblePlanId) {
        // Same null-or-zero guard as findCrediblePlanBy. The components come back from every level
        // of the plan's tree, in no set order.
        if ((crediblePlanId != null) && (crediblePlanId != 0L)) {
            return loadList(CrediblePlanComponent.class,
                                           CrediblePlanComponentDao.Properties.CrediblePlanId.eq(crediblePlanId));
        } else {
            return null;
        }
    }

    @Override
    public List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId) {
        QueryBuilder<CrediblePlanTemplate> queryBuilder = getQueryBuilder(CrediblePlanTemplate.class);
        // A plan type is required, so a null or 0 planTypeId returns null before any filter is
        // added. Example: programId 0 with planTypeId 5 finds the templates that have no program
        // and type 5.
        if ((queryBuilder == null) || (planTypeId == null || planTypeId == 0L)) {
            return null;
        }

        if ((programId != null) && (programId != 0L)) {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.eq(programId));
        } else {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.isNull());
        }

        return queryBuilder.where(CrediblePlanTemplateDao.Properties.PlanTypeId.eq(planTypeId)).list();
    }

    /**
     * Loads all templates that are not deleted.
     */
    @Override
    public List<CrediblePlanTemplate> findAllTemplates() {
        // Keeps only templates whose IsDeleted equals 0, with no program or type filter and no
        // ordering.
        final Integer NOT_DELETED = 0;
        return loadList(CrediblePlanTemplate.class, CrediblePlanTemplateDao.Properties.IsDeleted.eq(NOT_DELETED));
    }

    @Override
    public CrediblePlanTemplate findTemplateBy(long templateId) {
        return load(CrediblePlanTemplate.class, templateId);
    }

    @Override public CrediblePlanStructure findCrediblePlanStructureBy(Long crediblePlanStructureId) {
        return (load(CrediblePlanStructure.class, crediblePlanStructureId));
    }

    @Override
    public CrediblePlanStructure findCrediblePlanStructureBy(Long programId, long planTypeId) {
        QueryBuilder<CrediblePlanStructure> crediblePlanStructureQueryBuilder =
                getQueryBuilder(CrediblePlanStructure.class);
        if (crediblePlanStructureQueryBuilder == null) {
            return null;
        }

        if ((programId != null) && (programId != 0L)) {
            crediblePlanStructureQueryBuilder.where(CrediblePlanStructureDao.Properties.ProgramId.eq(programId));
        } else {
            crediblePlanStructureQueryBuilder.where(CrediblePlanStructureDao.Properties.ProgramId.isNull());
        }

        crediblePlanStructureQueryBuilder.where(CrediblePlanStructureDao.Properties.PlanTypeId.eq(planTypeId));

        // limit(1) fetches at most one row. If several structures share the program and type,
        // which one is returned depends on database order, since none is set. An empty result
        // gives null.
        List<CrediblePlanStructure> crediblePlanStructureList =
                crediblePlanStructureQueryBuilder.limit(1).list();
        return (crediblePlanStructureList != null && !crediblePlanStructureList.isEmpty())
                ? crediblePlanStructureList.get(0) : null;
    }

    @Override public void saveVolatileCrediblePlan(CrediblePlan crediblePlan) {

    }


}
