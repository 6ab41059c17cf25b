/*
 * Keeps a signature-capture screen in sync with a SignatureViewModel and a LiveData of its
 * UIModel. Setting either variable, or a change in one of the watched ObservableBooleans, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then reads only the values whose bits
 * are set and pushes them into the drawing view, buttons and text fields. Going the other way, the
 * inverse listeners copy the drawing view's state and the typed name back into the view model or
 * the UIModel. Button clicks and text edits arrive through numbered callback listeners that
 * forward to view-model methods when a view model is set.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;

/**
 * Implements both callback Listener interfaces so a single _internalCallbackOnClick and a single
 * _internalCallbackOnTextChanged handle every button and the name field, told apart by the source
 * id each listener was built with.
 */
public class FragmentSignatureV2BindingImpl extends FragmentSignatureV2Binding implements com.cytetro.care2.generated.callback.OnClickListener.Listener, com.cytetro.care2.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views get no bound values, so they are only given fixed slots (9, 10 and 11) in
        // the 12-entry bindings array that mapBindings fills and the constructor reads by index.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.note_label, 10);
        sViewsWithIds.put(R.id.signature_drawing_container, 11);
    }
    // views
    @NonNull
    private final android.widget.TextView signatureMessage;
    /**
     * Each click listener below wraps this binding with a source id (cancel 1, save 2, clear 4,
     * load employee 5), and _internalCallbackOnClick switches on that id, so the ids here and the
     * cases there must stay paired.
     */
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;
    @Nullable
    private final android.view.View.OnClickListener saveClickListener;
    @Nullable
    private final android.view.View.OnClickListener loadEmployeeClickListener;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged nameTextWatcher;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener signatureEditedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the drawing view reports that its edited state changed, and writes that state
        // into viewModel.isSignatureEdited; setting the ObservableBoolean triggers onFieldChange
        // case 2, so the value flows back through executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.isSignatureEdited
            boolean callbackArg_0 = com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.getIsSignatureEdited(drawingView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;
            // viewModel.isSignatureEdited
            androidx.databinding.ObservableBoolean viewModelIsSignatureEdited = null;
            // viewModel.isSignatureEdited != null
            boolean viewModelIsSignatureEditedJavaLangObjectNull = false;



            // With no view model, or a view model whose ObservableBoolean is null, the view's new
            // state is dropped silently rather than failing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsSignatureEdited = viewModel.getIsSignatureEdited();

                viewModelIsSignatureEditedJavaLangObjectNull = (viewModelIsSignatureEdited) != (null);
                if (viewModelIsSignatureEditedJavaLangObjectNull) {




                    viewModelIsSignatureEdited.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the drawing view's drawn state back into viewModel.isSignatureDrawn, which is
     * registered as local field 4, so it also re-marks bit 0x10 and can change the save button's
     * enabled state.
     */
    private androidx.databinding.InverseBindingListener signatureDrawnAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isSignatureDrawn
            boolean callbackArg_0 = com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.isSignatureDrawn(drawingView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;
            // viewModel.isSignatureDrawn
            androidx.databinding.ObservableBoolean viewModelIsSignatureDrawn = null;
            // viewModel.isSignatureDrawn != null
            boolean viewModelIsSignatureDrawnJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsSignatureDrawn = viewModel.getIsSignatureDrawn();

                viewModelIsSignatureDrawnJavaLangObjectNull = (viewModelIsSignatureDrawn) != (null);
                if (viewModelIsSignatureDrawnJavaLangObjectNull) {




                    viewModelIsSignatureDrawn.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the view's recently-cleared state back into viewModel.isSignatureRecentlyCleared
     * (local field 0, bit 0x1); the same listener object is handed to the view in executeBindings
     * under the 0x40 branch.
     */
    private androidx.databinding.InverseBindingListener signatureRecentlyClearedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isSignatureRecentlyCleared
            boolean callbackArg_0 = com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.isSignatureRecentlyCleared(drawingView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;
            // viewModel.isSignatureRecentlyCleared != null
            boolean viewModelIsSignatureRecentlyClearedJavaLangObjectNull = false;
            // viewModel.isSignatureRecentlyCleared
            androidx.databinding.ObservableBoolean viewModelIsSignatureRecentlyCleared = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsSignatureRecentlyCleared = viewModel.getIsSignatureRecentlyCleared();

                viewModelIsSignatureRecentlyClearedJavaLangObjectNull = (viewModelIsSignatureRecentlyCleared) != (null);
                if (viewModelIsSignatureRecentlyClearedJavaLangObjectNull) {




                    viewModelIsSignatureRecentlyCleared.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the drawing view's current Bitmap into the UIModel held by data; if data or its
     * current value is null the bitmap is not stored. Setting it on the UIModel does not itself
     * mark a dirty bit here.
     */
    private androidx.databinding.InverseBindingListener signatureCanvasAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.canvas
            android.graphics.Bitmap callbackArg_0 = com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.getSignatureCanvas(drawingView);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getValue() != null
            boolean javaLangObjectNull = false;
            // data
            androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel> data = mData;
            // data.getValue()
            com.cytetro.care2.viewmodels.SignatureViewModel.UIModel dataJavaLangObjectGetValue = null;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataJavaLangObjectGetValue = data.getValue();

                javaLangObjectNull = (dataJavaLangObjectGetValue) != (null);
                if (javaLangObjectNull) {




                    dataJavaLangObjectGetValue.setCanvas(callbackArg_0);
                }
            }
        }
    };
    /**
     * Two-way path for the name field: reads the EditText's text as a String and stores it as the
     * UIModel's print name, again only when both data and its value are non-null.
     */
    private androidx.databinding.InverseBindingListener signatureNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.printName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signatureName);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel> data = mData;
            // data.getValue()
            com.cytetro.care2.viewmodels.SignatureViewModel.UIModel dataJavaLangObjectGetValue = null;
            // data.getValue() != null
            boolean dataJavaLangObjectGetValueJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataJavaLangObjectGetValue = data.getValue();

                dataJavaLangObjectGetValueJavaLangObjectNull = (dataJavaLangObjectGetValue) != (null);
                if (dataJavaLangObjectGetValueJavaLangObjectNull) {




                    dataJavaLangObjectGetValue.setPrintName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Public entry point: mapBindings walks the inflated layout and fills a 12-slot array, using
     * sViewsWithIds for views identified by id rather than by binding tag.
     */
    public FragmentSignatureV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSignatureV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields this binding tracks, matching ids 0 to 4
        // handled in onFieldChange; the casts below pick views by their slot in the bindings
        // array.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (com.cytetro.care2.view.DrawingView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Clearing each tag once its view has been captured stops these tags from being seen again
        // when the root tag is set below.
        this.cancel.setTag(null);
        this.clearButton.setTag(null);
        this.drawingView.setTag(null);
        this.loadEmployeeSignatureButton.setTag(null);
        // This is the only bound view kept as a private field of this class; the rest are fields
        // of the superclass.
        this.signatureMessage = (android.widget.TextView) bindings[8];
        this.signatureMessage.setTag(null);
        this.rootView.setTag(null);
        this.save.setTag(null);
        this.signatureLabel.setTag(null);
        this.signatureName.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // The name field gets an OnTextChanged callback with source id 3, which
        // _internalCallbackOnTextChanged receives along with the new text.
        clearClickListener = new com.cytetro.care2.generated.callback.OnClickListener(this, 4);
        saveClickListener = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        loadEmployeeClickListener = new com.cytetro.care2.generated.callback.OnClickListener(this, 5);
        nameTextWatcher = new com.cytetro.care2.generated.callback.OnTextChanged(this, 3);
        // Marks every binding dirty so the first executeBindings attaches all listeners and pushes
        // initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x40 alone is enough, because every branch
                // in executeBindings tests a mask that includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value of mDirtyFlags, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 4 (data) and 18 (viewModel) must match the ids passed to
        // notifyPropertyChanged in the setters; any other id returns false so the caller knows
        // this layout has no such variable.
        if (4 == variableId) {
            setData((androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel>) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.SignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel> Data) {
        // Registers the LiveData as local field 1 so its emissions reach onChangeData, then marks
        // bit 0x2; the 0x42 branch of executeBindings then re-reads every UIModel-driven view.
        updateLiveDataRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.SignatureViewModel ViewModel) {
        // Only marks bit 0x20; the view model's ObservableBooleans are registered later in
        // executeBindings, because their objects are only fetched there.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from one of the registered observables (ids 0 to 4 set by
        // updateRegistration and updateLiveDataRegistration) to the handler that sets its dirty
        // bit; an unknown id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSignatureRecentlyCleared((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeData((androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSignatureEdited((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsNameEdited((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsSignatureDrawn((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSignatureRecentlyCleared(androidx.databinding.ObservableBoolean ViewModelIsSignatureRecentlyCleared, int fieldId) {
        // Only field id 0, the whole-object change that an ObservableBoolean sends on set, marks
        // bit 0x1; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSignatureEdited(androidx.databinding.ObservableBoolean ViewModelIsSignatureEdited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNameEdited(androidx.databinding.ObservableBoolean ViewModelIsNameEdited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSignatureDrawn(androidx.databinding.ObservableBoolean ViewModelIsSignatureDrawn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // new bits and is handled by the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataCanvasLoadEmployeeSignatureVisibility = false;
        java.lang.String dataPrintName = null;
        com.cytetro.care2.viewmodels.SignatureViewModel.UIModel dataJavaLangObjectGetValue = null;
        boolean javaLangObjectNull = false;
        boolean viewModelIsSignatureRecentlyClearedGet = false;
        boolean viewModelIsSignatureEditedGet = false;
        androidx.lifecycle.LiveData<com.cytetro.care2.viewmodels.SignatureViewModel.UIModel> data = mData;
        androidx.databinding.ObservableBoolean viewModelIsSignatureDrawn = null;
        android.graphics.Bitmap dataCanvas = null;
        boolean dataSignatureMessageVisibility = false;
        boolean dataNameFieldVisibility = false;
        boolean viewModelIsSignatureDrawnGet = false;
        java.lang.String dataSignatureLabel = null;
        androidx.databinding.ObservableBoolean viewModelIsNameEdited = null;
        boolean viewModelIsNameEditedGet = false;
        boolean viewModelIsNameEditedGetViewModelIsSignatureDrawnGet = false;
        boolean viewModelIsSignatureEditedGetViewModelIsSignatureDrawnGet = false;
        com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsSignatureRecentlyCleared = null;
        androidx.databinding.ObservableBoolean viewModelIsSignatureEdited = null;

        // Bit 0x2 (data) or 0x40 (all) means the UIModel snapshot is read once; with null data or
        // a null value every derived local stays null or false, so the views below are cleared and
        // hidden.
        if ((dirtyFlags & 0x42L) != 0) {



                if (data != null) {
                    // read data.getValue()
                    dataJavaLangObjectGetValue = data.getValue();
                }

                javaLangObjectNull = (dataJavaLangObjectGetValue) != (null);
            if (javaLangObjectNull) {




                dataPrintName = dataJavaLangObjectGetValue.getPrintName();
                dataSignatureMessageVisibility = dataJavaLangObjectGetValue.isSignatureMessageVisible();
                dataSignatureLabel = dataJavaLangObjectGetValue.getSignatureLabel();
                dataNameFieldVisibility = dataJavaLangObjectGetValue.isNameFieldVisible();
                dataCanvas = dataJavaLangObjectGetValue.getCanvas();
                dataCanvasLoadEmployeeSignatureVisibility = dataJavaLangObjectGetValue.isLoadEmployeeSignatureVisible();
            }
        }
        // Mask 0x7d covers every input except data, so the view-model reads below are skipped when
        // only the LiveData changed.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSignatureRecentlyCleared
                    viewModelIsSignatureRecentlyCleared = viewModel.getIsSignatureRecentlyCleared();
                }
                // Calling this on each read re-points local field 0 at the current
                // ObservableBoolean, dropping the old one when the view model or its field
                // changes, and unregisters it when the value is null.
                updateRegistration(0, viewModelIsSignatureRecentlyCleared);


                if (viewModelIsSignatureRecentlyCleared != null) {
                    // read viewModel.isSignatureRecentlyCleared.get()
                    viewModelIsSignatureRecentlyClearedGet = viewModelIsSignatureRecentlyCleared.get();
                }
            }
            if ((dirtyFlags & 0x7cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSignatureEdited
                    viewModelIsSignatureEdited = viewModel.getIsSignatureEdited();
                }
                updateRegistration(2, viewModelIsSignatureEdited);


                if (viewModelIsSignatureEdited != null) {
                    // read viewModel.isSignatureEdited.get()
                    viewModelIsSignatureEditedGet = viewModelIsSignatureEdited.get();
                }
                // Stores the branch taken in the local copy of the flags: 0x80 when
                // isSignatureEdited is false, which lets the later blocks decide whether
                // isNameEdited and isSignatureDrawn are needed for the save button.
                if((dirtyFlags & 0x7cL) != 0) {
                    if(viewModelIsSignatureEditedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSignatureDrawn
                    viewModelIsSignatureDrawn = viewModel.getIsSignatureDrawn();
                }
                updateRegistration(4, viewModelIsSignatureDrawn);


                if (viewModelIsSignatureDrawn != null) {
                    // read viewModel.isSignatureDrawn.get()
                    viewModelIsSignatureDrawnGet = viewModelIsSignatureDrawn.get();
                }
            }

        }


        // isNameEdited is read and observed only while isSignatureEdited is false; when it is true
        // the save button is enabled without it, so a change to isNameEdited then marks no dirty
        // bit.
        if ((dirtyFlags & 0x80L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isNameEdited
                    viewModelIsNameEdited = viewModel.getIsNameEdited();
                }
                updateRegistration(3, viewModelIsNameEdited);


                if (viewModelIsNameEdited != null) {
                    // read viewModel.isNameEdited.get()
                    viewModelIsNameEditedGet = viewModelIsNameEdited.get();
                }


                // Records 0x400 when the name has been edited, which triggers the read of
                // isSignatureDrawn below even if the 0x70 block above did not run, for example
                // when only bit 0x8 was dirty.
                if((dirtyFlags & 0x80L) != 0) {
                    if(viewModelIsNameEditedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }

        // Repeats the isSignatureDrawn read for the path where only the name-edited branch needs
        // it; re-registering the same object under id 4 keeps one observer.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSignatureDrawn
                    viewModelIsSignatureDrawn = viewModel.getIsSignatureDrawn();
                }
                updateRegistration(4, viewModelIsSignatureDrawn);


                if (viewModelIsSignatureDrawn != null) {
                    // read viewModel.isSignatureDrawn.get()
                    viewModelIsSignatureDrawnGet = viewModelIsSignatureDrawn.get();
                }
        }

        // read viewModel.isNameEdited.get() ? viewModel.isSignatureDrawn.get() : false
        viewModelIsNameEditedGetViewModelIsSignatureDrawnGet = ((dirtyFlags & 0x80L) != 0 && viewModelIsNameEditedGet) ? (viewModelIsSignatureDrawnGet) : (false);
        // Save is enabled when the signature was edited, or else when both the name was edited and
        // a signature is drawn: edited false, name edited true, drawn false gives disabled; the
        // same with drawn true gives enabled.
        if ((dirtyFlags & 0x7cL) != 0) {

                // read viewModel.isSignatureEdited.get() ? true : (viewModel.isNameEdited.get() ? viewModel.isSignatureDrawn.get() : false)
                viewModelIsSignatureEditedGetViewModelIsSignatureDrawnGet = (viewModelIsSignatureEditedGet) ? (true) : (viewModelIsNameEditedGetViewModelIsSignatureDrawnGet);
        }

        // Listeners are attached only on a full rebind (bit 0x40), which happens after
        // construction or invalidateAll, not on every value change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cancel.setOnClickListener(cancelClickListener);
            this.clearButton.setOnClickListener(clearClickListener);
            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureEditedBindingListener(this.drawingView, signatureEditedAttrChanged);
            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureDrawnBindingListener(this.drawingView, signatureDrawnAttrChanged);
            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureRecentlyCleared(this.drawingView, signatureRecentlyClearedAttrChanged);
            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setCanvasBitmapBindingListener(this.drawingView, signatureCanvasAttrChanged);
            this.loadEmployeeSignatureButton.setOnClickListener(loadEmployeeClickListener);
            this.save.setOnClickListener(saveClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signatureName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)nameTextWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, signatureNameandroidTextAttrChanged);
        }
        // Pushes isSignatureEdited into the view only when its own bit, the view model or a full
        // rebind is dirty (mask 0x64).
        if ((dirtyFlags & 0x64L) != 0) {

            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureEdited(this.drawingView, viewModelIsSignatureEditedGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureDrawn(this.drawingView, viewModelIsSignatureDrawnGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureRecentlyCleared(this.drawingView, viewModelIsSignatureRecentlyClearedGet);
        }
        // All UIModel-driven outputs share the data mask 0x42, so any LiveData emission refreshes
        // the canvas, texts and all three visibilities together.
        if ((dirtyFlags & 0x42L) != 0) {

            com.cytetro.care2.viewmodels.bindings.DrawingViewBindingAdapter.setSignatureCanvas(this.drawingView, dataCanvas);
            this.loadEmployeeSignatureButton.setVisibility(ClientListActivity.convertBooleanToVisibility(dataCanvasLoadEmployeeSignatureVisibility));
            this.signatureMessage.setVisibility(ClientListActivity.convertBooleanToVisibility(dataSignatureMessageVisibility));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureLabel, dataSignatureLabel);
            // Writing the print name into the EditText can fire its text watcher;
            // TextViewBindingAdapter.setText returns early when the text is unchanged, which keeps
            // this from looping with the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureName, dataPrintName);
            this.signatureName.setVisibility(ClientListActivity.convertBooleanToVisibility(dataNameFieldVisibility));
        }
        // Uses the value combined above, so the button state follows the latest of the
        // isSignatureEdited, isNameEdited and isSignatureDrawn reads.
        if ((dirtyFlags & 0x7cL) != 0) {

            this.save.setEnabled(viewModelIsSignatureEditedGetViewModelIsSignatureDrawnGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;



        // Source ids come from the listeners built in the constructor; every click does nothing
        // when no view model is set.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClick();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClearSignatureClick();
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoadEmployeeSignatureClick();
                }
                break;
            }
            // Save hands the drawing view's image bytes and the current name text to the view
            // model; nothing is sent when the view model is null or the field has no text object.
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull && drawingView != null) {


                    // read drawingView.getImageAsByteArray()
                    drawingView.getImageAsByteArray();
                    if (signatureName != null && signatureName.getText() != null) {


                        viewModel.onSaveSignatureClick(drawingView.getImageAsByteArray(), signatureName.getText().toString());
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cytetro.care2.viewmodels.SignatureViewModel viewModel = mViewModel;



        // Only the new text is forwarded; the start, before and count arguments of the text change
        // are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onNameChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.isSignatureRecentlyCleared
        0x2L: data
        0x4L: viewModel.isSignatureEdited
        0x8L: viewModel.isNameEdited
        0x10L: viewModel.isSignatureDrawn
        0x20L: viewModel
        0x40L: all bindings
        0x80L: viewModel.isSignatureEdited is false
        0x100L: viewModel.isSignatureEdited is true
        0x200L: viewModel.isNameEdited is false
        0x400L: viewModel.isNameEdited is true
    flag mapping end*/
}
