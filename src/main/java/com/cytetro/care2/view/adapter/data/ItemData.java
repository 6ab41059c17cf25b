/*
 * A display-row model for list screens. Each static factory picks a Type, which maps to a layout,
 * and fills the name, value, details or colors. Factories replace a null title or null details
 * with an empty string, and setValue turns any value into a display string. The default colors are
 * resolved once, when the class loads, from the application context, so App.getContext() must
 * already work when this class is first touched.
 */
package com.cytetro.care2.view.adapter.data;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.util.AppDateUtils;

import java.io.Serializable;

import org.joda.time.DateTime;

@Deprecated
public class ItemData implements Serializable {

    /**
     * Resolved once at class load, so later theme or configuration changes don't update these
     * colors.
     */
    private static final int DEFAULT_COMMON_ROW_COLOR = ContextCompat.getColor(App.getContext(), R.color.default_background);
    private static final int DEFAULT_HEADER_ROW_COLOR = ContextCompat.getColor(App.getContext(), R.color.header_background);

    private static final int DEFAULT_NAME_COLOR = ContextCompat.getColor(App.getContext(), R.color.black);
    private static final int DEFAULT_HEADER_NAME_COLOR = ContextCompat.getColor(App.getContext(), R.color.gray5);

    private static final int DEFAULT_VALUE_COLOR = ContextCompat.getColor(App.getContext(), R.color.gray5);
    public static final int DEFAULT_NOT_ENABLED_COLOR = ContextCompat.getColor(App.getContext(), R.color.gray5);

    /**
     * headerText is stored exactly as given, even when null, and a null value becomes "N/A"
     * through setValue.
     */
    public static ItemData newSimpleInstance(String title, String headerText, Object value) {
        ItemData data = new ItemData();

        data.setType(Type.ROW_SIMPLE);

        if (title == null) {
            title = "";
        }
        data.setName(title);

        data.setHeaderText(headerText);
        data.setValue(value);

        return data;
    }

    /**
     * A null value is turned into "" before setValue, so this row shows a blank value instead of
     * "N/A".
     */
    public static ItemData newSimpleHeaderlessInstance(String title, Object value) {
        ItemData data = new ItemData();

        data.setType(Type.ROW_SIMPLE);

        if (title == null) {
            title = "";
        }
        data.setName(title);

        if (value == null) {
            value = "";
        }
        data.setValue(value);

        return data;
    }

    /**
     * The paragraph text is stored in the name field, and the value keeps its default "".
     */
    public static ItemData newParagraphInstance(String paragraph) {
        ItemData data = new ItemData();

        data.setType(Type.PARAGRAPH);

        if (paragraph == null) {
            paragraph = "";
        }
        data.setName(paragraph);

        return data;
    }

    /**
     * Unlike the two-argument overload, this one uses ROW_SINGLE and sets no value. ROW_SINGLE
     * shares the simple row layout with ROW_SIMPLE.
     */
    public static ItemData newSimpleHeaderlessInstance(String title) {
        ItemData data = new ItemData();
        if (title == null) {
            title = "";
        }
        data.setName(title);
        data.setType(Type.ROW_SINGLE);
        return data;
    }

    /**
     * One boolean drives both fields: availability, and a value of "True" or "False" produced by
     * setValue.
     */
    public static ItemData newSimpleHeaderlessInstanceMedication(String title, boolean value) {
        ItemData data = new ItemData();
        if (title == null) {
            title = "";
        }
        data.setName(title);
        data.setType(Type.ROW_SINGLE);
        data.setIsAvailable(value);
        data.setValue(value);
        return data;
    }

    /**
     * Only availability is set here; the value stays "".
     */
    public static ItemData newSimpleHeaderlessInstanceVisit(String title, boolean available) {
        ItemData data = new ItemData();
        if (title == null) {
            title = "";
        }
        data.setName(title);
        data.setType(Type.ROW_SINGLE);
        data.setIsAvailable(available);
        return data;
    }

    public static ItemData newLongTextHeaderlessInstance(String title, String details) {
        ItemData data = new ItemData();
        data.setType(Type.ROW_LONG_TEXT);
        if (title == null) {
            title = "";
        }
        data.setName(title);

        if (details == null) {
            details = "";
        }
        data.setDetails(details);
        return data;
    }

    /**
     * Header rows swap the common defaults for the header background and the gray header name
     * color.
     */
    public static ItemData newHeaderInstance(String title) {
        ItemData data = new ItemData();
        data.setType(Type.HEADER);
        if (title == null) {
            title = "";
        }
        data.setName(title);
        data.setRowColor(DEFAULT_HEADER_ROW_COLOR);
        data.setNameColor(DEFAULT_HEADER_NAME_COLOR);
        return data;
    }

    /**
     * A separator carries no text; only its row color is set, to the header background.
     */
    public static ItemData newSeparatorInstance() {
        ItemData data = new ItemData();

        data.setType(Type.SEPARATOR);
        data.setRowColor(DEFAULT_HEADER_ROW_COLOR);
        return data;
    }

    public static ItemData newTxPlusDocumentationInstance(String title, String details) {
        ItemData data = new ItemData();
        data.setType(Type.TX_PLUS_DOCUMENTATION);
        if (title == null) {
            title = "";
        }
        data.setName(title);

        if (details == null) {
            details = "";
        }
        data.setDetails(details);
        return data;
    }

    /**
     * Stays null until a factory or setType assigns it; every factory shown here assigns one.
     */
    private Type type = null;

    private boolean isAvailable = true;
    private String headerText = "";
    private String title = "";
    private String details = "";
    private String value = "";

    private Integer rowColor = DEFAULT_COMMON_ROW_COLOR;
    private Integer nameColor = DEFAULT_NAME_COLOR;
    private Integer valueColor = DEFAULT_VALUE_COLOR;

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String header) {
        this.headerText = header;
    }

    public String getName() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getValue() {
        return value;
    }

    /**
     * Worked cases: null gives "N/A", Integer 42 gives "42", Boolean.TRUE gives "True", and a
     * DateTime is formatted by AppDateUtils.toString. Any other object uses its own toString.
     */
    public void setValue(Object value) {

        if (value == null) {
            this.value = "N/A";
        } else if (value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double) {
            this.value = value.toString();
        } else if (value instanceof Boolean) {
            this.value =  ((Boolean) value) ? "True" : "False";
        } else if (value instanceof DateTime) {
            this.value = AppDateUtils.toString((DateTime) value);
        } else {
            this.value = value.toString();
        }
    }

    public Integer getRowColor() {
        return rowColor;
    }

    /**
     * Returns this so calls can be chained. Unlike the name and value color setters, it stores
     * null as given instead of falling back to a default.
     */
    public ItemData setRowColor(Integer color) {
        this.rowColor = color;
        return this;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Integer getValueColor() {
        return valueColor;
    }

    /**
     * Null falls back to the default value color, so getValueColor never returns null.
     */
    public ItemData setValueColor(Integer color) {
        if (color != null) {
            this.valueColor = color;
        } else {
            this.valueColor = DEFAULT_VALUE_COLOR;
        }
        return this;
    }

    public Integer getNameColor() {
        return nameColor;
    }

    /**
     * Null falls back to the default name color, so getNameColor never returns null.
     */
    public ItemData setNameColor(Integer color) {
        if (color != null) {
            this.nameColor = color;
        } else {
            this.nameColor = DEFAULT_NAME_COLOR;
        }
        return this;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Each type carries the layout its row inflates; ROW_SIMPLE and ROW_SINGLE share one layout.
     */
    public enum Type {
        ROW_SIMPLE(R.layout.list_item_simple),
        ROW_SINGLE(R.layout.list_item_simple),
        PARAGRAPH(R.layout.list_item_paragraph),
        HEADER(R.layout.list_item_header),
        SEPARATOR(R.layout.list_item_separator),
        TX_PLUS_DOCUMENTATION(R.layout.list_item_plan_documentation),
        ROW_LONG_TEXT(R.layout.list_item_long_text);
        private final int layoutId;
        Type(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * The number of declared types, which is 7 with the constants listed here.
         */
        public static int size() {
            return ItemData.Type.values().length;
        }
        public int getLayoutId() {
            return layoutId;
        }
    }
}
