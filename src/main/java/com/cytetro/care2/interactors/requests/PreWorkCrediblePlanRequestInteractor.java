/*
 * Abstract class that binds SingleInteractor to CrediblePlan and adds no members of its own.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.base.SingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;

public abstract class PreWorkCrediblePlanRequestInteractor implements SingleInteractor<CrediblePlan> {

}
