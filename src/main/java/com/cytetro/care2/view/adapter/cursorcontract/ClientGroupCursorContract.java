/*
 * Supplies a searchable cursor over active client groups whose IsNotGroup flag is false, sorted by
 * name and shown as the name followed by " (Group)". It follows the same flow as the client
 * contract: the base class runs newCursorQuery at construction, and setConstraint swaps in either
 * that unfiltered query or a cached, per-word-count filtered one whose parameters are reset on
 * each call. Here every word of the constraint must appear in the group name.
 */
package com.cytetro.care2.view.adapter.cursorcontract;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.manager.DBManager;

import net.sqlcipher.Cursor;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class ClientGroupCursorContract extends CursorContract {
    /**
     * Shared by all instances and keyed by word count minus one.
     */
    private static final SparseArray<CursorQuery> FILTER_QUERY_ARRAY;

    static {
        FILTER_QUERY_ARRAY = new SparseArray<>();
    }


    public ClientGroupCursorContract() {
        super(ClientGroup.class, ClientGroupDao.Properties.ClientGroupId.ordinal);
    }

    @Override
    public CursorQuery newCursorQuery() {
        QueryBuilder<ClientGroup> builder = DBManager.getQueryBuilder(ClientGroup.class);
        if (builder != null) {
            CursorQuery cursorQuery = builder
                    .where(ClientGroupDao.Properties.IsInactive.eq(false),
                           ClientGroupDao.Properties.IsNotGroup.eq(false))
                    .orderAsc(ClientGroupDao.Properties.ClientGroupName)
                    .buildCursor();
            return cursorQuery;
        }
        // A null query makes the base class close its cursor.
        return null;
    }

    @Override
    public String getText() {
        Cursor cursor = getCursor();
        return cursor != null
                ? cursor.getString(ClientGroupDao.Properties.ClientGroupName.ordinal) + " (Group)"
                : null;
    }

    @Override
    public void setConstraint(CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            CursorQuery cursorQuery = newCursorQuery();
            if (cursorQuery != null) {
                changeCursor(cursorQuery.forCurrentThread());
            }
        } else {
            // Doubled or leading spaces yield empty words, which turn into "%%" and match every
            // name.
            String[] words = constraint.toString().split(" ");
            CursorQuery query = FILTER_QUERY_ARRAY.get(words.length-1);
            if (query == null) {
                QueryBuilder<ClientGroup> builder = DBManager.getQueryBuilder(ClientGroup.class);
                if (builder != null) {
                    builder.where(ClientGroupDao.Properties.IsInactive.eq(false),
                            ClientGroupDao.Properties.IsNotGroup.eq(false))
                            .orderAsc(ClientGroupDao.Properties.ClientGroupName);
                    for (String word :words) {
                        // Each word adds one more AND-ed name LIKE condition whose null
                        // placeholder is replaced after forCurrentThread.
                        builder.where(ClientGroupDao.Properties.ClientGroupName.like(null));
                    }
                    query = builder.buildCursor();

                    FILTER_QUERY_ARRAY.put(words.length-1, query);
                }
            }

            if (query != null) {
                // Parameters go on this thread-bound copy, leaving the cached query itself
                // unchanged.
                query = query.forCurrentThread();
                // parameters 0 and 1 are IsInactive and IsNotGroup
                for (int index = 0; index < words.length; index++) {
                    // Example: "day care" sets parameter 2 to "%day%" and parameter 3 to "%care%".
                    query.setParameter(index+2, "%" + words[index] + "%");
                }

                changeCursor(query);
            }
        }
    }
}
