/*
 * Writes Note objects into ObjectBox through a single collect call in put. It reads the values
 * through the entity's getters and sets the assigned id back with setId. The Factory creates one
 * cursor for each transaction handle.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/*
 This class is not part of the ObjectBox public API.
 It is used internally by ObjectBox Generator to perform type safe access to the properties.
*/
public final class NoteCursor extends Cursor<Note> {
    private static final Note_.NoteIdGetter ID_GETTER = Note_.__ID_GETTER;

    private static final int __ID_text = Note_.text.id;
    private static final int __ID_comment = Note_.comment.id;
    private static final int __ID_date = Note_.date.id;


    public NoteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Note_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Note entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Note entity) {
        String text = entity.getText();
        // Each nullable value gets slot id 0 when it is null, so a text, comment or date left null
        // is not written.
        int __id1 = text != null ? __ID_text : 0;
        String comment = entity.getComment();
        int __id2 = comment != null ? __ID_comment : 0;
        Date date = entity.getDate();
        int __id3 = date != null ? __ID_date : 0;

        long id = entity.getId();

        long __assignedId4;
        // The date is stored as epoch milliseconds from getTime(); the ternary avoids calling
        // getTime on a null date, which would throw a NullPointerException.
        __assignedId4 = collect313311(cursor, id, 3, __id1, text, __id2, comment, 0, null, 0, null, __id3, __id3 != 0 ? date.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // After this call the entity holds the stored id, which NoteIdGetter then returns.
        entity.setId(__assignedId4);

        return __assignedId4;
    }


    @Internal
    static final class Factory implements CursorFactory<Note> {
        @Override
        public Cursor<Note> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NoteCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

}
