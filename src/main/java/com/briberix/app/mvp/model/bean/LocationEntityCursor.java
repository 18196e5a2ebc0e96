/*
 * Writes LocationEntity objects into the ObjectBox store. The Factory creates a cursor for each
 * transaction handle it is given. put reads each field, pairs it with the property id cached from
 * LocationEntity_, passes the values to the native collect calls and then writes the returned id
 * back into the entity.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/*
 This class is not part of the ObjectBox public API.
 It is used internally by ObjectBox Generator to perform type safe access to the properties.
*/
public final class LocationEntityCursor extends Cursor<LocationEntity> {
    private static final LocationEntity_.LocationEntityIdGetter ID_GETTER = LocationEntity_.__ID_GETTER;

    /**
     * These property ids come from LocationEntity_, so they stay equal to the ids in the model
     * built by MyObjectBox; for example, accuracy is 8 in both places.
     */
    private static final int __ID_latitude = LocationEntity_.latitude.id;
    private static final int __ID_longitude = LocationEntity_.longitude.id;
    private static final int __ID_locatetime = LocationEntity_.locatetime.id;
    private static final int __ID_location = LocationEntity_.location.id;
    private static final int __ID_speed = LocationEntity_.speed.id;
    private static final int __ID_accuracy = LocationEntity_.accuracy.id;


    public LocationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocationEntity entity) {
        String location = entity.location;
        // A null location gets slot id 0 and a null value, so the string slot is skipped instead
        // of being written.
        int __id5 = location != null ? __ID_location : 0;
        long id = entity.id;

        // The first call collects part of the properties; the second completes the put and yields the id
        collect313311(cursor, 0, 1, __id5, location, 0, null, 0, null, 0, null, __ID_locatetime, entity.locatetime, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_speed, entity.speed, __ID_latitude, entity.latitude);
        long __assignedId10;
        __assignedId10 = collect313311(cursor, id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_accuracy, entity.accuracy, __ID_longitude, entity.longitude);
        // Overwriting the field lets the caller see the id the store assigned, and getId then
        // returns that id for later puts.
        entity.id = __assignedId10;

        return __assignedId10;
    }

    @Internal
    static final class Factory implements CursorFactory<LocationEntity> {
        @Override
        public Cursor<LocationEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LocationEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
