/*
 * Describes a selectable to-do status keyed by Value, with a Name and a Text. Pickers show the
 * Text and no icon or colour, since both icon methods return 0. getEntityId, equals and hashCode
 * rest on Value alone, so the Name and Text do not affect identity.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class ToDoStatus implements IEntity, ISelectable
{
    // region Properties

    private Long Value;
    private String Name;
    private String Text;

    // region Constructors

    public ToDoStatus()
    {
    }

    public ToDoStatus(Long Value) {
        this.Value = Value;
    }

    public ToDoStatus(Long Value, String Name, String Text)
    {
        this.Value = Value;
        this.Name = Name;
        this.Text = Text;
    }

    // endregion

    // region Methods

    @Override
    public long getEntityId() {
        // A null Value is reported as 0 for the IEntity contract.
        return (Value == null) ? 0 : Value;
    }

    @Override
    public boolean equals(Object that) {
        // Equality compares Value only and requires it to be non-null.
        return that instanceof ToDoStatus && this.Value.equals(((ToDoStatus) that).Value);
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit Value into an int, e.g. Value 5 gives 5; it needs a non-null Value, as
        // equals does.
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
    public String getTextUI()
    {
        return Text;
    }

    @Override
    public int getIcon()
    {
        // 0 means no icon drawable and no tint resource for any status.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    // endregion
}
