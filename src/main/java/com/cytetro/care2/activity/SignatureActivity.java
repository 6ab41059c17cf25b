/*
 * Captures a drawn signature in one of several modes and returns it to the caller as an activity
 * result. newIntent packs the launch arguments. onCreateAfter restores three ids, reads the
 * arguments, builds the UI model and an interactor for the chosen mode, and creates the view model
 * through a factory. onPostCreate observes the view model's callbacks. Clear and cancel requests
 * open confirmation dialogs, a clear event wipes the drawing view, and finished signing returns
 * RESULT_OK with the signature fields or RESULT_CANCELED when there is no signature. The schedule
 * item, incomplete visit and category ids survive recreation through onSaveInstanceState and
 * restoreFromBundle.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.FragmentSignatureV2Binding;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.interfaces.impl.BaseModelImpl;
import com.cytetro.care2.domain.interfaces.impl.SecurityMatrixProviderImpl;
import com.cytetro.care2.interactors.actions.impl.CrediblePlanSignatureInteractor;
import com.cytetro.care2.interactors.actions.impl.EmployeeSignatureInteractor;
import com.cytetro.care2.interactors.actions.impl.EvvClientSignatureInteractor;
import com.cytetro.care2.interactors.actions.impl.EvvEmployeeSignatureInteractor;
import com.cytetro.care2.interactors.actions.impl.IncompleteVisitSignatureInteractor;
import com.cytetro.care2.interactors.actions.impl.SignatureInteractorImpl;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.impl.EvvRepositoryImpl;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.view.DrawingView;
import com.cytetro.care2.viewmodels.SignatureViewModel;
import com.cytetro.care2.viewmodels.factories.SignatureViewModelFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SignatureActivity extends BaseActivity {
    /**
     * Launch argument keys are prefixed with the class name so they do not collide with other
     * extras in the same intent.
     */
    public static final String ARG_NAME = "SignatureActivity.ARG_NAME";
    public static final String ARG_BASE_64_SIGNATURE_ID = "SignatureActivity.ARG_BASE_64_SIGNATURE_ID";
    public static final String ARG_SIGNATURE_LABEL = "SignatureActivity.ARG_SIGNATURE_LABEL";
    public static final String ARG_SHOW_NAME_FIELD = "SignatureActivity.ARG_SHOW_NAME_FIELD";
    public static final String ARG_SHOW_MESSAGE = "SignatureActivity.ARG_SHOW_MESSAGE";
    public static final String ARG_SCHEDULE_ITEM_ID = "SignatureActivity.ARG_SCHEDULE_ITEM_ID";
    public static final String ARG_INCOMPLETE_VISIT_ID = "SignatureActivity.ARG_INCOMPLETE_VISIT_ID";
    public static final String ARG_CATEGORY_ID = "SignatureActivity.ARG_CATEGORY_ID";
    public static final String ARG_SHOW_USE_WEB_SIGNATURE = "SignatureActivity.ARG_SHOW_USE_WEB_SIGNATURE";

    /**
     * Keys the caller reads from the result intent that savedAndFinish builds.
     */
    public static final String RESULT_SIGNATURE = "SignatureActivity.RESULT_SIGNATURE";
    public static final String RESULT_NAME = "SignatureActivity.RESULT_NAME";
    public static final String RESULT_SIGNATURE_ID = "SignatureActivity.RESULT_SIGNATURE_ID";
    public static final String RESULT_TIMESTAMP = "SignatureActivity.RESULT_TIMESTAMP";
    public static final String RESULT_INCOMPLETE_VISIT_ID = "SignatureActivity.RESULT_INCOMPLETE_VISIT_ID";
    public static final String RESULT_CATEGORY_ID = "SignatureActivity.RESULT_CATEGORY_ID";

    public static final String ARG_MODE = "SignatureActivity.ARG_MODE";
    public static final String ARG_ACTION = "SignatureActivity.ARG_ACTION";
    public static final String ARG_VERSIONS = "SignatureActivity.ARG_VERSIONS";
    public static final String ARG_PNG_BYTE_ARRAY = "SignatureActivity.ARG_PNG_BYTE_ARRAY";

    /**
     * Values for ARG_MODE. onCreateAfter picks the signature interactor based on which of these is
     * passed.
     */
    public static final String MODE_EMPLOYEE_SIGNATURE = "MODE_EMPLOYEE_SIGNATURE";
    public static final String MODE_EVV_EMPLOYEE_SIGNATURE = "MODE_EVV_EMPLOYEE_SIGNATURE";
    public static final String MODE_EVV_CLIENT_SIGNATURE = "MODE_EVV_CLIENT_SIGNATURE";
    public static final String MODE_CREDIBLE_PLAN_SIGNATURE = "MODE_CREDIBLE_PLAN_SIGNATURE";
    public static final String MODE_EMBEDDED_SIGNATURES = "MODE_EMBEDDED_SIGNATURES";
    public static final String MODE_INCOMPLETE_VISIT_SIGNATURE = "MODE_INCOMPLETE_VISIT_SIGNATURE";

    private SignatureViewModel viewModel;
    /**
     * newIntent does not put the incomplete visit or category keys, so those two are read from
     * whatever extras the launching intent carries and default to 0.
     */
    private long scheduleItemId;
    private long incompleteVisitId;
    private long categoryId;

    /**
     * Kept so that the clear-signature callback can wipe the canvas directly.
     */
    private DrawingView drawingView;

    public static Intent newIntent(
            Context context,
            long base64SignatureId,
            long scheduleItemId,
            byte[] stateFromDrawingView,
            String name,
            String signatureLabel,
            boolean isPrintNameFieldVisible,
            boolean isUseEmployeeSignatureVisible,
            boolean isConfirmationMessageVisible,
            String mode,
            int versions) {
        Intent i = new Intent(context, SignatureActivity.class);
        // If an instance of this activity is already in the task, the activities above it are
        // cleared and that instance is brought to the front.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(ARG_NAME, name);
        i.putExtra(ARG_BASE_64_SIGNATURE_ID, base64SignatureId);
        i.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        i.putExtra(ARG_SHOW_NAME_FIELD, isPrintNameFieldVisible);
        i.putExtra(ARG_SIGNATURE_LABEL, signatureLabel);
        i.putExtra(ARG_SHOW_USE_WEB_SIGNATURE, isUseEmployeeSignatureVisible);
        i.putExtra(ARG_SHOW_MESSAGE, isConfirmationMessageVisible);
        i.putExtra(ARG_MODE, mode);
        i.putExtra(ARG_VERSIONS, versions);
        // The optional PNG bytes become the starting canvas bitmap when onCreateAfter builds the
        // UI model.
        if(stateFromDrawingView != null)
        {
            i.putExtra(ARG_PNG_BYTE_ARRAY, stateFromDrawingView);
        }
        return i;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        // Saved state takes precedence over the launch extras when restoring the three ids.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if(getIntent().getExtras() != null){
            restoreFromBundle(getIntent().getExtras());
        }

        FragmentSignatureV2Binding binding = DataBindingUtil.setContentView(this, R.layout.fragment_signature_v2);

        // Touches outside the window do not finish the activity, so a signature is not lost by
        // tapping outside it.
        setFinishOnTouchOutside(false);

        binding.setLifecycleOwner(this);

        Bundle args;

        // On a first launch without an intent or extras, setup stops here with only drawingView
        // assigned. No view model is created in that case.
        if (savedInstanceState == null) {
            if (getIntent() == null) {
                this.drawingView = binding.drawingView;
                return;
            }

            args = getIntent().getExtras();

            if (args == null) {
                this.drawingView = binding.drawingView;
                return;
            }
        } else {
            // After recreation the arguments come from the launch intent, which the system keeps.
            // The saved state, holding only the three ids written in onSaveInstanceState, is used
            // when the intent has no extras.
            args = getIntent() != null && getIntent().getExtras() != null
                    ? getIntent().getExtras()
                    : savedInstanceState;
        }

        final long employeeId = SessionManager.getInstance().getEmployeeId();

        BaseModelImpl baseModel = new BaseModelImpl();

        // A missing mode reads as null and missing versions read as 0. Missing ids fall back to 0,
        // and a missing name or label is null.
        final String mode = args.getString(ARG_MODE);
        final int versions = args.getInt(ARG_VERSIONS);
        final long base64SignatureId = args.getLong(ARG_BASE_64_SIGNATURE_ID, 0);
        final long scheduleItemID = args.getLong(ARG_SCHEDULE_ITEM_ID, 0);
        final String printName = args.getString(ARG_NAME);

        SignatureViewModel.UIModel uiModel = SignatureViewModel.UIModel.builder()
                .canvas(BitmapUtils.byteArrayToBitmap(args.getByteArray(ARG_PNG_BYTE_ARRAY), true))
                .isNameFieldVisible(args.getBoolean(ARG_SHOW_NAME_FIELD))
                .printName(printName)
                .isSignatureMessageVisible(args.getBoolean(ARG_SHOW_MESSAGE))
                .signatureLabel(args.getString(ARG_SIGNATURE_LABEL))
                .isLoadEmployeeSignatureVisible(args.getBoolean(ARG_SHOW_USE_WEB_SIGNATURE, false))
                .build();

        // The interactor stays null when the mode is null or not one of the cases below, and the
        // factory then receives null.
        SignatureInteractorImpl signatureInteractor = null;

        if (mode != null) {
            switch (mode) {

                case MODE_EMPLOYEE_SIGNATURE:
                    signatureInteractor = new EmployeeSignatureInteractor(employeeId, baseModel);
                    break;

                case MODE_EVV_EMPLOYEE_SIGNATURE: {
                    // Both EVV modes tie the signature to the employee and the schedule item, and
                    // pass on the versions count.
                    signatureInteractor = new EvvEmployeeSignatureInteractor(employeeId, scheduleItemID, new EvvRepositoryImpl(), versions);
                    break;
                }
                case MODE_EVV_CLIENT_SIGNATURE: {
                    signatureInteractor = new EvvClientSignatureInteractor(employeeId, scheduleItemID, new EvvRepositoryImpl(), versions);
                    break;
                }
                case MODE_CREDIBLE_PLAN_SIGNATURE: {
                    getCallingActivity();
                    signatureInteractor = new CrediblePlanSignatureInteractor(base64SignatureId, employeeId, printName, SecurityMatrixProviderImpl.getInstance(), mode, baseModel);
                    break;
                }
                // Incomplete-visit and embedded modes share one interactor, keyed by the base64
                // signature id and the employee.
                case MODE_INCOMPLETE_VISIT_SIGNATURE:
                case MODE_EMBEDDED_SIGNATURES:
                    signatureInteractor = new IncompleteVisitSignatureInteractor(base64SignatureId, employeeId, baseModel);
                    break;
            }

        }

        SignatureViewModelFactory viewModelFactory = SignatureViewModelFactory.builder()
                .uiModel(uiModel)
                .signatureInteractor(signatureInteractor)
                .build();

        // ViewModelProvider reuses an existing view model after a configuration change, so this
        // factory and its UI model are used only on first creation.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(SignatureViewModel.class);

        binding.setViewModel(viewModel);
        // Gives the layout's binding expressions direct access to the view model's live data, as
        // well as to the view model itself.
        binding.setData(viewModel.getLiveData());

        this.drawingView = binding.drawingView;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        viewModel.onClearSignatureConfirmationCallback().observe(this, signature -> showClearSignatureWarning());
        // A present signature is returned as RESULT_OK. An empty Optional cancels instead.
        viewModel.onFinishSigningCallback().observe(this, baseSignatureOptional -> {
            if (baseSignatureOptional.isPresent()) {
                savedAndFinish(baseSignatureOptional.get());
            } else {
                cancelAndFinish();
            }
        });
        viewModel.onCancelConfirmationCallback().observe(this, o -> showCancelWarning());
        viewModel.onClearSignatureCallback().observe(this, o -> {
            if (drawingView != null) {
                drawingView.clear();
            }
        });
    }

    /**
     * The body is empty and does not call super, so the back key does not close the screen. The
     * cancel dialog and the finish callback are the shown ways out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Yes only asks the view model to clear;
     * the drawing view is wiped when onClearSignatureCallback fires.
     */
    private void showClearSignatureWarning() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.clear_signature)
                .setMessage(R.string.clear_signature_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (viewModel != null) {
                        viewModel.clearSignature();
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirming here finishes with RESULT_CANCELED and discards the drawing.
     */
    private void showCancelWarning() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.back)
                .setMessage(R.string.back_without_saving_signature)
                .setPositiveButton(R.string.yes, (dialog, which) -> cancelAndFinish())
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The signature fields come from the interactor's result. The incomplete visit and category
     * ids come from the fields restored at creation and are passed back unchanged.
     */
    private void savedAndFinish(BaseSignature baseSignature) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_SIGNATURE, baseSignature.getBase64Signature());
        intent.putExtra(RESULT_NAME, baseSignature.getPrintName());
        intent.putExtra(RESULT_SIGNATURE_ID, baseSignature.getSignatureId());
        intent.putExtra(RESULT_TIMESTAMP, baseSignature.getTimeStamp());
        intent.putExtra(RESULT_INCOMPLETE_VISIT_ID, incompleteVisitId);
        intent.putExtra(RESULT_CATEGORY_ID, categoryId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Any key missing from the bundle reads as 0, so a bundle without these keys resets all three
     * ids.
     */
    private void restoreFromBundle(@NonNull Bundle bundle) {
        scheduleItemId = bundle.getLong(ARG_SCHEDULE_ITEM_ID, 0);
        incompleteVisitId = bundle.getLong(ARG_INCOMPLETE_VISIT_ID, 0);
        categoryId = bundle.getLong(ARG_CATEGORY_ID, 0);
    }

    /**
     * Only the three ids are saved. The other arguments are read again from the launch intent
     * after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        state.putLong(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        state.putLong(ARG_INCOMPLETE_VISIT_ID, incompleteVisitId);
        state.putLong(ARG_CATEGORY_ID, categoryId);
    }


    /**
     * Source-only string definition listing the allowed mode values, so lint can check mode
     * strings wherever the annotation is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MODE_EMPLOYEE_SIGNATURE, MODE_INCOMPLETE_VISIT_SIGNATURE, MODE_CREDIBLE_PLAN_SIGNATURE, MODE_EVV_CLIENT_SIGNATURE, MODE_EVV_EMPLOYEE_SIGNATURE, MODE_EMBEDDED_SIGNATURES})
    @interface SignatureDef {
    }

}
