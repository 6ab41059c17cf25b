/*
 * Client header like ClientImageProfile, with a third row naming the service type of the client's
 * latest incomplete visit. setClientId first runs two database queries: the newest IncompleteVisit
 * for the client, then its VisitType. It then fills the name and birth-date rows, writes or clears
 * the service row, and passes the id to ClientImageView for the photo. Pin visibility comes from
 * the canChangeLocation attribute, and callbacks are set on the binding.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.RowClientImageProfileServiceBinding;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.manager.DBManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.Years;

public class ClientImageProfile2 extends LinearLayout {
    private RowClientImageProfileServiceBinding binding;
    private ClientImageView clientImageView;
    private TextView clientFirstRow;
    private TextView clientSecondRow;
    /**
     * Service-type row; it exists only in this variant's layout.
     */
    private TextView clientThirdRow;
    private Group locationPinGroup;
    private View overlay;

    public interface Callbacks {
        void onImageProfileClick();

        void onLocationPinClick();
    }

    public ClientImageProfile2(Context context) {
        super(context);
        initializeViews(context, null);
    }

    public ClientImageProfile2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public ClientImageProfile2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context, attrs);
    }

    private void initializeViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater, every view field stays null. Only the methods that check for null stay
        // usable.
        if (layoutInflater != null) {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_client_image_profile_service, this, true);
            clientImageView = binding.clientImageProfile;
            clientFirstRow = binding.clientNameProfile;
            clientSecondRow = binding.clientDateProfile;
            clientThirdRow = binding.clientServiceProfile;
            locationPinGroup = binding.locationPinGroup;
            overlay = binding.locationPinOverlay;
        }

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
     * Returns early, leaving every row and the photo unchanged, when the client is not stored.
     */
    public void setClientId(long clientId) {
        Client c = DBManager.load(Client.class, clientId);
        if (c != null) {
            // Sorting by VisitTempId in descending order and limiting to one keeps only the visit
            // with the highest temp id. unique() then returns it, or null when the client has
            // none.
            IncompleteVisit incompleteVisit = DBManager.getQueryBuilder(IncompleteVisit.class)
                    .where(IncompleteVisitDao.Properties.ClientId.eq(clientId))
                    .limit(1)
                    .orderDesc(IncompleteVisitDao.Properties.VisitTempId)
                    .unique();
            // Built with a raw QueryBuilder, so the result needs the cast below.
            QueryBuilder visitTypeQueryBuilder = DBManager.getQueryBuilder(VisitType.class);
            VisitType incompleteVisitType = null;
            if (incompleteVisit != null) {
                // Looks the type up by the visit's type id. If no type matches, the result is null
                // and the service row is cleared.
                incompleteVisitType = (VisitType) visitTypeQueryBuilder
                        .where(VisitTypeDao.Properties.VisitTypeId.eq(incompleteVisit.getVisitTypeId()))
                        .unique();
            }

            // For id 7 this reads the full name followed by " (7)".
            String clientName = c.getFullName() + " (" + clientId + ")";
            clientFirstRow.setText(clientName);

            DateTime dateOfBirth = c.getDateOfBirth();
            String firstLine = "";
            if (dateOfBirth != null) {
                firstLine = dateOfBirth.toString("MM/dd/yyyy");
                String secondLine = getDateAndAge(dateOfBirth, c.getDateOfDeath()) + validateClientGender(c.getSex());
                // Gives the birth date a suffix such as " (61/M)", or " (61)" when sex is empty.
                secondLine = secondLine.isEmpty() ? secondLine : " (" + secondLine + ")";
                firstLine = firstLine + (secondLine);
            }
            clientSecondRow.setText(firstLine);
            // The third row is written only when a type is found. Otherwise it is cleared.
            if (incompleteVisitType != null) {
                // The service_type string is the prefix and the type name is appended with no
                // separator, so any spacing must come from the resource.
                String thirdLine = getResources().getString(R.string.service_type);
                thirdLine += incompleteVisitType.getVisitType();
                clientThirdRow.setText(thirdLine);
            } else {
                clientThirdRow.setText("");
            }
            clientImageView.setClientId(clientId);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (clientImageView != null) {
            clientImageView.setEnabled(enabled);
        }
    }

    /**
     * Counts whole years up to the date of death, or to now when there is none. It returns only
     * that number as text; a birth 61 years and 2 months ago gives "61".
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

    public void setCallbacks(ClientImageProfile2.Callbacks callbacks) {
        if (binding != null) {
            binding.setCallbacks(callbacks);
        }
    }

    /**
     * Leaves the service row untouched. A null label keeps the old name. The date range reads
     * "start - end", " - end", "start - " or empty, depending on which dates are present.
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

    private String validateClientGender(String gender) {
        return TextUtils.isEmpty(gender) ? "" : "/" + gender;
    }

    /**
     * Returns without doing anything before inflation. Otherwise the enabled state and visibility
     * follow the flag together.
     */
    public void setLocationPinAbility(boolean canChangeLocation) {
        if (locationPinGroup == null) {
            return;
        }

        locationPinGroup.setEnabled(canChangeLocation);
        locationPinGroup.setVisibility(canChangeLocation ? View.VISIBLE : View.GONE);
    }

    public View getLocationPinView() {
        return this.overlay;
    }

    /**
     * Returns 0 when no photo view exists or no id has been set.
     */
    public long getClientId() {
        return clientImageView != null ? clientImageView.getClientId() : 0;
    }
}
