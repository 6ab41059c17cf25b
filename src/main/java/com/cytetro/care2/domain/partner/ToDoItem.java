package com.cytetro.care2.domain.partner;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;

import org.joda.time.DateTime;

public class ToDoItem implements IEntity
{
    // region Properties

    private Long ToDoListId;
    private String Summary;
    private String Description;
    private boolean IsPrivate;
    private int Category;
    private int Status;
    private int Priority;
    private DateTime BeginDate;
    private DateTime TargetDate;
    private String PercentComplete;
    private String CreatedBy;

    /**
     * These flags are transient, so Java serialization skips them and they reset to false on a
     * deserialized copy.
     */
    private transient boolean IsOffline;
    private transient boolean IsEdited;
    private transient boolean IsDeleted;

    // region Constructors

    public ToDoItem()
    {
    }

    public ToDoItem(Long ToDoListId) {
        this.ToDoListId = ToDoListId;
    }

    public ToDoItem(Long ToDoListId, String Summary, String Description,
                    boolean IsPrivate, int Category, int Status, int Priority,
                    DateTime BeginDate, DateTime TargetDate, String PercentComplete, String CreatedBy,
                    boolean IsOffline, boolean IsEdited, boolean IsDeleted)
    {
        this.ToDoListId = ToDoListId;
        this.Summary = Summary;
        this.Description = Description;
        this.IsPrivate = IsPrivate;
        this.Category = Category;
        this.Status = Status;
        this.Priority = Priority;
        this.BeginDate = BeginDate;
        this.TargetDate = TargetDate;
        this.PercentComplete = PercentComplete;
        this.CreatedBy = CreatedBy;
        this.IsOffline = IsOffline;
        this.IsEdited = IsEdited;
        this.IsDeleted = IsDeleted;
    }

    // endregion

    // region Methods

    @Override
    public long getEntityId() {
        return (ToDoListId == null) ? 0 : ToDoListId;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof ToDoItem && this.ToDoListId.equals(((ToDoItem) that).ToDoListId);
    }

    @Override
    public int hashCode()
    {
        // XOR-folds the 64-bit id into an int, e.g. id 42 gives 42; it needs a non-null id.
        return (int) (ToDoListId ^ (ToDoListId >>> 32));
    }

    public Long getToDoListId() {
        return ToDoListId;
    }

    public void setToDoListId(Long ToDoListId) {
        this.ToDoListId = ToDoListId;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean getIsPrivate() {
        return IsPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        IsPrivate = isPrivate;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public DateTime getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(DateTime beginDate) {
        BeginDate = beginDate;
    }

    public DateTime getTargetDate() {
        return TargetDate;
    }

    public void setTargetDate(DateTime targetDate) {
        TargetDate = targetDate;
    }

    public String getPercentComplete() {
        return PercentComplete;
    }

    public void setPercentComplete(String percentComplete) {
        PercentComplete = percentComplete;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public boolean getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(boolean offline) {
        IsOffline = offline;
    }

    public boolean getIsEdited() {
        return IsEdited;
    }

    public void setIsEdited(boolean edited) {
        IsEdited = edited;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    // endregion

    // region UI

    public int getCategoryColor()
    {
        // Delegates to the static table with this item's Category, so instance and static lookups
        // cannot drift apart.
        return getCategoryColor(Category);
    }

    public String getCategoryColorName()
    {
        return getCategoryColorName(Category);
    }

    public String getStatusName()
    {
        // Status codes 1 to 5 map to the listed labels; 0 and any unknown code, e.g. 6, read "Not
        // set".
        switch (Status)
        {
            case 1:
                return "Not started";
            case 2:
                return "In progress";
            case 3:
                return "On hold";
            case 4:
                return "Waiting";
            case 5:
                return "Completed";
            case 0:
            default:
                return "Not set";
        }
    }

    public String getPriorityName()
    {
        // Priority 1 is Low, 2 Normal and 3 High; 0 and any other code read "Not set".
        switch (Priority)
        {
            case 1:
                return "Low";
            case 2:
                return "Normal";
            case 3:
                return "High";
            case 0:
            default:
                return "Not set";
        }
    }

    public int getPriorityIcon()
    {
        // Low shows a down arrow, Normal a filled circle and High an up arrow; unset or unknown
        // codes show an outlined circle.
        switch (Priority)
        {
            case 1:
                return R.drawable.ic_arrow_down_bold_circle_black_24dp;
            case 2:
                return R.drawable.ic_circle_black_24dp;
            case 3:
                return R.drawable.ic_arrow_up_bold_circle_black_24dp;
            case 0:
            default:
                return R.drawable.ic_circle_outline_black_24dp;
        }
    }

    public static int getCategoryColor(int category)
    {
        switch (category)
        {
            case 1:
                return R.color.category_green;

            case 2:
                return R.color.category_blue;

            case 3:
                return R.color.category_purple;

            case 4:
                return R.color.category_red;

            case 5:
                return R.color.category_orange;

            case 6:
                return R.color.category_yellow;

            case 7:
            default:
                return R.color.gray3;
        }
    }

    public static String getCategoryColorName(int category)
    {
        // Names follow the same order as getCategoryColor, so code 3 gives "Purple" here and the
        // purple colour there. Code 7 and unknown codes read "Not set".
        switch (category)
        {
            case 1:
                return "Green";

            case 2:
                return "Blue";

            case 3:
                return "Purple";

            case 4:
                return "Red";

            case 5:
                return "Orange";

            case 6:
                return "Yellow";

            case 7:
            default:
                return "Not set";
        }
    }

    // endregion
}
