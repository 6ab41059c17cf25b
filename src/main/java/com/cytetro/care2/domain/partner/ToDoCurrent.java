/*
 * Holds a to-do value entry made of a numeric Value, a Name and a Text, with no display behaviour
 * of its own. getEntityId, equals and hashCode depend only on Value, so entries with the same
 * Value count as the same even if their text differs.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

public class ToDoCurrent implements IEntity
{
    // region Properties

    private Long Value;
    private String Name;
    private String Text;

    // region Constructors

    public ToDoCurrent()
    {
    }

    public ToDoCurrent(Long Value) {
        this.Value = Value;
    }

    public ToDoCurrent(Long Value, String Name, String Text)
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
        // Equality requires a non-null Value; comparing with a null Value throws
        // NullPointerException.
        return that instanceof ToDoCurrent && this.Value.equals(((ToDoCurrent) that).Value);
    }

    @Override
    public int hashCode()
    {
        // Folds the upper and lower 32 bits of Value by XOR, e.g. Value 3 hashes to 3; it needs a
        // non-null Value.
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
}
