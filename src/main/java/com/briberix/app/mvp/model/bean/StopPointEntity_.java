/*
 * Describes the StopPointEntity type to ObjectBox: each static Property names one stored field
 * with its position, its id in the model and its Java type, and the instance methods hand those
 * statics back through the EntityInfo interface. Queries refer to fields through these constants,
 * while the cursor factory and the id getter let the store create cursors and read an object's id.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StopPointEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StopPointEntity_ implements EntityInfo<StopPointEntity> {

    /**
     * Assigned in the static block below, after the properties exist; an initialiser on this
     * declaration could not refer by name to the property fields declared later.
     */
    public static final Property<StopPointEntity>[] __ALL_PROPERTIES;
    public static final Property<StopPointEntity> __ID_PROPERTY;
    public static final String __DB_NAME = "StopPointEntity";
    public static final String __ENTITY_NAME = "StopPointEntity";
    public static final int __ENTITY_ID = 4;
    public static final Class<StopPointEntity> __ENTITY_CLASS = StopPointEntity.class;
    public static final CursorFactory<StopPointEntity> __CURSOR_FACTORY = new StopPointEntityCursor.Factory();
    @Internal
    static final StopPointEntityIdGetter __ID_GETTER = new StopPointEntityIdGetter();
    /**
     * Declared ahead of the properties because each Property constructor receives it; static
     * fields initialise in text order, so placing it after them would pass them null.
     */
    public final static StopPointEntity_ __INSTANCE = new StopPointEntity_();

    /**
     * Arguments: entity info, ordinal, property id, Java type and name, then true and the database
     * name; id is the only property built with the id flag.
     */
    public final static Property<StopPointEntity> id = new Property<StopPointEntity>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<StopPointEntity> Longitude = new Property<StopPointEntity>(__INSTANCE, 1, 2, double.class, "Longitude");

    public final static Property<StopPointEntity> Latitude = new Property<StopPointEntity>(__INSTANCE, 2, 3, double.class, "Latitude");

    public final static Property<StopPointEntity> Address = new Property<StopPointEntity>(__INSTANCE, 3, 4, String.class, "Address");

    public final static Property<StopPointEntity> StartTime = new Property<StopPointEntity>(__INSTANCE, 4, 5, String.class, "StartTime");

    public final static Property<StopPointEntity> SuspendedTime = new Property<StopPointEntity>(__INSTANCE, 5, 6, String.class, "SuspendedTime");

    static {
        __ALL_PROPERTIES = new Property[]{
                id,
                Longitude,
                Latitude,
                Address,
                StartTime,
                SuspendedTime
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<StopPointEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StopPointEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StopPointEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StopPointEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StopPointEntity> getEntityClass() {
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
    static final class StopPointEntityIdGetter implements IdGetter<StopPointEntity> {
        @Override
        public long getId(StopPointEntity object) {
            // Reads the field directly, so id must stay visible to this package.
            return object.id;
        }
    }

}
