/*
 * Base for the cursor contracts: holds a greenDAO CursorQuery, the SQLCipher cursor it produced,
 * that cursor's row count, the entity class and the column that holds its id. Subclasses supply
 * the default query and the filtering in setConstraint, which goes through changeCursor to close
 * the old cursor and run the new query. isSelected compares an entity against whichever row the
 * cursor currently sits on. Serialization keeps only the class, id column and cursor position and
 * rebuilds the cursor from newCursorQuery, so a filter set with setConstraint is not restored.
 */
package com.cytetro.care2.view.adapter.cursorcontract;

import com.cytetro.care2.domain.interfaces.IEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import net.sqlcipher.Cursor;

import org.greenrobot.greendao.query.CursorQuery;

public abstract class CursorContract implements Serializable {
    private Cursor cursor;
    private CursorQuery cursorQuery;
    /**
     * Row count cached when the query runs, so getCount needs no call on the cursor.
     */
    private long count;
    private Class<? extends IEntity> entityClass;
    private int idColumnIndex;

    CursorContract(Class<? extends IEntity> entityClass, int idColumnIndex) {
        this.entityClass = entityClass;
        this.idColumnIndex = idColumnIndex;
        // Calls the subclass's newCursorQuery before the subclass constructor body has run, so
        // that method can rely only on static state and its own locals.
        setCursorQuery(newCursorQuery());
    }

    public abstract CursorQuery newCursorQuery();
    public abstract String getText();
    public abstract void setConstraint(CharSequence constraint);

    public Class<? extends IEntity> getEntityClass() {
        return entityClass;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public int getIdColumnIndex() {
        return idColumnIndex;
    }

    public long getCount() {
        // Returns 0 once the cursor is null or closed, even if count was not reset.
        return cursor != null && !cursor.isClosed() ? count : 0;
    }

    /**
     * True only when the class matches and the id column of the current row equals id; the cursor
     * must be on a row.
     */
    public boolean isSelected(long id, Class<? extends IEntity> entityClass) {
        return entityClass.equals(this.entityClass)
                && cursor != null
                && id == cursor.getLong(idColumnIndex);
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
            count = 0;
        }
    }

    CursorQuery getCursorQuery() {
        return cursorQuery;
    }

    void changeCursor(CursorQuery cursorQuery) {
        // The old cursor is closed before the new query runs; the field is then replaced, or
        // cleared through close when the new query is null.
        Cursor c = cursor;
        if (c != null) {
            c.close();
        }
        setCursorQuery(cursorQuery);
    }

    private void setCursorQuery(CursorQuery cursorQuery) {
        setCursorQuery(cursorQuery, -1);
    }

    private void setCursorQuery(CursorQuery cursorQuery, int position) {
        this.cursorQuery = cursorQuery;
        if (cursorQuery != null) {
            // Runs the query at once; count comes from this cursor, and position -1 leaves it
            // before the first row.
            cursor = (Cursor) cursorQuery.query();
            count = cursor.getCount();
            cursor.moveToPosition(position);
        } else {
            // A null query closes and drops the current cursor and zeroes count.
            close();
        }
    }

    /** Custom serialization, so that we don't have to serialize cursor. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(entityClass);
        out.writeInt(idColumnIndex);
        // Saves the row position, or -1 when there is no cursor, for readObject to restore.
        out.writeInt(cursor != null ? cursor.getPosition() : -1);
    }

    /** Custom de-serialization, so that we don't have to deserialize cursor. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        entityClass = (Class<? extends IEntity>)in.readObject();
        idColumnIndex = in.readInt();
        int position = in.readInt();

        // Rebuilds the default unfiltered query and moves to the saved row; a position past the
        // end of the new result leaves the cursor off every row.
        setCursorQuery(newCursorQuery(), position);
    }

    /** Required by {@link Serializable} for de-serialization. */
    private void readObjectNoData() throws ObjectStreamException {
    }
}
