/*
 * Plain entity holding an id and a display label. It can be both a stored entity and a selectable
 * item whose UI text is the label. Identity rests only on the id: equals compares ids and hashCode
 * folds the 64-bit id into 32 bits. Icon and icon color are always 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class InfoBlockingException implements IEntity, ISelectable, Comparable<InfoBlockingException> {

    private Long id;
    private String label;

    public InfoBlockingException() {
    }

    public InfoBlockingException(Long id) {
        this.id = id;
    }

    public InfoBlockingException(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public long getEntityId() {
        // A missing id is reported as 0, so an unsaved instance yields entity id 0 instead of
        // throwing.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InfoBlockingException && this.id.equals(((InfoBlockingException)o).id);
    }

    @Override
    public int hashCode() {
        return (int)(this.id ^ (this.id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getTextUI() {
        return label;
    }

    @Override
    public int compareTo(InfoBlockingException other) {
        return 0;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }
}
