/*
 * Shows a client header: photo, the client's name with id, and a second row with birth date, age
 * and sex, or else a group label with a date range. The layout is inflated through data binding
 * and its child views are kept in fields. Callbacks go to the binding, and the canChangeLocation
 * attribute decides whether the location pin group is shown. setClientId loads the client through
 * DBManager to fill the text rows, then passes the id to ClientImageView, which loads and
 * refreshes the photo.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.RowClientImageProfileV2Binding;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.manager.DBManager;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class ClientImageProfile extends LinearLayout {
    private RowClientImageProfileV2Binding binding;
    private ClientImageView clientImageView;
    private TextView clientFirstRow;
    private TextView clientSecondRow;
    private Group locationPinGroup;
    private View overlay;
    /**
     * Public so callers can reach the alert icon directly.
     */
    public ImageView ivAlert;

    /**
     * Handed to the binding's callbacks variable by setCallbacks.
     */
    public interface Callbacks {
        void onImageProfileClick();

        void onLocationPinClick();
    }

    public ClientImageProfile(Context context) {
        super(context);
        initializeViews(context, null);
    }

    public ClientImageProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public ClientImageProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context, attrs);
    }

    private void initializeViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, the binding and every view field stay null. setEnabled,
        // setCallbacks, setLocationPinAbility and getClientId check for that.
        if (layoutInflater != null) {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_client_image_profile_v2, this, true);
            clientImageView = binding.clientImageProfile;
            clientFirstRow = binding.clientNameProfile;
            clientSecondRow = binding.clientDateProfile;
            locationPinGroup = binding.locationPinGroup;
            overlay = binding.locationPinOverlay;
            ivAlert = binding.ivAlert;
        }

        // Without attributes the pin group keeps whatever visibility the layout gives it.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClientImageProfile);
        // attribute index 1: whether the location pin is shown and enabled
        boolean canChangeLocation = a.getBoolean(R.styleable.ClientImageProfile_canChangeLocation, false);
        a.recycle();

        setLocationPinAbility(canChangeLocation);
    }

    /**
     * If no client is stored under the id, nothing changes, including the photo. For id 42 the
     * first row reads the full name followed by " (42)".
     */
    public void setClientId(long clientId) {
        Client c = DBManager.load(Client.class, clientId);
        if (c != null) {
            String clientName = c.getFullName() + " (" + clientId + ")";
            clientFirstRow.setText(clientName);

            DateTime dateOfBirth = c.getDateOfBirth();
            String firstLine = "";
            if (dateOfBirth != null) {
                firstLine = dateOfBirth.toString("MM/dd/yyyy");
                String secondLine = getDateAndAge(dateOfBirth, c.getDateOfDeath()) + validateClientGender(c.getSex());
                // Wraps the age and sex in parentheses after the birth date, as " (44/F)", or "
                // (44)" when sex is empty.
                secondLine = secondLine.isEmpty() ? secondLine : " (" + secondLine + ")";
                firstLine = firstLine + (secondLine);
            }
            // A client without a birth date gets an empty second row.
            clientSecondRow.setText(firstLine);
            clientImageView.setClientId(clientId);
        }
    }

    /**
     * Forwards the state to the photo, which is created in initializeViews and may be null if
     * inflation did not happen.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (clientImageView != null) {
            clientImageView.setEnabled(enabled);
        }
    }

    /**
     * Returns only the count of whole years as a string, not a date. It counts to the date of
     * death when there is one, otherwise to now; a birth 30 years and 11 months ago gives "30".
     */
    public String getDateAndAge(DateTime dateTime, DateTime dateOfDeath) {
        String endDate;
        if (dateOfDeath == null) {
            endDate = String.valueOf(Years.yearsBetween(dateTime, DateTime.now()).getYears());
        } else {
            endDate = String.valueOf(Years.yearsBetween(dateTime, dateOfDeath).getYears());
        }
        return endDate;
    }

    public void setCallbacks(Callbacks callbacks) {
        if (binding != null) {
            binding.setCallbacks(callbacks);
        }
    }

    /**
     * A null label keeps the previous first row. Dates combine as "start - end", " - end" when
     * only the end is set, "start - " when only the start is set, and empty when neither is. The
     * photo becomes the default group image.
     */
    public void setClientGroup(@Nullable String label, @Nullable DateTime fromDate, @Nullable DateTime thruDate) {
        if (label != null) {
            clientFirstRow.setText(label);
        }
        String startDate = "";
        if (fromDate != null) {
            startDate = fromDate.toString("MM/dd/yyyy");
        }
        String endDate = "";
        if (thruDate != null) {
            endDate = thruDate.toString("MM/dd/yyyy");
        }
        String dateResult = "";
        if (!startDate.isEmpty() && !endDate.isEmpty()) {
            dateResult = startDate + " - " + endDate;
        } else if (!endDate.isEmpty()) {
            dateResult = " - " + endDate;
        } else if (!startDate.isEmpty()) {
            dateResult = startDate + " - ";
        }
        clientSecondRow.setText(dateResult);
        clientImageView.setClientGroupImage();
    }

    /**
     * Returns the sex with a leading slash so it can follow the age directly, or nothing when it
     * is empty.
     */
    private String validateClientGender(String gender) {
        return TextUtils.isEmpty(gender) ? "" : "/" + gender;
    }

    /**
     * Disabled pins are also hidden with GONE, so they take no space.
     */
    public void setLocationPinAbility(boolean canChangeLocation) {
        if (locationPinGroup == null) {
            return;
        }

        locationPinGroup.setEnabled(canChangeLocation);
        locationPinGroup.setVisibility(canChangeLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the overlay above the pin, not the group, so listeners attach to the overlay.
     */
    public View getLocationPinView() {
        return this.overlay;
    }

    /**
     * Returns 0 when the photo view is missing, and also before any setClientId, because the id
     * field defaults to 0.
     */
    public long getClientId() {
        return clientImageView != null ? clientImageView.getClientId() : 0;
    }
}
