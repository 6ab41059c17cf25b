package com.cytetro.care2.view.adapter.data;

import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * Key-value row that belongs to a letter section: the char header it is filed under.
 */
public class SectionableKeyValue extends FlexibleKeyValue implements ISectionable<TextViewHolder, CharHeader> {

    private CharHeader header;

    public SectionableKeyValue(long id, String value) {
        super(id, value);
    }

    @Override
    public CharHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(CharHeader header) {
        this.header = header;
    }
}
