package com.cytetro.care2.domain.interfaces;

import android.content.Context;

import com.cytetro.care2.view.adapter.data.ItemData;

/**
 * Interface for entities, that can be represented as a set of UI items using ItemData class
 */

@Deprecated
public interface Viewable extends IEntity {
    String getInfoTitle(); // viewable title - for UI
    String getHipaaLogTitle(); // title for HIPAA logging
    ItemData[] toItemDataArray(Context context);
}
