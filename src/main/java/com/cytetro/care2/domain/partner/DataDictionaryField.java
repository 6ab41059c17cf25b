/*
 * Holds one column's configuration record as a plain entity: the column and table it belongs to,
 * its type flags, whether and how it appears on the list, view and update screens (labels, order,
 * spacers), and its length, default, allowed-character and lock settings. Each value is only
 * stored and returned; no member reads one field to decide another. Identity rests solely on
 * DataDictionaryFieldId, since getEntityId, equals and hashCode all derive from it, so two
 * instances with the same id compare equal even when every other field differs. Instances are
 * built either empty and filled through setters, or in one call through the full constructor.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Of IEntity, only getEntityId is overridden here; it is the one member that reads the id for
 * callers that see the object through that interface.
 */
public class DataDictionaryField implements IEntity {

    /**
     * Primary key and the only input to equality and hashing; it is a boxed Long so an unsaved
     * instance can hold null, which getEntityId reports as 0.
     */
    private Long DataDictionaryFieldId;
    private String ColumnName;
    private String TableName;
    /**
     * Primitive flags such as this one stay false under the no-argument and id-only constructors
     * until a setter or the full constructor assigns them.
     */
    private boolean IsDd;
    private String DdColumnDescription;
    private String DdColumnId;
    private String DdTable;
    private String DdWhere;
    private String DdCalculation;
    private boolean IsBoolean;
    private boolean IsDate;
    private boolean IsNumeric;
    private boolean IsDoubleWide;
    private boolean IsInList;
    private boolean IsInView;
    private boolean IsInUpdate;
    private String LabelInList;
    private String LabelInView;
    private String LabelInUpdate;
    /**
     * Order values are 0 under the shorter constructors, so instances that are never given an
     * order all share the same value 0.
     */
    private int OrderInList;
    private int OrderInView;
    private int OrderInUpdate;
    /**
     * Unlike the other flags these two are boxed Boolean, so they can be null as well as true or
     * false; unboxing a null one, for example with == true, throws NullPointerException.
     */
    private Boolean IsInSuperViewOnly;
    private Boolean IsInSuperEditOnly;
    private String SpacerInList;
    private String SpacerInView;
    private boolean IsNewColumnInList;
    private boolean IsNewColumnInView;
    private boolean ShowsHistory;
    private boolean IsSectionHeader;
    private boolean IsCollapsedHeader;
    private boolean IsOutcome;
    /**
     * MaxLength and MinLength are independent ints that default to 0; this class stores them as
     * given and never compares them with each other or with DefaultValue.
     */
    private int MaxLength;
    private String DefaultValue;
    private int MinLength;
    private boolean IsUpdateRequired;
    private String AllowedChars;
    private boolean IsLocked;
    private boolean IsLockedForUpdate;

    /**
     * Leaves every reference field null, every primitive flag false and every int 0, which suits
     * filling values in later through setters.
     */
    public DataDictionaryField() {
    }

    /**
     * Sets only the id, which is all that equals, hashCode and getEntityId read; every other field
     * keeps its default.
     */
    public DataDictionaryField(Long dataDictionaryFieldId) {
        this.DataDictionaryFieldId = dataDictionaryFieldId;
    }

    /**
     * Assigns each field from the argument at the same position, in field declaration order. Many
     * neighbouring parameters share a type, such as the long runs of booleans and ints, so
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     */
    public DataDictionaryField(Long dataDictionaryFieldId, String columnName, String tableName, boolean isDd, String ddColumnDescription, String ddColumnId, String ddTable, String ddWhere, String ddCalculation, boolean isBoolean, boolean isDate, boolean isNumeric, boolean isDoubleWide, boolean isInList, boolean isInView, boolean isInUpdate, String labelInList, String labelInView, String labelInUpdate, int orderInList, int orderInView, int orderInUpdate, Boolean isInSuperViewOnly, Boolean isInSuperEditOnly, String spacerInList, String spacerInView, boolean isNewColumnInList, boolean isNewColumnInView, boolean showsHistory, boolean isSectionHeader, boolean isCollapsedHeader, boolean isOutcome, int maxLength, String defaultValue, int minLength, boolean isUpdateRequired, String allowedChars, boolean isLocked, boolean isLockedForUpdate) {
        this.DataDictionaryFieldId = dataDictionaryFieldId;
        this.ColumnName = columnName;
        this.TableName = tableName;
        this.IsDd = isDd;
        this.DdColumnDescription = ddColumnDescription;
        this.DdColumnId = ddColumnId;
        this.DdTable = ddTable;
        this.DdWhere = ddWhere;
        this.DdCalculation = ddCalculation;
        this.IsBoolean = isBoolean;
        this.IsDate = isDate;
        this.IsNumeric = isNumeric;
        this.IsDoubleWide = isDoubleWide;
        this.IsInList = isInList;
        this.IsInView = isInView;
        this.IsInUpdate = isInUpdate;
        this.LabelInList = labelInList;
        this.LabelInView = labelInView;
        this.LabelInUpdate = labelInUpdate;
        this.OrderInList = orderInList;
        this.OrderInView = orderInView;
        this.OrderInUpdate = orderInUpdate;
        this.IsInSuperViewOnly = isInSuperViewOnly;
        this.IsInSuperEditOnly = isInSuperEditOnly;
        this.SpacerInList = spacerInList;
        this.SpacerInView = spacerInView;
        this.IsNewColumnInList = isNewColumnInList;
        this.IsNewColumnInView = isNewColumnInView;
        this.ShowsHistory = showsHistory;
        this.IsSectionHeader = isSectionHeader;
        this.IsCollapsedHeader = isCollapsedHeader;
        this.IsOutcome = isOutcome;
        this.MaxLength = maxLength;
        this.DefaultValue = defaultValue;
        this.MinLength = minLength;
        this.IsUpdateRequired = isUpdateRequired;
        this.AllowedChars = allowedChars;
        this.IsLocked = isLocked;
        this.IsLockedForUpdate = isLockedForUpdate;
    }

    /**
     * Maps a null id to 0, so callers get a primitive long without unboxing null; for example, new
     * DataDictionaryField() gives 0 and new DataDictionaryField(42L) gives 42.
     */
    @Override
    public long getEntityId() {
        return DataDictionaryFieldId == null ? 0 : DataDictionaryFieldId;
    }

    /**
     * Matches only another DataDictionaryField whose id is equal by Long.equals, so field contents
     * are ignored and other entity types that carry the same number never match.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof DataDictionaryField && DataDictionaryFieldId.equals(((DataDictionaryField) object).DataDictionaryFieldId);
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same mix
     * Long.hashCode uses. For example, id 5 gives 5, and id 4294967297 (high and low halves both
     * 1) gives 0. Because only the id feeds it, the result stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (DataDictionaryFieldId ^ (DataDictionaryFieldId >>> 32));
    }

    public Long getDataDictionaryFieldId() {
        return this.DataDictionaryFieldId;
    }

    /**
     * Changing the id also changes equality and the hash code, so set it before the instance goes
     * into a hash-based set or map; an instance changed afterwards stays filed under its old hash.
     */
    public void setDataDictionaryFieldId(Long dataDictionaryFieldId) {
            this.DataDictionaryFieldId = dataDictionaryFieldId;
    }

    public String getColumnName() {
        return this.ColumnName;
    }

    public void setColumnName(String columnName) {
        this.ColumnName = columnName;
    }

    public String getTableName() {
        return this.TableName;
    }

    public void setTableName(String tableName) {
        this.TableName = tableName;
    }

    public boolean getIsDd() {
        return this.IsDd;
    }

    public void setIsDd(boolean isDd) {
        this.IsDd = isDd;
    }

    public String getDdColumnDescription() {
        return this.DdColumnDescription;
    }

    public void setDdColumnDescription(String ddColumnDescription) {
        this.DdColumnDescription = ddColumnDescription;
    }

    public String getDdColumnId() {
        return this.DdColumnId;
    }

    public void setDdColumnId(String ddColumnId) {
        this.DdColumnId = ddColumnId;
    }

    public String getDdTable() {
        return this.DdTable;
    }

    public void setDdTable(String ddTable) {
        this.DdTable = ddTable;
    }

    public String getDdWhere() {
        return this.DdWhere;
    }

    public void setDdWhere(String ddWhere) {
        this.DdWhere = ddWhere;
    }

    public String getDdCalculation() {
        return this.DdCalculation;
    }

    public void setDdCalculation(String ddCalculation) {
        this.DdCalculation = ddCalculation;
    }

    public boolean getIsBoolean() {
        return this.IsBoolean;
    }

    public void setIsBoolean(boolean isBoolean) {
        this.IsBoolean = isBoolean;
    }

    public boolean getIsDate() {
        return this.IsDate;
    }

    public void setIsDate(boolean isDate) {
        this.IsDate = isDate;
    }

    public boolean getIsNumeric() {
        return this.IsNumeric;
    }

    public void setIsNumeric(boolean isNumeric) {
        this.IsNumeric = isNumeric;
    }

    public boolean getIsDoubleWide() {
        return this.IsDoubleWide;
    }

    public void setIsDoubleWide(boolean isDoubleWide) {
        this.IsDoubleWide = isDoubleWide;
    }

    public boolean getIsInList() {
        return this.IsInList;
    }

    public void setIsInList(boolean isInList) {
        this.IsInList = isInList;
    }

    public boolean getIsInView() {
        return this.IsInView;
    }

    public void setIsInView(boolean isInView) {
        this.IsInView = isInView;
    }

    public boolean getIsInUpdate() {
        return this.IsInUpdate;
    }

    public void setIsInUpdate(boolean isInUpdate) {
        this.IsInUpdate = isInUpdate;
    }

    public String getLabelInList() {
        return this.LabelInList;
    }

    public void setLabelInList(String labelInList) {
        this.LabelInList = labelInList;
    }

    public String getLabelInView() {
        return this.LabelInView;
    }

    public void setLabelInView(String labelInView) {
        this.LabelInView = labelInView;
    }

    public String getLabelInUpdate() {
        return this.LabelInUpdate;
    }

    public void setLabelInUpdate(String labelInUpdate) {
        this.LabelInUpdate = labelInUpdate;
    }

    public int getOrderInList() {
        return this.OrderInList;
    }

    public void setOrderInList(int orderInList) {
        this.OrderInList = orderInList;
    }

    public int getOrderInView() {
        return this.OrderInView;
    }

    public void setOrderInView(int orderInView) {
        this.OrderInView = orderInView;
    }

    public int getOrderInUpdate() {
        return this.OrderInUpdate;
    }

    public void setOrderInUpdate(int orderInUpdate) {
        this.OrderInUpdate = orderInUpdate;
    }

    public Boolean getIsInSuperViewOnly() {
        return this.IsInSuperViewOnly;
    }

    public void setIsInSuperViewOnly(Boolean isInSuperViewOnly) {
        this.IsInSuperViewOnly = isInSuperViewOnly;
    }

    public Boolean getIsInSuperEditOnly() {
        return this.IsInSuperEditOnly;
    }

    public void setIsInSuperEditOnly(Boolean isInSuperEditOnly) {
        this.IsInSuperEditOnly = isInSuperEditOnly;
    }

    public String getSpacerInList() {
        return this.SpacerInList;
    }

    public void setSpacerInList(String spacerInList) {
        this.SpacerInList = spacerInList;
    }

    public String getSpacerInView() {
        return this.SpacerInView;
    }

    public void setSpacerInView(String spacerInView) {
        this.SpacerInView = spacerInView;
    }

    public boolean getIsNewColumnInList() {
        return this.IsNewColumnInList;
    }

    public void setIsNewColumnInList(boolean isNewColumnInList) {
        this.IsNewColumnInList = isNewColumnInList;
    }

    public boolean getIsNewColumnInView() {
        return this.IsNewColumnInView;
    }

    public void setIsNewColumnInView(boolean isNewColumnInView) {
        this.IsNewColumnInView = isNewColumnInView;
    }

    public boolean getShowsHistory() {
        return this.ShowsHistory;
    }

    public void setShowsHistory(boolean showsHistory) {
        this.ShowsHistory = showsHistory;
    }

    public boolean getIsSectionHeader() {
        return this.IsSectionHeader;
    }

    public void setIsSectionHeader(boolean isSectionHeader) {
        this.IsSectionHeader = isSectionHeader;
    }

    public boolean getIsCollapsedHeader() {
        return this.IsCollapsedHeader;
    }

    public void setIsCollapsedHeader(boolean isCollapsedHeader) {
        this.IsCollapsedHeader = isCollapsedHeader;
    }

    public boolean getIsOutcome() {
        return this.IsOutcome;
    }

    public void setIsOutcome(boolean isOutcome) {
        this.IsOutcome = isOutcome;
    }

    public int getMaxLength() {
        return this.MaxLength;
    }

    public void setMaxLength(int maxLength) {
        this.MaxLength = maxLength;
    }

    public String getDefaultValue() {
        return this.DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.DefaultValue = defaultValue;
    }

    public int getMinLength() {
        return this.MinLength;
    }

    public void setMinLength(int minLength) {
        this.MinLength = minLength;
    }

    public boolean getIsUpdateRequired() {
        return this.IsUpdateRequired;
    }

    public void setIsUpdateRequired(boolean isUpdateRequired) {
        this.IsUpdateRequired = isUpdateRequired;
    }

    public String getAllowedChars() {
        return this.AllowedChars;
    }

    public void setAllowedChars(String allowedChars) {
        this.AllowedChars = allowedChars;
    }

    public boolean getIsLocked() {
        return this.IsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.IsLocked = isLocked;
    }

    public boolean getIsLockedForUpdate() {
        return this.IsLockedForUpdate;
    }

    /**
     * IsLocked and IsLockedForUpdate are separate flags, and setting one leaves the other
     * unchanged.
     */
    public void setIsLockedForUpdate(boolean isLockedForUpdate) {
        this.IsLockedForUpdate = isLockedForUpdate;
    }

}
