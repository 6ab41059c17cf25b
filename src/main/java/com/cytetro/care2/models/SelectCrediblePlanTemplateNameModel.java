/*
 * Adds no members; it only implements the template-name contract's Model.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.SelectCrediblePlanTemplateNameContract;

public class SelectCrediblePlanTemplateNameModel implements SelectCrediblePlanTemplateNameContract.Model {
}
