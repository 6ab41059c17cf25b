package com.cytetro.care2.domain.interfaces;

import com.cytetro.care2.view.adapter.data.ItemData;

/**
 * Interface for entities, that can be organized into lists in UI using ItemData class
 */

@Deprecated
public interface Listable extends IEntity {
    String getNameUI();
    String getListTitle();
    ItemData toListItem();
}
