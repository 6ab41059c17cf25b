package com.cytetro.care2.domain.partner;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class ToDoCategory implements IEntity, ISelectable
{
    // region Properties

    private Long Value;
    private String Name;
    private String Text;

    // region Constructors

    public ToDoCategory()
    {
    }

    public ToDoCategory(Long Value) {
        this.Value = Value;
    }

    public ToDoCategory(Long Value, String Name, String Text)
    {
        this.Value = Value;
        this.Name = Name;
        this.Text = Text;
    }

    // endregion

    // region Methods

    @Override
    public long getEntityId() {
        // A null Value is reported as 0.
        return (Value == null) ? 0 : Value;
    }

    @Override
    public boolean equals(Object that) {
        // Equality compares Value only and requires it to be set; Name and Text are ignored.
        return that instanceof ToDoCategory && this.Value.equals(((ToDoCategory) that).Value);
    }

    @Override
    public int hashCode()
    {
        // XOR-folds Value into an int; it needs a non-null Value.
        return (int) (Value ^ (Value >>> 32));
    }

    public Long getValue() {
        return Value;
    }

    public void setValue(Long Value) {
        this.Value = Value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    @Override
    public int getIconColorRes() {
        // Value.intValue() is switched on, so Value must be non-null. Codes 1 to 6 map to green,
        // blue, purple, red, orange and yellow. Code 7 and any other value, e.g. 0 or 9, fall
        // through to gray3.
        switch (Value.intValue())
        {
            case 1:
                return R.color.category_green;

            case 2:
                return R.color.category_blue;

            case 3:
                return R.color.category_purple;

            case 4:
                return R.color.category_red;

            case 5:
                return R.color.category_orange;

            case 6:
                return R.color.category_yellow;

            case 7:
            default:
                return R.color.gray3;
        }
    }

    // endregion

    // region UI

    @Override
    public String getTextUI()
    {
        return Name;
    }

    @Override
    public int getIcon()
    {
        // Every category uses the same circle drawable; only the tint from getIconColorRes
        // differs.
        return R.drawable.ic_circle_black_24dp;
    }

    // endregion

}
