/*
 * Declares the data-binding class for the fragment_signature_v2 layout. It has public fields for
 * the layout's buttons, drawing view, labels, name field and toolbar, plus two bindable slots: one
 * for a SignatureViewModel and one for a LiveData of its UIModel. The class is abstract, and its
 * static inflate and bind methods go through ViewDataBinding, which builds and returns the
 * concrete binding for the layout id. The setters are abstract, so the concrete class decides how
 * a new view model or data source reaches the views, while the getters simply return the stored
 * fields.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cytetro.care2.R;
import com.cytetro.care2.view.DrawingView;
import com.cytetro.care2.viewmodels.SignatureViewModel;

public abstract class FragmentSignatureV2Binding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final AppCompatButton loadEmployeeSignatureButton;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final RelativeLayout signatureDrawingContainer;

  @NonNull
  public final TextView signatureLabel;

  @NonNull
  public final EditText signatureName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read back by getViewModel; it is null unless the concrete setter has stored a value.
   */
  @Bindable
  protected SignatureViewModel mViewModel;

  /**
   * LiveData source for the UI model, read back by getData; it is null unless the concrete setData
   * has stored one.
   */
  @Bindable
  protected LiveData<SignatureViewModel.UIModel> mData;

  /**
   * The views arrive already resolved; the first three arguments go straight to ViewDataBinding,
   * with _localFieldCount giving how many observable local fields it tracks.
   */
  protected FragmentSignatureV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, AppCompatButton clearButton, DrawingView drawingView,
      AppCompatButton loadEmployeeSignatureButton, TextView noteLabel, ConstraintLayout rootView,
      AppCompatButton save, RelativeLayout signatureDrawingContainer, TextView signatureLabel,
      EditText signatureName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.clearButton = clearButton;
    this.drawingView = drawingView;
    this.loadEmployeeSignatureButton = loadEmployeeSignatureButton;
    this.noteLabel = noteLabel;
    this.rootView = rootView;
    this.save = save;
    this.signatureDrawingContainer = signatureDrawingContainer;
    this.signatureLabel = signatureLabel;
    this.signatureName = signatureName;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SignatureViewModel viewModel);

  @Nullable
  public SignatureViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setData(@Nullable LiveData<SignatureViewModel.UIModel> data);

  @Nullable
  public LiveData<SignatureViewModel.UIModel> getData() {
    return mData;
  }

  @NonNull
  public static FragmentSignatureV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The overloads that are not deprecated pass DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_signature_v2 into parent, attaching only when
    // attachToParent is true, and returns the binding created for that layout.
    return ViewDataBinding.<FragmentSignatureV2Binding>inflateInternal(inflater, R.layout.fragment_signature_v2, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSignatureV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; this is the parentless counterpart of the
    // four-argument form.
    return ViewDataBinding.<FragmentSignatureV2Binding>inflateInternal(inflater, R.layout.fragment_signature_v2, null, false, component);
  }

  @NonNull
  public static FragmentSignatureV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignatureV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding library which binding to build for the view, and the
    // result is cast to this type.
    return (FragmentSignatureV2Binding)bind(component, view, R.layout.fragment_signature_v2);
  }
}
