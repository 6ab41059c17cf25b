/*
 * Builds and holds one DAO for each of the five entity types, all sharing this session's database.
 * The constructor clones each DAO's configuration from the given map, sets up its identity scope,
 * creates the DAO around it and registers it by entity class, so that session-level calls find the
 * right DAO; clear empties those identity scopes.
 */
package com.cytetro.care2.domain.base.dao;

import com.cytetro.care2.domain.base.BaseAllergy;
import com.cytetro.care2.domain.base.GEMMapping;
import com.cytetro.care2.domain.base.ICD10DiagnosisCodes;
import com.cytetro.care2.domain.base.Loinc;
import com.cytetro.care2.domain.base.SeverityDropDown;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig baseAllergyDaoConfig;
    private final DaoConfig gEMMappingDaoConfig;
    private final DaoConfig iCD10DiagnosisCodesDaoConfig;
    private final DaoConfig loincDaoConfig;
    private final DaoConfig severityDropDownDaoConfig;

    private final BaseAllergyDao baseAllergyDao;
    private final GEMMappingDao gEMMappingDao;
    private final ICD10DiagnosisCodesDao iCD10DiagnosisCodesDao;
    private final LoincDao loincDao;
    private final SeverityDropDownDao severityDropDownDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the five DAO classes, or get returns null and
        // clone throws a NullPointerException. Cloning gives this session its own config and
        // identity scope rather than sharing the map's.
        baseAllergyDaoConfig = daoConfigMap.get(BaseAllergyDao.class).clone();
        // The identity scope is set before the DAO is built below, because AbstractDao takes its
        // scope from the config when constructed.
        baseAllergyDaoConfig.initIdentityScope(type);

        gEMMappingDaoConfig = daoConfigMap.get(GEMMappingDao.class).clone();
        gEMMappingDaoConfig.initIdentityScope(type);

        iCD10DiagnosisCodesDaoConfig = daoConfigMap.get(ICD10DiagnosisCodesDao.class).clone();
        iCD10DiagnosisCodesDaoConfig.initIdentityScope(type);

        loincDaoConfig = daoConfigMap.get(LoincDao.class).clone();
        loincDaoConfig.initIdentityScope(type);

        severityDropDownDaoConfig = daoConfigMap.get(SeverityDropDownDao.class).clone();
        severityDropDownDaoConfig.initIdentityScope(type);

        baseAllergyDao = new BaseAllergyDao(baseAllergyDaoConfig, this);
        gEMMappingDao = new GEMMappingDao(gEMMappingDaoConfig, this);
        iCD10DiagnosisCodesDao = new ICD10DiagnosisCodesDao(iCD10DiagnosisCodesDaoConfig, this);
        loincDao = new LoincDao(loincDaoConfig, this);
        severityDropDownDao = new SeverityDropDownDao(severityDropDownDaoConfig, this);

        // Registration ties each entity class to its DAO, so generic session calls on an entity
        // reach the right table.
        registerDao(BaseAllergy.class, baseAllergyDao);
        registerDao(GEMMapping.class, gEMMappingDao);
        registerDao(ICD10DiagnosisCodes.class, iCD10DiagnosisCodesDao);
        registerDao(Loinc.class, loincDao);
        registerDao(SeverityDropDown.class, severityDropDownDao);
    }
    
    public void clear() {
        // Drops cached entities from every identity scope; later loads read rows from the database
        // again instead of returning cached instances.
        baseAllergyDaoConfig.clearIdentityScope();
        gEMMappingDaoConfig.clearIdentityScope();
        iCD10DiagnosisCodesDaoConfig.clearIdentityScope();
        loincDaoConfig.clearIdentityScope();
        severityDropDownDaoConfig.clearIdentityScope();
    }

    public BaseAllergyDao getBaseAllergyDao() {
        return baseAllergyDao;
    }

    public GEMMappingDao getGEMMappingDao() {
        return gEMMappingDao;
    }

    public ICD10DiagnosisCodesDao getICD10DiagnosisCodesDao() {
        return iCD10DiagnosisCodesDao;
    }

    public LoincDao getLoincDao() {
        return loincDao;
    }

    public SeverityDropDownDao getSeverityDropDownDao() {
        return severityDropDownDao;
    }
}
