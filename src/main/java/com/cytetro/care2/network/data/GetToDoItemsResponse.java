/*
 * Read-only holder for a list of to-do items and four lists of accompanying options. Nothing in
 * the class assigns the fields, so each stays null unless something outside sets it, such as a
 * reflection-based deserializer.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.ToDoCategory;
import com.cytetro.care2.domain.partner.ToDoCurrent;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.ToDoPriority;
import com.cytetro.care2.domain.partner.ToDoStatus;

import java.util.List;

public class GetToDoItemsResponse {
    //region Members
    private List<ToDoItem> Items;
    /**
     * The Dd lists stand apart from Items; no method here relates an item to its entries.
     */
    private List<ToDoPriority> DdPriorities;
    private List<ToDoCategory> DdCategories;
    private List<ToDoStatus> DdStatuses;
    private List<ToDoCurrent> DdCurrent;
    //endregion

    //region Getters
    public List<ToDoItem> getItems() {
        return Items;
    }

    public List<ToDoPriority> getDdPriorities() {
        return DdPriorities;
    }

    public List<ToDoCategory> getDdCategories() {
        return DdCategories;
    }

    public List<ToDoStatus> getDdStatuses() {
        return DdStatuses;
    }

    public List<ToDoCurrent> getDdCurrent() {
        return DdCurrent;
    }
    //endregion
}
