/*
 * Supplies a searchable cursor over active client groups (IsNotGroup false) for offline use,
 * dropping any group that lists a member client with no CLIENT row, sorted by name and shown as
 * the name plus " (Group)". Unlike the other contracts it builds raw SQL through
 * DBManager.cursorQuery instead of a QueryBuilder. setConstraint either reruns the unfiltered SQL
 * or uses a cached statement with one name LIKE condition per word, keyed by word count and shared
 * by all instances, and rebinds its parameters on each call.
 */
package com.cytetro.care2.view.adapter.cursorcontract;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.manager.DBManager;

import net.sqlcipher.Cursor;

import org.greenrobot.greendao.query.CursorQuery;

public class ClientGroupOfflineCursorContract extends CursorContract {
    private static final SparseArray<CursorQuery> FILTER_QUERY_ARRAY;

    static {
        FILTER_QUERY_ARRAY = new SparseArray<>();
    }


    public ClientGroupOfflineCursorContract() {
        super(ClientGroup.class, ClientGroupDao.Properties.ClientGroupId.ordinal);
    }

    @Override
    public CursorQuery newCursorQuery() {
        // only groups whose clients are all present locally
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("SELECT CG.* FROM CLIENT_GROUP CG\n");
        // Left joins keep every group row; a membership whose client is not stored locally leaves
        // C.CLIENT_ID null.
        stringBuilder.append("LEFT JOIN CLIENT_GROUP_TO_CLIENT CGC ON CG.CLIENT_GROUP_ID = CGC.CLIENT_GROUP_ID\n");
        stringBuilder.append("LEFT JOIN CLIENT C ON CGC.CLIENT_ID = C.CLIENT_ID\n");

        stringBuilder.append("WHERE CG.IS_INACTIVE = 0 AND CG.IS_NOT_GROUP =0 \n");

        stringBuilder.append("GROUP BY CGC.CLIENT_GROUP_ID\n");
        // Counts the member rows with a null client, and a group is kept only if that count is 0.
        // Example: a group with members 5 and 7 where only 5 is stored gets a sum of 1 and is
        // dropped.
        stringBuilder.append("HAVING SUM(CASE WHEN C.CLIENT_ID IS NULL THEN 1 ELSE 0 END) = 0\n");
        stringBuilder.append("ORDER BY CG.CLIENT_GROUP_NAME ASC\n");


        String strSql = stringBuilder.toString();
        // This SQL has no placeholders, so the argument array is empty.
        CursorQuery cursorQuery = DBManager.cursorQuery(ClientGroup.class, strSql, new Object[0]);
        return cursorQuery;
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
            // Empty words from doubled or leading spaces become "%%" and match any name.
            String[] words = constraint.toString().split(" ");
            CursorQuery query = FILTER_QUERY_ARRAY.get(words.length-1);

            if (query == null) {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("SELECT CG.* FROM CLIENT_GROUP CG\n");
                stringBuilder.append("LEFT JOIN CLIENT_GROUP_TO_CLIENT CGC ON CG.CLIENT_GROUP_ID = CGC.CLIENT_GROUP_ID\n");
                stringBuilder.append("LEFT JOIN CLIENT C ON CGC.CLIENT_ID = C.CLIENT_ID\n");

                stringBuilder.append("WHERE CG.IS_INACTIVE = 0 AND CG.IS_NOT_GROUP =0 \n");

                for (String word :words) {
                    // These conditions sit in WHERE, before grouping, so they filter group rows
                    // before membership is counted; the name must contain every word.
                    stringBuilder.append("AND CG.CLIENT_GROUP_NAME LIKE ?\n");
                }

                stringBuilder.append("GROUP BY CGC.CLIENT_GROUP_ID\n");
                stringBuilder.append("HAVING SUM(CASE WHEN C.CLIENT_ID IS NULL THEN 1 ELSE 0 END) = 0\n");
                stringBuilder.append("ORDER BY CG.CLIENT_GROUP_NAME ASC\n");


                String strSql = stringBuilder.toString();
                // The array length matches the number of ? placeholders; its null entries are
                // overwritten before the query runs.
                CursorQuery cursorQuery = DBManager.cursorQuery(ClientGroup.class, strSql, new Object[words.length]);

                FILTER_QUERY_ARRAY.put(words.length-1, cursorQuery);
                query = cursorQuery;
            }

            if (query != null) {
                query = query.forCurrentThread();
                for (int index = 0; index < words.length; index++) {
                    // Indexes start at 0 because the name conditions are the only placeholders.
                    // Example: "north east" sets 0 to "%north%" and 1 to "%east%".
                    query.setParameter(index, "%" + words[index] + "%");
                }

                changeCursor(query);
            }
        }
    }
}
