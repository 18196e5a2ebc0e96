/*
 * Writes a StopPointEntity through two collect313311 calls on one cursor, using property ids from
 * StopPointEntity_. The first call opens the put and carries the three strings and Longitude. The
 * second carries Latitude and entity.id, closes the put and returns the stored key, which is
 * copied into entity.id.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class StopPointEntityCursor extends Cursor<StopPointEntity> {
    private static final StopPointEntity_.StopPointEntityIdGetter ID_GETTER = StopPointEntity_.__ID_GETTER;


    private static final int __ID_Longitude = StopPointEntity_.Longitude.id;
    private static final int __ID_Latitude = StopPointEntity_.Latitude.id;
    private static final int __ID_Address = StopPointEntity_.Address.id;
    private static final int __ID_StartTime = StopPointEntity_.StartTime.id;
    private static final int __ID_SuspendedTime = StopPointEntity_.SuspendedTime.id;

    public StopPointEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StopPointEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StopPointEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StopPointEntity entity) {
        // A null string gets id 0, so its slot is skipped. The call has one double slot, which is
        // why Longitude goes here and Latitude needs the second call.
        int __id3 = entity.Address != null ? __ID_Address : 0;
        int __id4 = entity.StartTime != null ? __ID_StartTime : 0;
        int __id5 = entity.SuspendedTime != null ? __ID_SuspendedTime : 0;
        collect313311(cursor, 0,
                Cursor.PUT_FLAG_FIRST,
                __id3, entity.Address, __id4, entity.StartTime, __id5, entity.SuspendedTime,
                0, null, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0,
                __ID_Longitude, entity.Longitude);

        // Only this call passes the real key and PUT_FLAG_COMPLETE, ending the put begun with
        // PUT_FLAG_FIRST, so its return is the assigned id.
        long __assignedId = collect313311(cursor, entity.id,
                Cursor.PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0,
                __ID_Latitude, entity.Latitude);
        entity.id = __assignedId;
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<StopPointEntity> {
        @Override
        public Cursor<StopPointEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StopPointEntityCursor(tx, cursor, boxStore);
        }
    }
}
