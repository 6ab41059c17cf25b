/*
 * Keeps the item_component views in step with a CrediblePlanComponentUI by tracking which parts
 * are stale in a bit mask. setComponent and changes reported by the observed component set bits,
 * and invalidateAll sets a bit that forces a full refresh. executeBindings snapshots and clears
 * the mask, then reads and writes only the values whose bits are set. mDirtyFlags is shared across
 * threads and is touched only inside synchronized blocks. The view model variable is stored but
 * plays no part in the refresh.
 */
package com.cytetro.care2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytetro.care2.viewmodels.CrediblePlanComponentUI;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;

public class ItemComponentBindingImpl extends ItemComponentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set; the constructor then calls invalidateAll, which replaces the value
     * with 0x80.
     */
    private long mDirtyFlags = -1L;

    public ItemComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of views mapped into the bindings array, indices 0 to 6. With no
        // includes and no id map, the views are found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping is 0 root, 1 check box, 2 type, 3 title, 4 description, 5 start date and 6
        // end date. The count 1 matches the single observed slot 0 used by setComponent.
        super(bindingComponent, root, 1, ((CheckBox) bindings[1])
                , ((TextView) bindings[4])
                , ((TextView) bindings[6])
                , ((TextView) bindings[5])
                , ((TextView) bindings[3])
                , ((TextView) bindings[2])
                , ((ConstraintLayout) bindings[0])
        );
        // Clears the tags used to find the views during mapping, so they do not linger on the
        // views.
        this.componentCheckMark.setTag(null);
        this.componentDescription.setTag(null);
        this.componentEndDate.setTag(null);
        this.componentStartDate.setTag(null);
        this.componentTitle.setTag(null);
        this.componentType.setTag(null);
        this.rootView.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every update mask in executeBindings, so this refreshes all six
            // views on the next pass scheduled by requestRebind.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; zero means the views match the
            // last snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 routes to the component and 18 to the view model. Any other id returns false so the
        // caller knows the variable was not taken.
        if (3 == variableId) {
            setComponent((CrediblePlanComponentUI) variable);
        } else if (18 == variableId) {
            setViewModel((SelectCrediblePlanComponentsToPrintViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComponent(@Nullable CrediblePlanComponentUI Component) {
        // Moves observation in slot 0 from the old component to the new one, so later property
        // changes arrive in onFieldChange with localFieldId 0. A null component just stops
        // observation.
        updateRegistration(0, Component);
        this.mComponent = Component;
        synchronized (this) {
            // Bit 0x1 appears in every update mask, so a new component, or null, refreshes every
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setViewModel(@Nullable SelectCrediblePlanComponentsToPrintViewModel ViewModel) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the component, is observed. Returning true reports that a dirty bit was
        // set, so the base class can schedule a rebind; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeComponent((CrediblePlanComponentUI) object, fieldId);
        }
        return false;
    }

    // Maps a changed property id of the component to its dirty flag.
    private boolean onChangeComponent(CrediblePlanComponentUI Component, int fieldId) {
        // Property id 0 marks bit 0x1 and so refreshes all views. Each other listed id marks one
        // bit that exactly one mask in executeBindings contains. For example, id 14 sets 0x4,
        // found only in 0x85, so only the type text is reread.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unlisted property ids leave the mask unchanged and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock as the writers, so a change arriving
        // during this pass sets a fresh bit for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String componentName = null;
        String componentEndDate = null;
        String componentType = null;
        boolean componentSelected = false;
        String componentStartDate = null;
        CharSequence componentDesc = null;
        // Read once into a local so every view in this pass comes from the same component, even if
        // setComponent runs meanwhile.
        CrediblePlanComponentUI component = mComponent;

        // 0xfd covers every bit except 0x2, so values are read whenever any tracked change or full
        // invalidation is pending. With a null component the locals stay null or false.
        if ((dirtyFlags & 0xfdL) != 0) {

            // Each mask joins the full-refresh bits 0x80 and 0x1 with one property bit. For
            // example, dirtyFlags 0x20 passes only the 0xa1 test, so only the start date is read.
            if ((dirtyFlags & 0x81L) != 0) {
                if (component != null) {
                    // read component.selected
                    componentSelected = component.isSelected();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (component != null) {
                    // read component.startDate
                    componentStartDate = component.getStartDate();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (component != null) {
                    // read component.endDate
                    componentEndDate = component.getEndDate();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (component != null) {
                    // read component.description
                    componentDesc = component.getDescription();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (component != null) {
                    // read component.type
                    componentType = component.getType();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (component != null) {
                    // read component.name
                    componentName = component.getName();
                }
            }
        }
        // Writes use the same masks as the reads, so a view is set only when its value was just
        // read. With a null component, the texts get null and the box is unchecked.
        if ((dirtyFlags & 0x81L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.componentCheckMark, componentSelected);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.componentTitle, componentName);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.componentType, componentType);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.componentEndDate, componentEndDate);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.componentStartDate, componentStartDate);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.componentDescription, componentDesc);
        }
    }

}
