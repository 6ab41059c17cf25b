/*
 * Shows one signature entry in a plan: a label, the signature image, an optional printed name and
 * date, and an arrow. The constructor inflates credible_plan_row_signature and looks up the child
 * views. Each setter then updates one of them. An empty name or date hides its view, and the arrow
 * shows only when a signature can be added. The bitmap passed to setSignature is also kept so
 * callers can read it back.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytetro.care2.R;

public class CrediblePlanSignatureRow extends ConstraintLayout {
    private TextView signatureLabel;
    private ImageView signatureView;
    private TextView printName;
    private TextView dateCreated;
    private ImageView arrow;

    /**
     * Stored even when the image view is missing, so getSignature returns whatever was last set.
     */
    private Bitmap signature;

    public CrediblePlanSignatureRow(Context context) {
        this(context, null, 0);
    }

    public CrediblePlanSignatureRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrediblePlanSignatureRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.credible_plan_row_signature, this);
        signatureLabel = findViewById(R.id.label);
        signatureView = findViewById(R.id.row_signature_image);
        printName = findViewById(R.id.print_name);
        dateCreated = findViewById(R.id.date_updated);
        arrow = findViewById(R.id.arrow);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow frees its space in the row.
     */
    public void updateArrowVisibility(boolean canAddSignature) {
        if(canAddSignature) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    public Bitmap getSignature() {
        return signature;
    }

    /**
     * null clears the shown image and the stored bitmap.
     */
    public void setSignature(@Nullable Bitmap signature) {
        this.signature = signature;
        if(signatureView != null) {
            signatureView.setImageBitmap(signature);
        }
    }

    /**
     * An empty or null name hides the view but keeps its old text, which shows again after the
     * next non-empty name.
     */
    public void setPrintName(String printName) {
        if(!TextUtils.isEmpty(printName)) {
            this.printName.setText(printName);
            this.printName.setVisibility(View.VISIBLE);
        } else {
            this.printName.setVisibility(View.GONE);
        }
    }

    /**
     * Takes an already formatted string and shows it as given; an empty or null value hides it.
     */
    public void setDate(String dateCreated) {
        if(!TextUtils.isEmpty(dateCreated)) {
            this.dateCreated.setText(dateCreated);
            this.dateCreated.setVisibility(View.VISIBLE);
        } else {
            this.dateCreated.setVisibility(View.GONE);
        }
    }

    public void setLabel(String label) {
        signatureLabel.setText(label);
    }
}
