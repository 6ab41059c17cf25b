/*
 * A node in a tree of form entries for MultiLevelExpIndListAdapter. Each node holds a title, an
 * optional id, its child nodes and an indentation depth. addChild sets the child's depth from the
 * parent's depth at the moment of the call, so a tree must be built from the top down. Changing a
 * parent's indentation later does not update children already added. The group flag and group size
 * are only stored here; they are set from outside through the interface setters.
 */
package com.cytetro.care2.view.adapter.data;

import com.cytetro.care2.view.adapter.MultiLevelExpIndListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FormListItem implements MultiLevelExpIndListAdapter.ExpIndData {

    private String title;
    /**
     * Stays 0 when the title-only constructor is used.
     */
    private long id;
    private List<FormListItem> mChildren;
    private int mGroupSize;
    private boolean mIsGroup;
    private int mIndentation;
    private boolean isRequired;

    public FormListItem(String title) {
        this.title = title;
        this.mChildren = new ArrayList<>();
        this.mIndentation = 0;
    }

    public FormListItem(long id, String title) {
        this.title = title;
        this.id = id;
        this.mChildren = new ArrayList<>();
        this.mIndentation = 0;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    @Override
    public List<? extends MultiLevelExpIndListAdapter.ExpIndData> getChildren() {
        return mChildren;
    }

    @Override
    public boolean isGroup() {
        return mIsGroup;
    }

    @Override
    public void setIsGroup(boolean isGroup) {
        this.mIsGroup = isGroup;
    }

    public int getGroupSize() {
        return mGroupSize;
    }

    @Override
    public void setGroupSize(int groupSize) {
        this.mGroupSize = groupSize;
    }

    /**
     * Example: adding a child to a root at depth 0 gives the child depth 1, and a grandchild added
     * to that child gets depth 2. The child object itself is stored, not a copy.
     */
    public void addChild(FormListItem item) {
        mChildren.add(item);
        item.mIndentation = mIndentation + 1;
    }

    public int getIndentation() {
        return mIndentation;
    }

    public void setIndentation(int indentation) {
        this.mIndentation = indentation;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean required) {
        isRequired = required;
    }
}
