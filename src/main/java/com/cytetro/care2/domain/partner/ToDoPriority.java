package com.cytetro.care2.domain.partner;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class ToDoPriority implements IEntity, ISelectable
{
    // region Properties

    private Long Value;
    private String Name;
    private String Text;

    // region Constructors

    public ToDoPriority()
    {
    }

    public ToDoPriority(Long Value) {
        this.Value = Value;
    }

    public ToDoPriority(Long Value, String Name, String Text)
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
        // Equality compares Value only and requires it to be non-null.
        return that instanceof ToDoPriority && this.Value.equals(((ToDoPriority) that).Value);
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

    // endregion

    // region UI

    @Override
    public int getIcon()
    {
        // Value must be non-null here. 3 gives an up arrow and 1 a down arrow; 2 or any other code
        // leaves the switch and returns 0, meaning no icon.
        switch (Value.intValue())
        {
            case 3:
                return R.drawable.ic_arrow_up_bold_black_24dp;
            case 1:
                return R.drawable.ic_arrow_down_bold_black_24dp;
        }

        return 0;
    }

    @Override
    public String getTextUI()
    {
        // Text, not Name, is what pickers display for a priority.
        return Text;
    }

    @Override
    public int getIconColorRes() {
        // Every priority gets the same gray6 tint regardless of Value.
        return R.color.gray6;
    }

    // endregion
}
