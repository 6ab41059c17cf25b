/*
 * Binds extended-field view models to text rows, each with the field label, its current answer as
 * readable text, a required mark and a tap arrow. Answers are stored as raw text or ids.
 * onBindViewHolder picks a lookup by the field's type, and the private helpers turn ids into
 * display names with DBManager queries. They fall back to the raw id when nothing is found, and to
 * empty text for null or "0". setList, setAnswer and setIsEditMode redraw every row. Taps on
 * enabled rows go to ExtendedFieldCallback with the row position and the component field.
 */
package com.cytetro.care2.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.BasicEmployee;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicTeam;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.dao.AxisDao;
import com.cytetro.care2.domain.partner.dao.BasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.BasicProviderDao;
import com.cytetro.care2.domain.partner.dao.BasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomListFieldDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.viewmodels.CrediblePlanComponentExtendedFieldViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Adapter is designed for layout 'list_item_extended_field_text_row.xml'
 */
public class CrediblePlanComponentExtendedFieldAdapter extends RecyclerView.Adapter<CrediblePlanComponentExtendedFieldAdapter.DocumentationHolder> {
    /**
     * The adapter's own list: setList clears and refills it, so later changes to the caller's list
     * are not seen.
     */
    private List<CrediblePlanComponentExtendedFieldViewModel> documentationList;
    /**
     * 0 means no incomplete visit; with isEditMode it sets the arrow's first visibility during a
     * bind.
     */
    private long incompleteVisitId;
    private boolean isEditMode;
    /**
     * Gets row taps, and only enabled fields register a click listener.
     */
    private ExtendedFieldCallback callback;

    public CrediblePlanComponentExtendedFieldAdapter(ExtendedFieldCallback callback) {
        documentationList = new ArrayList<>();
        incompleteVisitId = 0L;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return documentationList.size();
    }

    public void setIncompleteVisitId(long incompleteVisitId) {
        // No refresh is triggered, so rows already on screen keep their arrow state until they are
        // bound again.
        this.incompleteVisitId = incompleteVisitId;
    }

    public void setIsEditMode(boolean value) {
        isEditMode = value;
        // Redraws every row so the arrow visibility is computed again from the new mode.
        notifyDataSetChanged();
    }

    public void setList(List<CrediblePlanComponentExtendedFieldViewModel> list) {
        documentationList.clear();
        documentationList.addAll(list);
        notifyDataSetChanged();
    }

    public void setAnswer(int position, String answer) {
        // The answer is written into the view model at position, which must lie within the current
        // list, then all rows are redrawn.
        documentationList.get(position).setCurrentValue(answer);
        notifyDataSetChanged();
    }

    @Override
    public DocumentationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_extended_field_text_row, parent, false);
        return new DocumentationHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocumentationHolder holder, int position) {
        final CrediblePlanComponentExtendedFieldViewModel extendedField = documentationList.get(position);
        // Null models and models whose extended field id is 0 get no binding.
        if (extendedField == null || extendedField.getExtendedFieldId() == 0) {
            return;
        }

        String answerText = "";
        //if there is no incomplete visit and not in 'Edit Mode'
        if (incompleteVisitId == 0 && !isEditMode) {
            holder.extendedFieldArrow.setVisibility(View.GONE);
        } else {
            holder.extendedFieldArrow.setImageResource(R.drawable.arrow_right);
            holder.extendedFieldArrow.setVisibility(View.VISIBLE);
        }
        ExtendedFieldType extendedFieldType = extendedField.getExtendedFieldType();
        // A null type leaves answerText empty, so only the label is shown.
        if (extendedFieldType != null ) {
            switch (extendedFieldType) {
                case FREE_TEXT:
                    answerText = extendedField.getCurrentValue();
                    break;
                case DATE:
                case TIME:
                case DATETIME:
                    // Null or empty values show as empty text, and any other value is shown
                    // unchanged.
                    if (TextUtils.isEmpty(extendedField.getCurrentValue())) {
                        answerText = "";
                    } else {
                        answerText = extendedField.getCurrentValue();
                    }
                    break;
                case DIAGNOSIS:
                    // A diagnosis value may hold several ids separated by commas.
                    answerText = getDiagnosisName(extendedField.getCurrentValue());
                    break;
                case RATING_SCALE:
                case RADIO_BUTTON:
                case DROPDOWN:
                    // Single-choice fields hold one option id, looked up within this extended
                    // field.
                    answerText = getCustomListName(extendedField.getExtendedFieldId(), extendedField.getCurrentValue());
                    break;
                case CHECKBOX:
                    // Checkbox values are comma-separated option ids.
                    answerText = getCheckBoxName(extendedField.getExtendedFieldId(), extendedField.getCurrentValue());
                    break;
                case CONTACT:
                    answerText = getContactName(extendedField.getCurrentValue());
                    break;
                case FAMILY:
                    answerText = getFamilyName(extendedField.getCurrentValue());
                    break;
                case EMPLOYEE:
                    answerText = getEmployeeName(extendedField.getCurrentValue());
                    break;
                case TEAM:
                    answerText = getTeamName(extendedField.getCurrentValue());
                    break;
                case EXTERNAL_PROVIDER:
                    answerText = getProviderName(extendedField.getCurrentValue());
                    break;
                case SNOMED:
                case TEST_RESULT_LOINC:
                case NUMERIC:
                case VISIT:
                    // Shown as stored; a null or empty value leaves answerText as "".
                    if (!TextUtils.isEmpty(extendedField.getCurrentValue())) {
                        answerText = extendedField.getCurrentValue();
                    }
                    break;
                default:
                    break;
            }
        }
        holder.extendedFieldTextRow.setPrimaryText(String.valueOf(extendedField.getFieldLabel()));
        holder.extendedFieldTextRow.setSecondaryText(CommonUtils.toSpanned(answerText));

        // The required mark comes from the plan extended field behind this component field.
        holder.extendedFieldTextRow.setMandatoryField(extendedField.getComponentExtendedField().getCrediblePlanExtendedField().getIsDocReq());

        // This overrides the arrow visibility set above, so after binding the arrow depends only
        // on isEnabled.
        if (extendedField.isEnabled()) {
            holder.extendedFieldArrow.setVisibility(View.VISIBLE);
            // The position is read when the tap happens, so it stays correct if rows moved after
            // binding.
            holder.extendedFieldContainer.setOnClickListener(view -> callback.extendedFieldItemClick(holder.getBindingAdapterPosition(), extendedField.getComponentExtendedField()));
        } else {
            holder.extendedFieldArrow.setVisibility(View.GONE);
            // Removing the listener stops a recycled row from reporting the field it showed
            // before.
            holder.extendedFieldContainer.setOnClickListener(null);
        }
    }

    /**
     * Splits the value on commas and loads each part as an Axis client axis detail id. Found texts
     * are joined with a comma and a tab, and ids with no match are dropped. For example, "12,99"
     * where only 12 exists gives that axis text alone. Null or "0" gives "".
     */
    private String getDiagnosisName(String diagnosisId) {
        StringBuilder diagnosis = new StringBuilder();
        if (diagnosisId != null && !diagnosisId.equals("0")) {
            String[] diagnosisIds = diagnosisId.split(",");
            for (String name : diagnosisIds) {
                Axis axis = DBManager.load(Axis.class, AxisDao.Properties.ClientAxisDetailId.eq(name));
                if (axis != null) {
                    // The separator goes only between entries, so the first text found is appended
                    // bare.
                    if (String.valueOf(diagnosis).isEmpty()) {
                        diagnosis.append(axis.getTextUI());
                    } else {
                        diagnosis.append(",\t").append(axis.getTextUI());
                    }
                }
            }
            return String.valueOf(diagnosis);
        } else {
            return "";
        }
    }

    /**
     * Resolves a dependent id to its name. An id with no match is shown as itself, and null or "0"
     * as empty text.
     */
    private String getFamilyName(String familyId) {
        if (familyId != null && !familyId.equals("0")) {
            ClientDependent family = DBManager.load(ClientDependent.class, ClientDependentDao.Properties.DependentId.eq(familyId));
            if (family != null) {
                return family.getName();
            } else {
                return familyId;
            }
        } else {
            return "";
        }
    }

    /**
     * Resolves a client contact id to the contact's name, falling back to the id itself when no
     * row matches.
     */
    private String getContactName(String contactId) {
        if (contactId != null && !contactId.equals("0")) {
            Contact contact = DBManager.load(Contact.class, ContactDao.Properties.ClientContactId.eq(contactId));
            if (contact != null) {
                return contact.getName();
            } else {
                return contactId;
            }
        } else {
            return "";
        }
    }

    /**
     * Loads the employee whose Id equals the value and shows its text, or the raw id if none is
     * found.
     */
    private String getEmployeeName(String employeeId) {
        if (employeeId != null && !employeeId.equals("0")) {
            BasicEmployee employee = DBManager.load(BasicEmployee.class, BasicEmployeeDao.Properties.Id.eq(employeeId));
            if (employee != null) {
                return employee.getTextUI();
            } else {
                return employeeId;
            }
        } else {
            return "";
        }
    }

    /**
     * Same pattern for teams: text of the matching team, the id when missing, empty for null or
     * "0".
     */
    private String getTeamName(String teamId) {
        if (teamId != null && !teamId.equals("0")) {
            BasicTeam team = DBManager.load(BasicTeam.class, BasicTeamDao.Properties.Id.eq(teamId));
            if (team != null) {
                return team.getTextUI();
            } else {
                return teamId;
            }
        } else {
            return "";
        }
    }

    /**
     * Same pattern for external providers, keyed by the provider Id column.
     */
    private String getProviderName(String providerId) {
        if (providerId != null && !providerId.equals("0")) {
            BasicProvider provider = DBManager.load(BasicProvider.class, BasicProviderDao.Properties.Id.eq(providerId));
            if (provider != null) {
                return provider.getTextUI();
            } else {
                return providerId;
            }
        } else {
            return "";
        }
    }

    /**
     * The query matches both the extended field id and the option id, so an option with the same
     * id under another field is not used. An unknown option shows its raw id.
     */
    private String getCustomListName(long extendedFieldId, String customListId) {
        if (customListId != null && !customListId.equals("0")) {
            CrediblePlanCustomListField customList = DBManager.load(CrediblePlanCustomListField.class, CrediblePlanCustomListFieldDao.Properties.ExtendedFieldId.eq(extendedFieldId), CrediblePlanCustomListFieldDao.Properties.CustomListId.eq(customListId));
            if (customList != null) {
                return customList.getTextUI();
            } else {
                return customListId;
            }
        } else {
            return "";
        }
    }


    /**
     * Unlike the other helpers, "0" is looked up like any option id, and only null gives "". Each
     * comma-separated id is resolved within this field, and ids with no match are dropped. For
     * example, "3,5" gives the text of option 3, then ",\t", then the text of option 5.
     */
    private String getCheckBoxName(Long extendedFieldId, String customListIds) {
        StringBuilder listIds = new StringBuilder();
        if (customListIds != null) {
            String[] customListId = customListIds.split(",");
            for (String name : customListId) {
                CrediblePlanCustomListField field = DBManager.load(CrediblePlanCustomListField.class, CrediblePlanCustomListFieldDao.Properties.ExtendedFieldId.eq(extendedFieldId), CrediblePlanCustomListFieldDao.Properties.CustomListId.eq(name));
                if (field != null) {
                    if (String.valueOf(listIds).isEmpty()) {
                        listIds.append(field.getTextUI());
                    } else {
                        listIds.append(",\t").append(field.getTextUI());
                    }
                }
            }
            return String.valueOf(listIds);
        } else {
            return "";
        }
    }

    /**
     * Caches the label row, the tappable container and the arrow image of one inflated row.
     */
    class DocumentationHolder extends RecyclerView.ViewHolder {
        private TextRow extendedFieldTextRow;
        private LinearLayout extendedFieldContainer;
        private ImageView extendedFieldArrow;

        private DocumentationHolder(View itemView) {
            super(itemView);

            extendedFieldTextRow = itemView.findViewById(R.id.list_item_extended_field_label_row);
            extendedFieldContainer = itemView.findViewById(R.id.list_item_extended_field_container);
            extendedFieldArrow = itemView.findViewById(R.id.list_item_extended_field_image_check_row);
        }
    }

    /**
     * Lets the host react when an enabled field row is tapped.
     */
    public interface ExtendedFieldCallback{
        void extendedFieldItemClick(int position, CrediblePlanComponentExtendedField field);
    }
}
