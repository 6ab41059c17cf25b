/*
 * Lets an employee choose a new PIN. Two masked fields are checked as the user types, and again
 * when Change is pressed. Watchers flag any field that holds two equal adjacent characters.
 * submitChangePin then runs validateNewPin before validateReVerifyPin. An accepted PIN is kept in
 * mPin and sent Base64-encoded through SetPinCall, with this activity as the callback. On
 * OnSuccess its MD5 form is written into the session and the screen closes.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ResponseCallback;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.SetPinCall;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.SecretManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;

public class ChangeEmployeePinActivity extends AppCompatActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Holds this activity so setPin can hand it to SetPinCall as the callback; it is assigned in
     * onCreate.
     */
    ResponseCallback responseCallback;

    TextInputEditText etNewPin;
    TextInputEditText etVerifyPin;

    TextInputLayout newPinLayout;
    TextInputLayout reEnterPinLayout;

    AppCompatButton btnCancel;
    AppCompatButton btnChange;
    /**
     * The PIN last passed to setPin. OnSuccess hashes it into the session, so it must be set
     * before the call reports success.
     */
    String mPin = "";
    /**
     * The text last scanned by isConsecutive, which may come from either field. Both validators
     * re-check this value instead of reading their own field.
     */
    Editable currentValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_employee_pin);
        responseCallback = this;

        newPinLayout = findViewById(R.id.il_new);
        reEnterPinLayout = findViewById(R.id.il_verify);

        etNewPin = (TextInputEditText) findViewById(R.id.et_new_pin);
        etVerifyPin = (TextInputEditText) findViewById(R.id.et_verify);

        btnCancel = findViewById(R.id.cancel);
        btnChange = findViewById(R.id.change);

        initListener();
    }

    private void initListener() {
        etNewPin.addTextChangedListener(new ValidationTextWatcher(etNewPin));
        etVerifyPin.addTextChangedListener(new ValidationTextWatcher(etVerifyPin));
        btnCancel.setOnClickListener(this);
        btnChange.setOnClickListener(this);

        // Masks both fields so typed digits show as dots.
        etNewPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etVerifyPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Checks three things in order: empty, then repeated adjacent characters, then length under
     * four. Only the first failure is shown; for example "11" gets the repeated-digits error, not
     * the length error. The repeat check reads currentValue, which is non-null here because a
     * non-empty field has already fired afterTextChanged.
     */
    private boolean validateNewPin() {
        if (etNewPin.getText().toString().trim().isEmpty()) {
            newPinLayout.setError(getResources().getString(R.string.pin_required));
            requestFocus(etNewPin);
            return false;
        } else {
            if (isConsecutive(currentValue)) {
                newPinLayout.setError(getResources().getString(R.string.error_repeating_digits));
                requestFocus(etNewPin);
                return false;
            } else if (etNewPin.getText().toString().length() < 4) {
                newPinLayout.setError(getResources().getString(R.string.pin_info));
                requestFocus(etNewPin);
                return false;
            } else {
                newPinLayout.setErrorEnabled(false);
            }
        }

        return true;
    }

    /**
     * Runs only after validateNewPin passes. It fails on repeated characters in currentValue, or
     * when the trimmed confirmation differs from the trimmed new PIN, for example "1234" against
     * "1243".
     */
    private boolean validateReVerifyPin() {
        if (isConsecutive(currentValue)) {
            reEnterPinLayout.setError(getResources().getString(R.string.error_repeating_digits));
            requestFocus(etVerifyPin);
            return false;
        } else if (!etVerifyPin.getText().toString().trim().equals(etNewPin.getText().toString().trim())) {
            reEnterPinLayout.setError(getResources().getString(R.string.pin_not_match));
            requestFocus(etVerifyPin);
            return false;
        } else {
            reEnterPinLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Forces the soft keyboard visible, but only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.change) {
            submitChangePin();
        }
    }

    /**
     * Stops at the first failed validator so only one field shows an error. The new PIN's text is
     * sent untrimmed.
     */
    private void submitChangePin() {
        if (!validateNewPin()) {
            return;
        }
        if (!validateReVerifyPin()) {
            return;
        }
        String convertedPin = etNewPin.getText().toString();
        setPin(convertedPin);
    }

    private void setPin(String convertedPin) {
        try {
            mPin = convertedPin;
            // Encodes the PIN's UTF-8 bytes as Base64 before sending. The result comes back
            // through OnSuccess or OnFailed on this activity.
            final String base64Pin = BitmapUtils.byteArrayToBase64(convertedPin.getBytes("UTF-8"));
            new SetPinCall(base64Pin, responseCallback).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void OnSuccess() {
        // Records that a PIN now exists. It then rewrites the session with the current domain,
        // employee id, token and expiry kept as they are, but with the MD5 of the new PIN.
        SessionManager.getInstance().saveBoolean("ARG_IS_PIN_SET",true);
        SessionManager.getInstance().setSessionData(this, "", SessionManager.getInstance().getDomain(), SecretManager.encryptToMd5(mPin),
                SessionManager.getInstance().getEmployeeId(),
                SessionManager.getInstance().getToken(),
                SessionManager.getInstance().getTokenExpirationDate(),
                true);
        finish();
    }

    /**
     * Clears a field's error as soon as the field is edited, and shows the repeated-digits error
     * again after each change. The field is identified by comparing Editable hash codes, not
     * through the stored view.
     */
    private class ValidationTextWatcher implements TextWatcher {

        private View view;

        private ValidationTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (etNewPin.getText().hashCode() == charSequence.hashCode()) {
                newPinLayout.setErrorEnabled(false);
            } else if (etVerifyPin.getText().hashCode() == charSequence.hashCode()) {
                reEnterPinLayout.setErrorEnabled(false);
            }
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {
            // For example, typing "1123" matches at positions 0 and 1, so the error appears on
            // whichever field holds that text. "1234" shows no error.
            if (isConsecutive(editable)) {
                if (etVerifyPin.getText().hashCode() == editable.hashCode()) {
                    requestFocus(etVerifyPin);
                    reEnterPinLayout.setError(getResources().getString(R.string.error_repeating_digits));
                } else if (etNewPin.getText().hashCode() == editable.hashCode()) {
                    requestFocus(etNewPin);
                    newPinLayout.setError(getResources().getString(R.string.error_repeating_digits));
                }
            }
        }
    }

    @Override
    public void OnFailed() {

    }

    /**
     * Returns true if any two neighbouring characters are equal, scanning the whole text without
     * stopping early. Empty text returns false. As a side effect, it stores the scanned text in
     * currentValue, which the validators read.
     */
    private boolean isConsecutive(Editable editable) {
        boolean con = false;
        this.currentValue = editable;
        int i = 0;
        while (i < editable.length()) {
            if (i + 1 < editable.length() && editable.charAt(i) == editable.charAt(i + 1)) {
                con = true;
            }
            i = i + 1;
        }

        return con;
    }
}
