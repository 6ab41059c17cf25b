/*
 * Holds one lookup record, keyed by LookUpId, with its descriptions, codes, value, category and
 * update details. Besides plain accessors, getText lets a caller read any field by a name given at
 * runtime. It accepts either the snake_case column name or the property name and turns non-string
 * fields into text. Identity uses only LookUpId, and a null id is reported as entity id 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.util.DateTimeFormatter;

import org.joda.time.DateTime;

public class LookupDictionary implements IEntity {

    public LookupDictionary() {
    }

    public LookupDictionary(Long LookUpId) {
        this.LookUpId = LookUpId;
    }

    /**
     * Sets every stored field at once. isDeleted is primitive, so unlike the other non-string
     * fields it can never be left null.
     */
    public LookupDictionary(Long LookUpId, String externalId, String description, String shortDescription, String category, String code, String hl7, String value, Double outcomeValue, boolean isDeleted, Long updatedByEmployeeId, Long categoryId, DateTime dateUpdated) {
        this.LookUpId = LookUpId;
        this.ExternalId = externalId;
        this.Description = description;
        this.ShortDescription = shortDescription;
        this.Category = category;
        this.Code = code;
        this.Hl7 = hl7;
        this.Value = value;
        this.OutcomeValue = outcomeValue;
        this.IsDeleted = isDeleted;
        this.UpdatedByEmployeeId = updatedByEmployeeId;
        this.CategoryId = categoryId;
        this.DateUpdated = dateUpdated;
    }

    /**
     * Property-style names accepted by getText. Each pairs with a column-style name below, so
     * either spelling selects the same field.
     */
    private static final String COLUMN_NAME_LOOKUP_ID_NAME = "LookUpId";
    private static final String COLUMN_NAME_LOOKUP_EXTERNAL_ID_NAME = "ExternalId";
    private static final String COLUMN_NAME_LOOKUP_DESC_NAME = "Description";
    private static final String COLUMN_NAME_LOOKUP_SHORT_DESC_NAME = "ShortDescription";
    private static final String COLUMN_NAME_LOOKUP_CATEGORY_NAME = "Category";
    private static final String COLUMN_NAME_LOOKUP_CODE_NAME = "Code";
    private static final String COLUMN_NAME_LOOKUP_HL7_NAME = "Hl7";
    private static final String COLUMN_NAME_LOOKUP_VALUE_NAME = "Value";
    private static final String COLUMN_NAME_LOOKUP_OUTCOME_VALUE_NAME = "OutcomeValue";
    private static final String COLUMN_NAME_LOOKUP_IS_DELETED_NAME = "IsDeleted";
    private static final String COLUMN_NAME_LOOKUP_UPDATED_BY_EMP_ID_NAME = "UpdatedByEmployeeId";
    private static final String COLUMN_NAME_LOOKUP_CATEGORY_ID_NAME = "CategoryId";
    private static final String COLUMN_NAME_LOOKUP_DATE_UPDATED_NAME = "DateUpdated";

    /**
     * Column-style names accepted by getText. They must stay distinct from each other and from the
     * property names, because a string switch cannot repeat a case label.
     */
    private static final String COLUMN_NAME_LOOKUP_ID = "lookup_id";
    private static final String COLUMN_NAME_LOOKUP_EXTERNAL_ID = "external_id";
    private static final String COLUMN_NAME_LOOKUP_DESC = "lookup_desc";
    private static final String COLUMN_NAME_LOOKUP_SHORT_DESC = "short_desc";
    private static final String COLUMN_NAME_LOOKUP_CATEGORY = "lookup_category";
    private static final String COLUMN_NAME_LOOKUP_CODE = "lookup_code";
    private static final String COLUMN_NAME_LOOKUP_HL7 = "hl7_code";
    private static final String COLUMN_NAME_LOOKUP_VALUE = "lookup_value";
    private static final String COLUMN_NAME_LOOKUP_OUTCOME_VALUE = "outcome_value";
    private static final String COLUMN_NAME_LOOKUP_IS_DELETED = "deleted";
    private static final String COLUMN_NAME_LOOKUP_UPDATED_BY_EMP_ID = "updatedby_emp_id";
    private static final String COLUMN_NAME_LOOKUP_CATEGORY_ID = "category_id";
    private static final String COLUMN_NAME_LOOKUP_DATE_UPDATED = "date_updated";

    private Long LookUpId;
    private String ExternalId;
    private String Description;
    private String ShortDescription;
    private String Category;
    private String Code;
    private String Hl7;
    private String Value;
    private Double OutcomeValue;
    /**
     * Primitive, so it defaults to false when the no-argument or id-only constructor is used.
     */
    private boolean IsDeleted;
    private Long UpdatedByEmployeeId;
    private Long CategoryId;
    private DateTime DateUpdated;

    @Override
    public long getEntityId() {
        // A null LookUpId is reported as 0 rather than unboxed, which would throw.
        return LookUpId == null ? 0L : LookUpId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LookupDictionary && this.LookUpId.equals(((LookupDictionary)o).LookUpId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
        // 4294967297 (2^32 + 1) has high half 1 and low half 1, giving 1 ^ 1 = 0.
        return (int)(this.LookUpId ^ (this.LookUpId >>> 32));
    }

    public Long getLookUpId() {
        return LookUpId;
    }

    public void setLookUpId(Long LookUpId) {
        this.LookUpId = LookUpId;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String ExternalId) {
        this.ExternalId = ExternalId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String ShortDescription) {
        this.ShortDescription = ShortDescription;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getHl7() {
        return Hl7;
    }

    public void setHl7(String Hl7) {
        this.Hl7 = Hl7;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public Double getOutcomeValue() {
        return OutcomeValue;
    }

    public void setOutcomeValue(Double OutcomeValue) {
        this.OutcomeValue = OutcomeValue;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Long getUpdatedByEmployeeId() {
        return UpdatedByEmployeeId;
    }

    public void setUpdatedByEmployeeId(Long UpdatedByEmployeeId) {
        this.UpdatedByEmployeeId = UpdatedByEmployeeId;
    }

    public Long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Long CategoryId) {
        this.CategoryId = CategoryId;
    }

    public DateTime getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(DateTime DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    /**
     * Reads a field by name, matching either spelling. For example, both "lookup_desc" and
     * "Description" return Description. The match is exact and case-sensitive. A null
     * valueFieldName makes the string switch throw NullPointerException.
     */
    public String getText(String valueFieldName) {
        switch (valueFieldName) {
            case COLUMN_NAME_LOOKUP_ID:
            case COLUMN_NAME_LOOKUP_ID_NAME:
                // String.valueOf on a null Long returns the text "null" rather than null, so
                // numeric fields never yield a null result here.
                return String.valueOf(LookUpId);
            case COLUMN_NAME_LOOKUP_EXTERNAL_ID:
            case COLUMN_NAME_LOOKUP_EXTERNAL_ID_NAME:
                return ExternalId;
            case COLUMN_NAME_LOOKUP_DESC:
            case COLUMN_NAME_LOOKUP_DESC_NAME:
                return Description;
            case COLUMN_NAME_LOOKUP_SHORT_DESC:
            case COLUMN_NAME_LOOKUP_SHORT_DESC_NAME:
                return ShortDescription;
            case COLUMN_NAME_LOOKUP_CATEGORY:
            case COLUMN_NAME_LOOKUP_CATEGORY_NAME:
                return Category;
            case COLUMN_NAME_LOOKUP_CODE:
            case COLUMN_NAME_LOOKUP_CODE_NAME:
                return Code;
            case COLUMN_NAME_LOOKUP_HL7:
            case COLUMN_NAME_LOOKUP_HL7_NAME:
                return Hl7;
            case COLUMN_NAME_LOOKUP_VALUE:
            case COLUMN_NAME_LOOKUP_VALUE_NAME:
                return Value;
            case COLUMN_NAME_LOOKUP_OUTCOME_VALUE:
            case COLUMN_NAME_LOOKUP_OUTCOME_VALUE_NAME:
                // A null OutcomeValue likewise becomes "null". A set value uses Double's text
                // form, so 2 comes back as "2.0".
                return String.valueOf(OutcomeValue);
            case COLUMN_NAME_LOOKUP_IS_DELETED:
            case COLUMN_NAME_LOOKUP_IS_DELETED_NAME:
                // Always "true" or "false".
                return String.valueOf(IsDeleted);
            case COLUMN_NAME_LOOKUP_UPDATED_BY_EMP_ID:
            case COLUMN_NAME_LOOKUP_UPDATED_BY_EMP_ID_NAME:
                return String.valueOf(UpdatedByEmployeeId);
            case COLUMN_NAME_LOOKUP_CATEGORY_ID:
            case COLUMN_NAME_LOOKUP_CATEGORY_ID_NAME:
                return String.valueOf(CategoryId);
            case COLUMN_NAME_LOOKUP_DATE_UPDATED:
            case COLUMN_NAME_LOOKUP_DATE_UPDATED_NAME:
                // Uses the shared JSON date formatter rather than String.valueOf, so the text
                // follows that formatter's layout instead of DateTime's default form.
                return DateTimeFormatter.JSON.toString(DateUpdated);
            default:
                // Any other name, including a known name in different letter case, gives null.
                return null;
        }
    }

}
