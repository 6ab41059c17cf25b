package com.cytetro.care2.view.adapter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of an expandable recycler list. Type 1 is a group row whose children are inserted below it
 * when expanded; type 2 is an item row with an image. The indentation is the nesting level.
 */
public class RecyclerItemData {

    private final long id;
    private final String text;
    private int type;
    private int imageResId;
    private int indentation;
    private boolean group;
    private boolean expanded;
    private List<RecyclerItemData> children = new ArrayList<>();

    public RecyclerItemData(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getIndentation() {
        return indentation;
    }

    public void setIndentation(int indentation) {
        this.indentation = indentation;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<RecyclerItemData> getChildren() {
        return children;
    }

    public void setChildren(List<RecyclerItemData> children) {
        this.children = children;
    }
}
