/*
 * Describes the LocationEntity schema to ObjectBox: one Property per field with its index,
 * property id, Java type and name, plus the id getter and the cursor factory. The EntityInfo
 * getters return these static values, which LocationEntityCursor and queries read.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LocationEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LocationEntity_ implements EntityInfo<LocationEntity> {

    public static final Property<LocationEntity>[] __ALL_PROPERTIES;
    public static final Property<LocationEntity> __ID_PROPERTY;
    public static final String __DB_NAME = "LocationEntity";
    public static final String __ENTITY_NAME = "LocationEntity";
    /**
     * Entity id 1 matches the id given to LocationEntity in MyObjectBox.buildEntityLocationEntity.
     */
    public static final int __ENTITY_ID = 1;
    public static final Class<LocationEntity> __ENTITY_CLASS = LocationEntity.class;
    public static final CursorFactory<LocationEntity> __CURSOR_FACTORY = new LocationEntityCursor.Factory();
    @Internal
    static final LocationEntityIdGetter __ID_GETTER = new LocationEntityIdGetter();
    /**
     * __INSTANCE must be initialized before the Property fields below, because each one passes it
     * to its constructor; under Java's textual static initialization order, moving it after them
     * would hand them null.
     */
    public final static LocationEntity_ __INSTANCE = new LocationEntity_();

    /**
     * The second number is the property id used by the store and must match MyObjectBox: it runs
     * from id 1 up to accuracy 8, and this entity has no property 7.
     */
    public final static Property<LocationEntity> id = new Property<LocationEntity>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<LocationEntity> latitude = new Property<LocationEntity>(__INSTANCE, 1, 2, double.class, "latitude");

    public final static Property<LocationEntity> longitude = new Property<LocationEntity>(__INSTANCE, 2, 3, double.class, "longitude");

    public final static Property<LocationEntity> locatetime = new Property<LocationEntity>(__INSTANCE, 3, 4, long.class, "locatetime");

    public final static Property<LocationEntity> location = new Property<LocationEntity>(__INSTANCE, 4, 5, String.class, "location");

    public final static Property<LocationEntity> speed = new Property<LocationEntity>(__INSTANCE, 5, 6, float.class, "speed");

    public final static Property<LocationEntity> accuracy = new Property<LocationEntity>(__INSTANCE, 6, 8, float.class, "accuracy");

    static {
        // This block runs after the field initializers above, so the array holds the built
        // Property objects in index order 0 to 6.
        __ALL_PROPERTIES = new Property[]{
                id,
                latitude,
                longitude,
                locatetime,
                location,
                speed,
                accuracy
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<LocationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LocationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LocationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LocationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<LocationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class LocationEntityIdGetter implements IdGetter<LocationEntity> {
        @Override
        public long getId(LocationEntity object) {
            // Reads the public field directly; LocationEntityCursor reaches this getter through
            // __ID_GETTER.
            return object.id;
        }
    }

}
