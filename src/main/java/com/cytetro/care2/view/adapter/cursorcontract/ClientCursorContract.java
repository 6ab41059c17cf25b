/*
 * Supplies a searchable cursor over clients that are not local-only, sorted by last name then
 * first name, with each row shown as "Last, First". The base class builds the first cursor from
 * newCursorQuery; setConstraint later swaps in either that unfiltered query or a filtered one in
 * which every space-separated word must match the last or the first name. Filtered queries are
 * built once per word count, kept in a static cache shared by every instance, and given fresh
 * parameters on each call.
 */
package com.cytetro.care2.view.adapter.cursorcontract;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.manager.DBManager;

import net.sqlcipher.Cursor;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class ClientCursorContract extends CursorContract {
    /**
     * Key is word count minus one; each value is a query with that many LIKE pairs whose
     * parameters are filled per call.
     */
    private static final SparseArray<CursorQuery> FILTER_QUERY_ARRAY;

    static {
        FILTER_QUERY_ARRAY = new SparseArray<>();
    }

    public ClientCursorContract() {
        // The ClientId ordinal is the column the base class reads to match a selected entity
        // against the current row.
        super(Client.class, ClientDao.Properties.ClientId.ordinal);
    }

    @Override
    public CursorQuery newCursorQuery() {
        QueryBuilder<Client> builder = DBManager.getQueryBuilder(Client.class);
        if (builder != null) {
            CursorQuery cursorQuery = builder
                    .where(ClientDao.Properties.IsLocalOnly.eq(false))
                    .orderAsc(ClientDao.Properties.LastName, ClientDao.Properties.FirstName)
                    .buildCursor();
            return cursorQuery;
        }
        // Null when DBManager gives no builder; the base class then closes any cursor it holds.
        return null;
    }

    @Override
    public String getText() {
        // Reads whichever row the cursor is on, so the caller must move it onto a row first.
        // Example: LastName Smith and FirstName Ann give "Smith, Ann".
        Cursor cursor = getCursor();
        return cursor != null
                ? cursor.getString(ClientDao.Properties.LastName.ordinal)
                + ", "
                + getCursor().getString(ClientDao.Properties.FirstName.ordinal)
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
            // Splitting on single spaces keeps empty words for doubled or leading spaces; such a
            // word becomes "%%" and matches any name. Example: "ann smith" gives two words and
            // cache key 1.
            String[] words = constraint.toString().split(" ");
            CursorQuery query = FILTER_QUERY_ARRAY.get(words.length-1);
            if (query == null) {
                QueryBuilder<Client> builder = DBManager.getQueryBuilder(Client.class);
                if (builder != null) {
                    builder.where(ClientDao.Properties.IsLocalOnly.eq(false));
                    builder.orderAsc(ClientDao.Properties.LastName, ClientDao.Properties.FirstName);
                    for (String word :words) {
                        // Each whereOr adds one (LastName LIKE ? OR FirstName LIKE ?) group joined
                        // by AND, so every word must appear in one of the two names; the nulls are
                        // placeholders overwritten below.
                        builder.whereOr(ClientDao.Properties.LastName.like(null),
                                        ClientDao.Properties.FirstName.like(null));
                    }
                    query = builder.buildCursor();

                    FILTER_QUERY_ARRAY.put(words.length-1, query);
                }
            }

            if (query != null) {
                // forCurrentThread gives a copy bound to this thread, so the parameters are set on
                // that copy and not on the cached query itself.
                query = query.forCurrentThread();
                // parameter 0 is IsLocalOnly, each word then fills two LIKE parameters
                for (int index = 0; index < words.length; index++) {
                    // Example: for "ann smith", parameters 1 and 2 get "%ann%" and parameters 3
                    // and 4 get "%smith%".
                    query.setParameter(index*2+1, "%" + words[index] + "%");
                    query.setParameter(index*2+2, "%" + words[index] + "%");
                }

                changeCursor(query);
            }
        }
    }
}
