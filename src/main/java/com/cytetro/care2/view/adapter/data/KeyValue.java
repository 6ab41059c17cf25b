package com.cytetro.care2.view.adapter.data;

/**
 * Numeric id with a display name. Array adapters show the name, since toString returns it.
 */
public class KeyValue {

    private final long id;
    private final String name;

    public KeyValue(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
