/*
 * Describes the RecordBean entity to ObjectBox: its names, its entity id, every stored property
 * with its position and id, the two to-many relations, and the factory and id getter that the
 * store uses. RecordBeanCursor reads the property ids and __ID_GETTER from here to tag values
 * during a put. __ALL_PROPERTIES lists the properties in ordinal order. All of it is fixed in
 * static fields, and the methods only return them.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.Date;
import java.util.List;

public final class RecordBean_ implements EntityInfo<RecordBean> {
    public static final String __DB_NAME = "RecordBean";

    /**
     * Returned by getEntityId; it identifies this entity type in the store's model, while
     * __DB_NAME and __ENTITY_NAME give its name.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "RecordBean";

    public static final Class<RecordBean> __ENTITY_CLASS = RecordBean.class;

    /**
     * Shared factory that the store calls when it needs a RecordBeanCursor for a transaction on
     * this entity.
     */
    public static final CursorFactory<RecordBean> __CURSOR_FACTORY = new RecordBeanCursor.Factory();
    @Internal
    static final RecordBeanIdGetter __ID_GETTER = new RecordBeanIdGetter();

    /**
     * The single metadata instance. It must exist before the Property fields below, which pass it
     * as their owner, and static fields initialise in textual order.
     */
    public static final RecordBean_ __INSTANCE = new RecordBean_();

    /**
     * Declared here but filled in the static block further down. That block runs after all
     * Property fields exist, so the array holds no null entries.
     */
    public static final Property<RecordBean>[] __ALL_PROPERTIES;

    /**
     * Arguments are owner, ordinal, property id, Java type and name; id is also flagged as the key
     * property with its stored name. Ordinals count 0 to 40 in declaration order, but property ids
     * do not, for example scene is 18 and duration is 3, and the cursor tags values by the id.
     */
    public static final Property<RecordBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<RecordBean> distance = new Property<>(__INSTANCE, 1, 2, float.class, "distance");
    public static final Property<RecordBean> scene = new Property<>(__INSTANCE, 2, 18, String.class, "scene");
    public static final Property<RecordBean> type = new Property<>(__INSTANCE, 3, 15, String.class, "type");
    public static final Property<RecordBean> userPlateNumber = new Property<>(__INSTANCE, 4, 19, String.class, "userPlateNumber");
    public static final Property<RecordBean> scenarioId = new Property<>(__INSTANCE, 5, 20, long.class, "scenarioId");
    public static final Property<RecordBean> travelTypeId = new Property<>(__INSTANCE, 6, 21, long.class, "travelTypeId");
    public static final Property<RecordBean> userCarId = new Property<>(__INSTANCE, 7, 22, long.class, "userCarId");
    /**
     * isFast, isOneKey and upload are booleans that the cursor stores as 1 or 0.
     */
    public static final Property<RecordBean> isFast = new Property<>(__INSTANCE, 8, 23, boolean.class, "isFast");
    public static final Property<RecordBean> isOneKey = new Property<>(__INSTANCE, 9, 24, boolean.class, "isOneKey");
    public static final Property<RecordBean> startTime = new Property<>(__INSTANCE, 10, 12, String.class, "startTime");
    public static final Property<RecordBean> endTime = new Property<>(__INSTANCE, 11, 13, String.class, "endTime");
    public static final Property<RecordBean> totalDuration = new Property<>(__INSTANCE, 12, 25, String.class, "totalDuration");
    public static final Property<RecordBean> duration = new Property<>(__INSTANCE, 13, 3, String.class, "duration");
    public static final Property<RecordBean> average = new Property<>(__INSTANCE, 14, 4, String.class, "average");
    public static final Property<RecordBean> startPoint = new Property<>(__INSTANCE, 15, 9, String.class, "startPoint");
    public static final Property<RecordBean> endPoint = new Property<>(__INSTANCE, 16, 10, String.class, "endPoint");
    public static final Property<RecordBean> wayPoints = new Property<>(__INSTANCE, 17, 11, String.class, "wayPoints");
    public static final Property<RecordBean> travelApplyId = new Property<>(__INSTANCE, 18, 26, long.class, "travelApplyId");
    public static final Property<RecordBean> isLogin = new Property<>(__INSTANCE, 19, 27, int.class, "isLogin");
    public static final Property<RecordBean> backAddress = new Property<>(__INSTANCE, 20, 28, String.class, "backAddress");
    public static final Property<RecordBean> backLat = new Property<>(__INSTANCE, 21, 29, double.class, "backLat");
    public static final Property<RecordBean> backLon = new Property<>(__INSTANCE, 22, 30, double.class, "backLon");
    /**
     * backTime is a Date here, but the cursor writes it as a long of milliseconds.
     */
    public static final Property<RecordBean> backTime = new Property<>(__INSTANCE, 23, 31, Date.class, "backTime");
    public static final Property<RecordBean> oriStartAddress = new Property<>(__INSTANCE, 24, 32, String.class, "oriStartAddress");
    public static final Property<RecordBean> oriStartLat = new Property<>(__INSTANCE, 25, 33, double.class, "oriStartLat");
    public static final Property<RecordBean> oriStartLon = new Property<>(__INSTANCE, 26, 34, double.class, "oriStartLon");
    public static final Property<RecordBean> oriEndAddress = new Property<>(__INSTANCE, 27, 35, String.class, "oriEndAddress");
    public static final Property<RecordBean> oriEndLat = new Property<>(__INSTANCE, 28, 36, double.class, "oriEndLat");
    public static final Property<RecordBean> oriEndLon = new Property<>(__INSTANCE, 29, 37, double.class, "oriEndLon");
    public static final Property<RecordBean> startAddress = new Property<>(__INSTANCE, 30, 38, String.class, "startAddress");
    public static final Property<RecordBean> startLat = new Property<>(__INSTANCE, 31, 39, double.class, "startLat");
    public static final Property<RecordBean> startLon = new Property<>(__INSTANCE, 32, 40, double.class, "startLon");
    public static final Property<RecordBean> endAddress = new Property<>(__INSTANCE, 33, 41, String.class, "endAddress");
    public static final Property<RecordBean> endLat = new Property<>(__INSTANCE, 34, 42, double.class, "endLat");
    public static final Property<RecordBean> endLon = new Property<>(__INSTANCE, 35, 43, double.class, "endLon");
    public static final Property<RecordBean> projectName = new Property<>(__INSTANCE, 36, 44, String.class, "projectName");
    public static final Property<RecordBean> upload = new Property<>(__INSTANCE, 37, 45, boolean.class, "upload");
    public static final Property<RecordBean> driver = new Property<>(__INSTANCE, 38, 46, String.class, "driver");
    public static final Property<RecordBean> driverPhone = new Property<>(__INSTANCE, 39, 47, String.class, "driverPhone");
    public static final Property<RecordBean> areaPointsStr = new Property<>(__INSTANCE, 40, 48, String.class, "areaPointsStr");
    /**
     * Alias for id; getIdProperty returns it.
     */
    public static final Property<RecordBean> __ID_PROPERTY = id;

    /**
     * To-many relation from a record to its LocationEntity rows; the getter hands back the
     * entity's locationPoints list, the same list that the cursor's put passes to
     * checkApplyToManyToDb.
     */
    public static final RelationInfo<RecordBean, LocationEntity> locationPoints =
            new RelationInfo<>(__INSTANCE, LocationEntity_.__INSTANCE, new ToManyGetter<RecordBean>() {
                @Override
                public List<LocationEntity> getToMany(RecordBean entity) {
                    return entity.locationPoints;
                }
            }, 1);
    /**
     * Same pattern for stopPoints, pointing at StopPointEntity_.
     */
    public static final RelationInfo<RecordBean, StopPointEntity> stopPoints =
            new RelationInfo<>(__INSTANCE, StopPointEntity_.__INSTANCE, new ToManyGetter<RecordBean>() {
                @Override
                public List<StopPointEntity> getToMany(RecordBean entity) {
                    return entity.stopPoints;
                }
            }, 2);

    static {
        // Order here follows the ordinals, from 0 for id to 40 for areaPointsStr, so an entry's
        // index equals its ordinal; a new property has to keep both in step.
        __ALL_PROPERTIES = new Property[]{
                id,
                distance,
                scene,
                type,
                userPlateNumber,
                scenarioId,
                travelTypeId,
                userCarId,
                isFast,
                isOneKey,
                startTime,
                endTime,
                totalDuration,
                duration,
                average,
                startPoint,
                endPoint,
                wayPoints,
                travelApplyId,
                isLogin,
                backAddress,
                backLat,
                backLon,
                backTime,
                oriStartAddress,
                oriStartLat,
                oriStartLon,
                oriEndAddress,
                oriEndLat,
                oriEndLon,
                startAddress,
                startLat,
                startLon,
                endAddress,
                endLat,
                endLon,
                projectName,
                upload,
                driver,
                driverPhone,
                areaPointsStr
        };
    }

    /**
     * Returns the shared array itself, so callers see the same instance each time.
     */
    @Override
    public Property<RecordBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecordBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RecordBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<RecordBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * This is the same getter that RecordBeanCursor holds as ID_GETTER.
     */
    @Override
    public IdGetter<RecordBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class RecordBeanIdGetter implements IdGetter<RecordBean> {
        @Override
        public long getId(RecordBean entity) {
            return entity.id;
        }
    }
}
