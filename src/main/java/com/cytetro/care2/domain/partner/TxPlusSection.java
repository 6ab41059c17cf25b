/*
 * Holds one TxPlusSection row (name, type code, four order numbers, three dates, inactive flag)
 * and links it to its parent TxPlus and to four child lists through greenDAO. Relations and the
 * delete/update/refresh calls work only after __setDaoSession has attached a session; until then
 * they throw DaoException. Each relation is loaded on first access and cached in a field, and the
 * reset methods clear the list caches. The display code turns the type code and the parent TxPlus
 * into a label and a color, caching both in transient fields. toItemDataArray builds a flat array
 * of detail rows from this row's own fields, then extended answers, documents and problem axis
 * codes, each group under its own header.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;
import android.text.TextUtils;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDocumentDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusProblemAxisCodeDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class TxPlusSection implements IEntity, Viewable{

    /**
     * Resolved once, when the class is first loaded, from the application's resources, so
     * App.getContext() must already be usable at that moment.
     */
    private static final transient int INACTIVE_COLOR = App.getContext().getResources().getColor(R.color.gray4);

    private Long Id;
    private String Name;
    private String Description;
    private String Type;
    private String UserDefinedType;
    private boolean Inactive;
    private int ProblemOrder;
    private int GoalOrder;
    private int ObjectiveOrder;
    private int InterventionOrder;
    private DateTime StartDate;
    private DateTime EndDate;
    private DateTime TargetDate;
    /**
     * Foreign key to the parent TxPlus; getTxPlus compares it with txPlus__resolvedKey to decide
     * whether its cached parent is still current.
     */
    private Long TxPlusId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient TxPlusSectionDao myDao;

    private TxPlus txPlus;
    /**
     * Key under which txPlus was last loaded or set; a mismatch with TxPlusId makes the next
     * getTxPlus query again.
     */
    private transient Long txPlus__resolvedKey;

    /**
     * Each child list stays null until its getter first runs or after its reset method, and null
     * is the getter's signal to query.
     */
    private List<TxPlusDocument> txPlusDocumentList;
    private List<TxPlusExtendedAnswer> txPlusExtendedAnswerList;
    private List<TxPlusProblemAxisCode> txPlusProblemAxisCodeList;
    private List<TxPlusSavedAnswer> txPlusSavedAnswerList;

    public TxPlusSection() {
    }

    public TxPlusSection(Long id) {
        Id = id;
    }

    public TxPlusSection(Long id, String name, String description, String type, String userDefinedType, boolean inactive, int problemOrder, int goalOrder, int objectiveOrder, int interventionOrder, DateTime startDate, DateTime endDate, DateTime targetDate, Long txPlusId) {
        Id = id;
        Name = name;
        Description = description;
        Type = type;
        UserDefinedType = userDefinedType;
        Inactive = inactive;
        ProblemOrder = problemOrder;
        GoalOrder = goalOrder;
        ObjectiveOrder = objectiveOrder;
        InterventionOrder = interventionOrder;
        StartDate = startDate;
        EndDate = endDate;
        TargetDate = targetDate;
        TxPlusId = txPlusId;
    }

    /**
     * Passing null detaches the entity: myDao becomes null, so every later relation load or DAO
     * call fails in __throwIfDetached.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTxPlusSectionDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved row whose Id is still null reports 0 here instead of throwing on unboxing.
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object other) {
        // Identity rests on Id alone, so two objects for the same row are equal even when their
        // other fields differ.
        return other instanceof TxPlusSection && Id.equals(((TxPlusSection) other).Id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit Id into 32 bits by XOR-ing its high and low halves, the same formula as
        // Long.hashCode; for example an Id of 5 gives 5, matching the Id-only equals.
        return (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUserDefinedType() {
        return UserDefinedType;
    }

    public void setUserDefinedType(String userDefinedType) {
        UserDefinedType = userDefinedType;
    }

    public boolean getInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public int getProblemOrder() {
        return ProblemOrder;
    }

    public void setProblemOrder(int problemOrder) {
        ProblemOrder = problemOrder;
    }

    public int getGoalOrder() {
        return GoalOrder;
    }

    public void setGoalOrder(int goalOrder) {
        GoalOrder = goalOrder;
    }

    public int getObjectiveOrder() {
        return ObjectiveOrder;
    }

    public void setObjectiveOrder(int objectiveOrder) {
        ObjectiveOrder = objectiveOrder;
    }

    public int getInterventionOrder() {
        return InterventionOrder;
    }

    public void setInterventionOrder(int interventionOrder) {
        InterventionOrder = interventionOrder;
    }

    public DateTime getStartDate() {
        return StartDate;
    }

    public void setStartDate(DateTime startDate) {
        StartDate = startDate;
    }

    public DateTime getEndDate() {
        return EndDate;
    }

    public void setEndDate(DateTime endDate) {
        EndDate = endDate;
    }

    public DateTime getTargetDate() {
        return TargetDate;
    }

    public void setTargetDate(DateTime targetDate) {
        TargetDate = targetDate;
    }

    public Long getTxPlusId() {
        return TxPlusId;
    }

    public void setTxPlusId(Long txPlusId) {
        TxPlusId = txPlusId;
    }

    /** To-one relationship, resolved on first access. */
    public TxPlus getTxPlus() {
        Long __key = this.TxPlusId;
        // Loads again when nothing is cached yet or when TxPlusId has changed since the last load;
        // for example, calling setTxPlusId(7) after plan 3 was loaded makes this call fetch plan
        // 7. The query runs outside the lock, and only the paired assignment of object and key is
        // synchronized so the two always match.
        if (txPlus__resolvedKey == null || !txPlus__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TxPlusDao targetDao = daoSession.getTxPlusDao();
            TxPlus txPlusNew = targetDao.load(__key);
            synchronized (this) {
                txPlus = txPlusNew;
            	txPlus__resolvedKey = __key;
            }
        }
        return txPlus;
    }

    public void setTxPlus(TxPlus txPlus) {
        synchronized (this) {
            this.txPlus = txPlus;
            // Keeps the foreign key and the cache key in step with the given object, so the next
            // getTxPlus returns it without a query; passing null clears the key.
            TxPlusId = txPlus == null ? null : txPlus.getTxplusId();
            txPlus__resolvedKey = TxPlusId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlusDocument> getTxPlusDocumentList() {
        // The query runs unlocked; the second null check inside the lock keeps whichever list was
        // stored first if two threads race, and both then return that stored list.
        if (txPlusDocumentList == null) {
            __throwIfDetached();
            TxPlusDocumentDao targetDao = daoSession.getTxPlusDocumentDao();
            // Selects documents by this section's Id; the result is cached until
            // resetTxPlusDocumentList, so rows changed in the database later are not seen before
            // then.
            List<TxPlusDocument> txPlusDocumentListNew = targetDao._queryTxPlusSection_TxPlusDocumentList(Id);
            synchronized (this) {
                if(txPlusDocumentList == null) {
                    txPlusDocumentList = txPlusDocumentListNew;
                }
            }
        }
        return txPlusDocumentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusDocumentList() {
        txPlusDocumentList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlusExtendedAnswer> getTxPlusExtendedAnswerList() {
        if (txPlusExtendedAnswerList == null) {
            __throwIfDetached();
            TxPlusExtendedAnswerDao targetDao = daoSession.getTxPlusExtendedAnswerDao();
            // Fetched by this section's Id and cached like the document list; toItemDataArray runs
            // its own filtered query instead of using this list.
            List<TxPlusExtendedAnswer> txPlusExtendedAnswerListNew = targetDao._queryTxPlusSection_TxPlusExtendedAnswerList(Id);
            synchronized (this) {
                if(txPlusExtendedAnswerList == null) {
                    txPlusExtendedAnswerList = txPlusExtendedAnswerListNew;
                }
            }
        }
        return txPlusExtendedAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusExtendedAnswerList() {
        txPlusExtendedAnswerList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlusProblemAxisCode> getTxPlusProblemAxisCodeList() {
        if (txPlusProblemAxisCodeList == null) {
            __throwIfDetached();
            TxPlusProblemAxisCodeDao targetDao = daoSession.getTxPlusProblemAxisCodeDao();
            // This is the one cached child list that toItemDataArray reads, so its rows can be
            // stale there until the list is reset.
            List<TxPlusProblemAxisCode> txPlusProblemAxisCodeListNew = targetDao._queryTxPlusSection_TxPlusProblemAxisCodeList(Id);
            synchronized (this) {
                if(txPlusProblemAxisCodeList == null) {
                    txPlusProblemAxisCodeList = txPlusProblemAxisCodeListNew;
                }
            }
        }
        return txPlusProblemAxisCodeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusProblemAxisCodeList() {
        txPlusProblemAxisCodeList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlusSavedAnswer> getTxPlusSavedAnswerList() {
        if (txPlusSavedAnswerList == null) {
            __throwIfDetached();
            TxPlusSavedAnswerDao targetDao = daoSession.getTxPlusSavedAnswerDao();
            List<TxPlusSavedAnswer> txPlusSavedAnswerListNew = targetDao._queryTxPlusSection_TxPlusSavedAnswerList(Id);
            synchronized (this) {
                if(txPlusSavedAnswerList == null) {
                    txPlusSavedAnswerList = txPlusSavedAnswerListNew;
                }
            }
        }
        return txPlusSavedAnswerList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusSavedAnswerList() {
        txPlusSavedAnswerList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * The shared precondition for relation loading and for delete, update and refresh: an attached
     * DAO must be present.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Display caches filled on first use. setType, setInactive and setTxPlus do not clear them, so
     * a computed value lasts for the life of the object.
     */
    private transient String typeLabel = null;
    private transient Integer typeColor = null;

    public String getTypeLabel(){
        // Computes only when a type code exists and no label is cached yet. An unrecognised code
        // leaves the label null, so each later call runs the switch again and returns null.
        if(Type != null && typeLabel == null) {
            TxPlus txp = getTxPlus();
            switch (Type) {
                case "P":
                    // Each branch tries three sources in turn: the parent TxPlus label for that
                    // code, then UserDefinedType, then a fixed English word. The assignment inside
                    // each test stores each candidate, so the first non-empty one is kept; for
                    // example, an empty parent label and a UserDefinedType of "Target" give
                    // "Target".
                    if(TextUtils.isEmpty(typeLabel = txp.getLabelProblem())){
                        if(TextUtils.isEmpty(typeLabel = getUserDefinedType())){
                            typeLabel = "Program";
                        }
                    }
                    break;
                case "G":
                    if(TextUtils.isEmpty(typeLabel = txp.getLabelGoal())){
                        if(TextUtils.isEmpty(typeLabel = getUserDefinedType())){
                            typeLabel = "Goal";
                        }
                    }
                    break;
                case "O":
                    if(TextUtils.isEmpty(typeLabel = txp.getLabelObjective())){
                        if(TextUtils.isEmpty(typeLabel = getUserDefinedType())){
                            typeLabel = "Objective";
                        }
                    }
                    break;
                case "I":
                    if(TextUtils.isEmpty(typeLabel = txp.getLabelIntervention())){
                        if(TextUtils.isEmpty(typeLabel = getUserDefinedType())){
                            typeLabel = "Intervention";
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return typeLabel;
    }

    public int getTypeColor(){
        // Checked before the cache so an inactive section always shows the gray color, even when a
        // type color is already cached, and flipping Inactive takes effect at once.
        if(getInactive()){
            return INACTIVE_COLOR;
        }
        if(typeColor == null) {
            // Passes the parent's color value for the code to CommonUtils.parseColor together with
            // the R.color.white resource. Any other code caches 0, and later calls return that 0
            // without switching again.
            switch (getType()) {
                case "P":
                    typeColor = CommonUtils.parseColor(App.getContext(), getTxPlus().getColorProblem(), R.color.white);
                    break;
                case "G":
                    typeColor = CommonUtils.parseColor(App.getContext(), getTxPlus().getColorGoal(), R.color.white);
                    break;
                case "O":
                    typeColor = CommonUtils.parseColor(App.getContext(), getTxPlus().getColorObjective(), R.color.white);
                    break;
                case "I":
                    typeColor = CommonUtils.parseColor(App.getContext(), getTxPlus().getColorIntervention(), R.color.white);
                    break;
                default:
                    typeColor = 0;
            }
        }
        return typeColor;
    }

    @Override
    public ItemData[] toItemDataArray(Context context) {
        // Seven fixed header-less rows. A date that is not set yields a null value rather than an
        // empty string, and set dates are formatted with the Joda pattern MM/dd/yyyy.
        ItemData[] values = new ItemData[7];
        values[0] = ItemData.newLongTextHeaderlessInstance("Name", Name);
        values[1] = ItemData.newSeparatorInstance();
        values[2] = ItemData.newLongTextHeaderlessInstance("Start Date", StartDate!=null?StartDate.toString("MM/dd/yyyy"):null);
        values[3] = ItemData.newLongTextHeaderlessInstance("Target Date", TargetDate!=null?TargetDate.toString("MM/dd/yyyy"):null);
        values[4] = ItemData.newLongTextHeaderlessInstance("End Date", EndDate!=null?EndDate.toString("MM/dd/yyyy"):null);
        values[5] = ItemData.newLongTextHeaderlessInstance("Description", Description);
        values[6] = ItemData.newLongTextHeaderlessInstance("Element Status", getInactive()?"INACTIVE":"ACTIVE");

        // Queried directly, not through the cached getter: answers whose ElementId equals this Id
        // and whose IncompleteVisitId is null, highest ExtendedFieldDisplayOrder first, fetched
        // fresh on every call.
        List<TxPlusExtendedAnswer> txPlusExtendedAnswers = daoSession.getTxPlusExtendedAnswerDao().queryBuilder()
                .where(TxPlusExtendedAnswerDao.Properties.ElementId.eq(Id),
                        TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.isNull())
                .orderDesc(TxPlusExtendedAnswerDao.Properties.ExtendedFieldDisplayOrder).list();
        ItemData[] extendedAnswers;
        // A group with no rows contributes a zero-length array and no header; otherwise a header
        // comes first and one row follows per item, so two answers yield three rows.
        if(txPlusExtendedAnswers.isEmpty()){
            extendedAnswers = new ItemData[0];
        }else{
            extendedAnswers = new ItemData[txPlusExtendedAnswers.size() + 1];
            extendedAnswers[0] = ItemData.newHeaderInstance("Extended Answers");
            for(int i = 0; i < txPlusExtendedAnswers.size(); i++){
                extendedAnswers[i + 1] = txPlusExtendedAnswers.get(i).toListItem();
            }
        }
        // Documents linked by TxPlusSectionId, newest Date first, queried fresh on every call.
        List<TxPlusDocument> txPlusDocuments = daoSession.getTxPlusDocumentDao().queryBuilder()
                .where(TxPlusDocumentDao.Properties.TxPlusSectionId.eq(Id))
                .orderDesc(TxPlusDocumentDao.Properties.Date).list();
        ItemData[] documents;
        if(txPlusDocuments.isEmpty()){
            documents = new ItemData[0];
        }else{
            documents = new ItemData[txPlusDocuments.size() + 1];
            documents[0] = ItemData.newHeaderInstance("Documentation");
            for(int i = 0; i < txPlusDocuments.size(); i++){
                documents[i + 1] = txPlusDocuments.get(i).toListItem();
            }
        }
        List<TxPlusProblemAxisCode> txPlusProblemAxisCodes = getTxPlusProblemAxisCodeList();
        ItemData[] problemAxisCodes;
        if(txPlusProblemAxisCodes.isEmpty()){
            problemAxisCodes = new ItemData[0];
        }else{
            problemAxisCodes = new ItemData[txPlusProblemAxisCodes.size() + 1];
            problemAxisCodes[0] = ItemData.newHeaderInstance("Problem Axis Codes");
            for(int i = 0; i < txPlusProblemAxisCodes.size(); i++){
                problemAxisCodes[i + 1] = txPlusProblemAxisCodes.get(i).toListItem();
            }
        }

        // Sized to hold every block exactly; for example 7 fixed rows, 3 answer rows, no document
        // rows and 2 code rows give 12.
        ItemData[] data = new ItemData[values.length + extendedAnswers.length + documents.length + problemAxisCodes.length];

        // The cursor advances by each block's length, so the blocks sit back to back in this
        // order: fields, extended answers, documents, problem axis codes.
        int cursor = 0;
        System.arraycopy(values, 0, data, cursor, values.length);
        cursor += values.length;
        System.arraycopy(extendedAnswers, 0, data, cursor, extendedAnswers.length);
        cursor += extendedAnswers.length;
        System.arraycopy(documents, 0, data, cursor, documents.length);
        cursor += documents.length;
        System.arraycopy(problemAxisCodes, 0, data, cursor, problemAxisCodes.length);

        return data;
    }

    @Override
    public String getInfoTitle() {
        // Uses the type label, so the title is null whenever the type code is null or
        // unrecognised.
        return getTypeLabel();
    }

    @Override
    public String getHipaaLogTitle() {
        return null;
    }

}
