/*
 * Lookup entry for a location type with a code, a name and a description, keyed by id. It serves
 * list and selection screens, and its UI text, its list item and its sort order all come from
 * description; name takes no part in any of them.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.view.adapter.data.ItemData;

public class EvvLocationType  implements IEntity, Listable,Comparable<EvvLocationType>, ISelectable {

    private Long id;
    private String code;
    private String description;
    private String name;

    public EvvLocationType() {
    }

    public EvvLocationType(Long id) {
        this.id = id;
    }

    public EvvLocationType(Long id, String code, String description, String name) {
        this.id = id;
        this.code = code;
        this.description = description;
        this.name = name;
    }

    @Override
    public long getEntityId() {
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object other) {
        // Equality rests on id alone, so two entries with different descriptions but the same id
        // are equal.
        return other instanceof EvvLocationType && id.equals(((EvvLocationType)other).id);
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ItemData toListItem() {
        // Shows description as the item text, with an empty second text.
        return ItemData.newSimpleHeaderlessInstance(getDescription(), "");
    }

    @Override
    public String getNameUI() {
        return description;
    }

    @Override
    public int compareTo(EvvLocationType another) {
        // Orders by description with nulls first: null vs null gives 0, null vs "A" gives -1, "A"
        // vs null gives 1, and two non-null values use String.compareTo, which is case-sensitive.
        if (description == null) return another.description == null ? 0: -1;
        if (another.description == null) return 1;

        return description.compareTo(another.description);
    }

    @Override
    public String getTextUI() {
        return description ;
    }

    @Override
    public int getIcon() {
        // Returns 0 for both the icon and its color resource.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getListTitle() {
        // Fixed list title, the same for every instance.
        return "EvvLocationTypes";
    }
}
