/*
 * Lists a plan's components and keeps, in memory only, the set of component ids ticked for
 * printing. Each tap goes through updateSelectedComponents, and findSelectedComponentIds hands the
 * result to the caller.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.SelectCrediblePlanComponentsToPrintContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.manager.DBManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCrediblePlanComponentsToPrintModel implements SelectCrediblePlanComponentsToPrintContract.Model {

    /**
     * Created on the first toggle and null until then.
     */
    private Set<Long> selectedComponents;

    @Override
    public List<CrediblePlanComponent> findComponentsBy(long crediblePlanId) {

        // Zero or negative ids return null without a query.
        if (crediblePlanId <= 0)
            return null;

        return DBManager.loadList(CrediblePlanComponent.class, CrediblePlanComponentDao.Properties.CrediblePlanId.eq(crediblePlanId));
    }

    /**
     * Toggles the selection of the given component; returns true if it is selected afterwards.
     */
    @Override
    public boolean updateSelectedComponents(long componentId) {

        if (selectedComponents == null) {
            selectedComponents = new HashSet<>();
        }

        // Tapping id 7 twice returns true, then false, and leaves the set empty.
        if (selectedComponents.contains(componentId)) {
            selectedComponents.remove(componentId);
            return false;
        }
        else {
            selectedComponents.add(componentId);
            return true;
        }
    }

    /**
     * Returns null if nothing has been selected, otherwise returns the selected component ids.
     */
    @Override
    public Set<Long> findSelectedComponentIds() {

        // Returns the live set itself, so later toggles also show up in a set already handed out.
        return selectedComponents != null && !selectedComponents.isEmpty() ? selectedComponents : null;
    }
}
