/*
 * Backs the plan list by finding the PDF stored for a plan and the client's active plans that have
 * not yet ended. A null or zero plan id skips the PDF lookup and returns null.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.CrediblePlanListContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPdfDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class CrediblePlanListModel implements CrediblePlanListContract.Model {

    @Override
    public CrediblePlanPdf findPdfBy(Long id) {
        if (id!=null && !id.equals(0L)){
           return load(CrediblePlanPdf.class,CrediblePlanPdfDao.Properties.CrediblePlanId.eq(id));
        }
        return null;
    }

    @Override
    public List<CrediblePlan> findNonExpiredActivePlans(DateTime today , long clientId) {
        QueryBuilder<CrediblePlan> crediblePlanQueryBuilder = getQueryBuilder(CrediblePlan.class);

        if (crediblePlanQueryBuilder == null) {
            return null;
        }

        // End dates are compared, in epoch milliseconds, against the start of today. Example: a
        // plan ending at 09:00 today still passes the ge test when the list is built at 17:00.
        long todayMillis = today.withTimeAtStartOfDay().getMillis();

        crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.ClientId.eq(clientId),
                CrediblePlanDao.Properties.IsActive.eq(1));

        // The or groups both end-date tests into one clause that is ANDed with the earlier
        // conditions, so plans with no end date are kept as well.
        crediblePlanQueryBuilder.where(crediblePlanQueryBuilder.or(CrediblePlanDao.Properties.EndDate.isNull(),
                CrediblePlanDao.Properties.EndDate.ge(todayMillis)));

        return crediblePlanQueryBuilder.list();
    }

}
