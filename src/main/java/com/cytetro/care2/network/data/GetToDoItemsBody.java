/*
 * Request body holding three nullable Integer filters and an int array of items to fetch, with
 * plain getters and setters over them.
 */
package com.cytetro.care2.network.data;

public class GetToDoItemsBody {
    //region Members
    private Integer Priority;
    private Integer Category;
    private Integer Status;
    private int[] ItemsToGet;
    //endregion

    public GetToDoItemsBody(){
    }

    /**
     * With varargs, a call that passes no items gets an empty array, whereas the no-argument
     * constructor leaves ItemsToGet null.
     */
    public GetToDoItemsBody(Integer priority, Integer category, Integer status, int... itemsToGet) {
        Priority = priority;
        Category = category;
        Status = status;
        ItemsToGet = itemsToGet;
    }

    //region Getters and setters

    public Integer getPriority() {
        return Priority;
    }

    public void setPriority(Integer priority) {
        Priority = priority;
    }

    public Integer getCategory() {
        return Category;
    }

    public void setCategory(Integer category) {
        Category = category;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    /**
     * Returns the stored array itself, so writes to it change this body.
     */
    public int[] getItemsToGet() {
        return ItemsToGet;
    }

    public void setItemsToGet(int[] itemsToGet) {
        ItemsToGet = itemsToGet;
    }
    //endregion
}
