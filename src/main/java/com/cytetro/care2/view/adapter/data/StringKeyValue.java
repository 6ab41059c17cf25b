package com.cytetro.care2.view.adapter.data;

/**
 * Text id with a display name and an optional sort key (order). Also used as an analytics
 * parameter, where the id is the parameter name and the name its value.
 */
public class StringKeyValue {

    private final String id;
    private final String name;
    private final String order;

    public StringKeyValue(String id, String name) {
        this(id, name, null);
    }

    public StringKeyValue(String id, String name, String order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    @Override
    public String toString() {
        return name;
    }
}
