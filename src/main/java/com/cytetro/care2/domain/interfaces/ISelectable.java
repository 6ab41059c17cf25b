/*
 * Serializable entity that supplies an icon, that icon's color resource and display text.
 */
package com.cytetro.care2.domain.interfaces;

import java.io.Serializable;

public interface ISelectable extends IEntity, Serializable {
    int getIcon();
    int getIconColorRes();
    String getTextUI();
}
