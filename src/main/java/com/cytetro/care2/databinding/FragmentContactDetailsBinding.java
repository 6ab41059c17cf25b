/*
 * Holds typed references to every view in the contact-details layout plus the bindable view model,
 * and offers static factories that produce a binding for that layout. Each factory overload
 * without a component argument passes DataBindingUtil's default component to its deprecated twin.
 * The twin then hands R.layout.fragment_contact_details to ViewDataBinding's inflateInternal or
 * bind. The constructor only stores views that a subclass such as
 * FragmentContactDetailsBindingImpl has already located. setViewModel is abstract, so the subclass
 * decides how a new model marks the views for rebinding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.viewmodels.ContactDetailsViewModel;

public abstract class FragmentContactDetailsBinding extends ViewDataBinding {

    /**
     * Each TextRow field from here on is a row whose secondary text the subclass fills from the
     * matching property of the contact shown.
     */
    @NonNull
    public final TextRow fragmentContactDetailsAddress2Row;

    @NonNull
    public final TextRow fragmentContactDetailsAddressRow;

    @NonNull
    public final TextRow fragmentContactDetailsAgencyRow;

    @NonNull
    public final TextRow fragmentContactDetailsAltPhoneRow;

    @NonNull
    public final TextRow fragmentContactDetailsCityRow;

    @NonNull
    public final TextRow fragmentContactDetailsEmailRow;

    @NonNull
    public final TextRow fragmentContactDetailsMobilePhoneRow;

    @NonNull
    public final TextRow fragmentContactDetailsNameRow;

    @NonNull
    public final TextRow fragmentContactDetailsNotesRow;

    @NonNull
    public final TextRow fragmentContactDetailsPhoneRow;

    @NonNull
    public final TextRow fragmentContactDetailsRelationshipRow;

    @NonNull
    public final TextRow fragmentContactDetailsRoiEndDateRow;

    @NonNull
    public final TextRow fragmentContactDetailsRoiStartDateRow;

    @NonNull
    public final TextRow fragmentContactDetailsRoiStatusRow;

    @NonNull
    public final TextRow fragmentContactDetailsStateRow;

    /**
     * The only bound view that is a Toolbar; the subclass fills it from an id lookup rather than
     * binding any value to it.
     */
    @NonNull
    public final Toolbar fragmentContactDetailsToolbar;

    @NonNull
    public final TextRow fragmentContactDetailsTypeRow;

    @NonNull
    public final TextRow fragmentContactDetailsZipCodeRow;

    /**
     * The subclass sets this view's visibility from the contact's location flag and routes its
     * clicks to the view model.
     */
    @NonNull
    public final ImageView locationPin;

    @NonNull
    public final View sectionDivider1;

    @NonNull
    public final View sectionDivider2;

    @NonNull
    public final TextView sectionHeader;

    @NonNull
    public final TextView sectionHeader2;

    /**
     * The subclass drives its refreshing indicator from the view model's refreshing flag.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Stays null until setViewModel runs; the subclass reads it once per binding pass and again at
     * click time.
     */
    @Bindable
    protected ContactDetailsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the superclass must track; the subclass
     * passes 3, for the refreshing flag, the LiveData and its current value.
     */
    protected FragmentContactDetailsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextRow fragmentContactDetailsAddress2Row,
        TextRow fragmentContactDetailsAddressRow, TextRow fragmentContactDetailsAgencyRow,
        TextRow fragmentContactDetailsAltPhoneRow, TextRow fragmentContactDetailsCityRow,
        TextRow fragmentContactDetailsEmailRow, TextRow fragmentContactDetailsMobilePhoneRow,
        TextRow fragmentContactDetailsNameRow, TextRow fragmentContactDetailsNotesRow,
        TextRow fragmentContactDetailsPhoneRow, TextRow fragmentContactDetailsRelationshipRow,
        TextRow fragmentContactDetailsRoiEndDateRow, TextRow fragmentContactDetailsRoiStartDateRow,
        TextRow fragmentContactDetailsRoiStatusRow, TextRow fragmentContactDetailsStateRow,
        Toolbar fragmentContactDetailsToolbar, TextRow fragmentContactDetailsTypeRow,
        TextRow fragmentContactDetailsZipCodeRow, ImageView locationPin, View sectionDivider1,
        View sectionDivider2, TextView sectionHeader, TextView sectionHeader2,
        SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContactDetailsAddress2Row = fragmentContactDetailsAddress2Row;
        this.fragmentContactDetailsAddressRow = fragmentContactDetailsAddressRow;
        this.fragmentContactDetailsAgencyRow = fragmentContactDetailsAgencyRow;
        this.fragmentContactDetailsAltPhoneRow = fragmentContactDetailsAltPhoneRow;
        this.fragmentContactDetailsCityRow = fragmentContactDetailsCityRow;
        this.fragmentContactDetailsEmailRow = fragmentContactDetailsEmailRow;
        this.fragmentContactDetailsMobilePhoneRow = fragmentContactDetailsMobilePhoneRow;
        this.fragmentContactDetailsNameRow = fragmentContactDetailsNameRow;
        this.fragmentContactDetailsNotesRow = fragmentContactDetailsNotesRow;
        this.fragmentContactDetailsPhoneRow = fragmentContactDetailsPhoneRow;
        this.fragmentContactDetailsRelationshipRow = fragmentContactDetailsRelationshipRow;
        this.fragmentContactDetailsRoiEndDateRow = fragmentContactDetailsRoiEndDateRow;
        this.fragmentContactDetailsRoiStartDateRow = fragmentContactDetailsRoiStartDateRow;
        this.fragmentContactDetailsRoiStatusRow = fragmentContactDetailsRoiStatusRow;
        this.fragmentContactDetailsStateRow = fragmentContactDetailsStateRow;
        this.fragmentContactDetailsToolbar = fragmentContactDetailsToolbar;
        this.fragmentContactDetailsTypeRow = fragmentContactDetailsTypeRow;
        this.fragmentContactDetailsZipCodeRow = fragmentContactDetailsZipCodeRow;
        this.locationPin = locationPin;
        this.sectionDivider1 = sectionDivider1;
        this.sectionDivider2 = sectionDivider2;
        this.sectionHeader = sectionHeader;
        this.sectionHeader2 = sectionHeader2;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Implementations must store the model and mark the dependent views dirty so the next binding
     * pass re-reads it.
     */
    public abstract void setViewModel(@Nullable ContactDetailsViewModel viewModel);

    /**
     * Returns null until a model is set, and again after setViewModel(null).
     */
    @Nullable
    public ContactDetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout under root, attaching it only when attachToRoot is true, using the
     * default binding component.
     */
    @NonNull
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the result type; the layout id ties this class to
        // fragment_contact_details.
        return ViewDataBinding.<FragmentContactDetailsBinding>inflateInternal(inflater, R.layout.fragment_contact_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root layout params are not resolved against any
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null root with attachToRoot false matches the single-argument inflate above.
        return ViewDataBinding.<FragmentContactDetailsBinding>inflateInternal(inflater, R.layout.fragment_contact_details, null, false, component);
    }

    /**
     * Binds to an already inflated view of this layout instead of inflating a new one.
     */
    @NonNull
    public static FragmentContactDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // bind returns the general binding type, so the cast relies on the view belonging to
        // fragment_contact_details.
        return (FragmentContactDetailsBinding)bind(component, view, R.layout.fragment_contact_details);
    }
}
