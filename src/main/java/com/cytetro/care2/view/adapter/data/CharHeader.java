/*
 * Section header item that shows a single character, such as a first letter in a client list. Two
 * headers are the same section exactly when their characters match.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;

import java.util.List;

public class CharHeader extends AbstractHeaderItem<TextViewHolder> {

    private final char headerChar;

    public CharHeader(char headerChar) {
        this.headerChar = headerChar;
    }

    @Override
    public TextViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // Passing true marks the holder as a sticky header.
        return new TextViewHolder(view, adapter, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TextViewHolder holder, int position, List payloads) {
        holder.textView.setText(String.valueOf(headerChar));
    }

    public char getHeaderChar() {
        return headerChar;
    }

    @Override
    public int hashCode() {
        // The char code is the hash, so 'A' gives 65, which stays consistent with equals comparing
        // only the character.
        return headerChar;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof  CharHeader && ((CharHeader) o).headerChar == headerChar;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.section_header_client_list;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, TextViewHolder holder, int position) {}
}
