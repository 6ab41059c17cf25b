/*
 * Describes a state entry with an Id, a Code and a Name, offered in selection lists through
 * ISelectable. getTextUI shows the Name, while getIcon and getIconColorRes return 0, i.e. no icon.
 * Identity depends on Id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;

public class State implements IEntity, ISelectable
{
    // region Properties

    private Long Id;
    private String Code;
    private String Name;

    // endregion

    // region Constructors

    public State() {
    }

    public State(Long id) {
        Id = id;
    }

    public State(Long Id, String Code, String Name)
    {
        this.Id = Id;
        this.Code = Code;
        this.Name = Name;
    }

    // endregion

    // region Overridden Methods

    @Override
    public long getEntityId() {
        // A null Id is reported as 0 for the IEntity contract.
        return (Id == null) ? 0 : Id;
    }

    @Override
    public boolean equals(Object that) {
        // Equality compares Id only and needs this.Id to be set; calling it with a null Id throws
        // NullPointerException.
        return that instanceof State && this.Id.equals(((State) that).Id);
    }

    @Override
    public int hashCode() {
        // XOR-folds the 64-bit Id into an int, e.g. Id 12 gives 12. It needs a non-null Id, as
        // equals does.
        return (int) (Id ^ (Id >>> 32));
    }

    @Override
    public String getTextUI() {
        return Name;
    }

    @Override
    public int getIcon() {
        // Both icon methods return 0 to signal that no drawable or colour resource applies.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    // endregion

    // region Accessors


    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    // endregion
}
