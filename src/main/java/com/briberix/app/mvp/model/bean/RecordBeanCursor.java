/*
 * Writes a RecordBean into the ObjectBox store through a chain of collect calls on one cursor,
 * tagging each field with its property id from RecordBean_. The chain opens with
 * Cursor.PUT_FLAG_FIRST and ends with a call that carries entity.id and returns the stored key.
 * That key is written back into the entity. The entity then receives the store reference, and its
 * two to-many lists are applied. RecordBean_ builds instances of this cursor through Factory.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RecordBeanCursor extends Cursor<RecordBean> {
    /**
     * Reads entity.id through the same getter that RecordBean_ exposes, so getId and the metadata
     * agree on where the key lives.
     */
    private static final RecordBean_.RecordBeanIdGetter ID_GETTER = RecordBean_.__ID_GETTER;

    /**
     * Each constant caches the property id, the third constructor argument of a RecordBean_
     * property, which the collect calls use to tag a value; for example __ID_scene is 18 and
     * __ID_duration is 3. They are copied once when the class loads.
     */
    private static final int __ID_distance = RecordBean_.distance.id;
    private static final int __ID_scene = RecordBean_.scene.id;
    private static final int __ID_type = RecordBean_.type.id;
    private static final int __ID_userPlateNumber = RecordBean_.userPlateNumber.id;
    private static final int __ID_scenarioId = RecordBean_.scenarioId.id;
    private static final int __ID_travelTypeId = RecordBean_.travelTypeId.id;
    private static final int __ID_userCarId = RecordBean_.userCarId.id;
    private static final int __ID_isFast = RecordBean_.isFast.id;
    private static final int __ID_isOneKey = RecordBean_.isOneKey.id;
    private static final int __ID_startTime = RecordBean_.startTime.id;
    private static final int __ID_endTime = RecordBean_.endTime.id;
    private static final int __ID_totalDuration = RecordBean_.totalDuration.id;
    private static final int __ID_duration = RecordBean_.duration.id;
    private static final int __ID_average = RecordBean_.average.id;
    private static final int __ID_startPoint = RecordBean_.startPoint.id;
    private static final int __ID_endPoint = RecordBean_.endPoint.id;
    private static final int __ID_wayPoints = RecordBean_.wayPoints.id;
    private static final int __ID_travelApplyId = RecordBean_.travelApplyId.id;
    private static final int __ID_isLogin = RecordBean_.isLogin.id;
    private static final int __ID_backAddress = RecordBean_.backAddress.id;
    private static final int __ID_backLat = RecordBean_.backLat.id;
    private static final int __ID_backLon = RecordBean_.backLon.id;
    private static final int __ID_backTime = RecordBean_.backTime.id;
    private static final int __ID_oriStartAddress = RecordBean_.oriStartAddress.id;
    private static final int __ID_oriStartLat = RecordBean_.oriStartLat.id;
    private static final int __ID_oriStartLon = RecordBean_.oriStartLon.id;
    private static final int __ID_oriEndAddress = RecordBean_.oriEndAddress.id;
    private static final int __ID_oriEndLat = RecordBean_.oriEndLat.id;
    private static final int __ID_oriEndLon = RecordBean_.oriEndLon.id;
    private static final int __ID_startAddress = RecordBean_.startAddress.id;
    private static final int __ID_startLat = RecordBean_.startLat.id;
    private static final int __ID_startLon = RecordBean_.startLon.id;
    private static final int __ID_endAddress = RecordBean_.endAddress.id;
    private static final int __ID_endLat = RecordBean_.endLat.id;
    private static final int __ID_endLon = RecordBean_.endLon.id;
    private static final int __ID_projectName = RecordBean_.projectName.id;
    private static final int __ID_upload = RecordBean_.upload.id;
    private static final int __ID_driver = RecordBean_.driver.id;
    private static final int __ID_driverPhone = RecordBean_.driverPhone.id;
    private static final int __ID_areaPointsStr = RecordBean_.areaPointsStr.id;

    /**
     * Wraps a cursor handle already opened inside tx; the entity metadata is always
     * RecordBean_.__INSTANCE.
     */
    public RecordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecordBean entity) {
        // A null string gets property id 0 in place of its real id, so that slot is skipped; with
        // scene null __id14 is 0, otherwise it is 18. This first call opens the multi-call put
        // with PUT_FLAG_FIRST and a key of 0.
        int __id14 = entity.scene != null ? __ID_scene : 0;
        int __id15 = entity.type != null ? __ID_type : 0;
        int __id13 = entity.userPlateNumber != null ? __ID_userPlateNumber : 0;
        int __id11 = entity.startTime != null ? __ID_startTime : 0;
        collect400000(cursor, 0,
                Cursor.PUT_FLAG_FIRST,
                __id14, entity.scene, __id15, entity.type, __id13, entity.userPlateNumber, __id11,
                entity.startTime);

        // Middle calls pass flags 0 and key 0 and only add values to the put the first call
        // started; each collect400000 call takes four string slots, so the twenty strings need
        // five calls.
        int __id12 = entity.endTime != null ? __ID_endTime : 0;
        int __id25 = entity.totalDuration != null ? __ID_totalDuration : 0;
        int __id3 = entity.duration != null ? __ID_duration : 0;
        int __id4 = entity.average != null ? __ID_average : 0;
        collect400000(cursor, 0,
                0,
                __id12, entity.endTime, __id25, entity.totalDuration, __id3, entity.duration, __id4,
                entity.average);

        int __id9 = entity.startPoint != null ? __ID_startPoint : 0;
        int __id10 = entity.endPoint != null ? __ID_endPoint : 0;
        int __id11f = entity.wayPoints != null ? __ID_wayPoints : 0;
        int __id28 = entity.backAddress != null ? __ID_backAddress : 0;
        collect400000(cursor, 0,
                0,
                __id9, entity.startPoint, __id10, entity.endPoint, __id11f, entity.wayPoints, __id28,
                entity.backAddress);

        int __id32 = entity.oriStartAddress != null ? __ID_oriStartAddress : 0;
        int __id35 = entity.oriEndAddress != null ? __ID_oriEndAddress : 0;
        int __id38 = entity.startAddress != null ? __ID_startAddress : 0;
        int __id41 = entity.endAddress != null ? __ID_endAddress : 0;
        collect400000(cursor, 0,
                0,
                __id32, entity.oriStartAddress, __id35, entity.oriEndAddress, __id38,
                entity.startAddress, __id41, entity.endAddress);

        int __id44 = entity.projectName != null ? __ID_projectName : 0;
        int __id46 = entity.driver != null ? __ID_driver : 0;
        int __id47 = entity.driverPhone != null ? __ID_driverPhone : 0;
        int __id48 = entity.areaPointsStr != null ? __ID_areaPointsStr : 0;
        collect400000(cursor, 0,
                0,
                __id44, entity.projectName, __id46, entity.driver, __id47, entity.driverPhone,
                __id48, entity.areaPointsStr);

        // Primitive fields are sent with their real ids, so a zero is stored as zero rather than
        // skipped; unused pairs are filled with 0, 0.
        collect002033(cursor, 0, 0, __ID_scenarioId, entity.scenarioId, __ID_travelTypeId, entity.travelTypeId,
                __ID_distance, entity.distance, 0, 0, 0, 0, __ID_backLat, entity.backLat,
                __ID_backLon, entity.backLon, __ID_oriStartLat, entity.oriStartLat);
        collect002033(cursor, 0, 0, __ID_userCarId, entity.userCarId, __ID_travelApplyId, entity.travelApplyId,
                0, 0, 0, 0, 0, 0, __ID_oriStartLon, entity.oriStartLon, __ID_oriEndLat,
                entity.oriEndLat, __ID_oriEndLon, entity.oriEndLon);
        // A null backTime sends id 0 and value 0; otherwise the Date is stored as its getTime()
        // milliseconds, so a date 1.5 seconds after the epoch becomes 1500.
        int __id31 = entity.backTime != null ? __ID_backTime : 0;
        collect002033(cursor, 0, 0, __id31, __id31 != 0 ? entity.backTime.getTime() : 0, __ID_isLogin, entity.isLogin,
                0, 0, 0, 0, 0, 0, __ID_startLat, entity.startLat, __ID_startLon,
                entity.startLon, __ID_endLat, entity.endLat);
        // The closing call carries entity.id as key with flag 2, plus the three booleans as 1 or 0
        // and endLon; its return value is the key the store used, and it is written back so the
        // entity now holds its stored key.
        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0,
                null, __ID_isFast, entity.isFast ? 1 : 0, __ID_isOneKey, entity.isOneKey ? 1 : 0,
                __ID_upload, entity.upload ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_endLon, entity.endLon);
        entity.id = __assignedId;

        // The relation lists are applied only after the id is set, so new related rows can refer
        // to this record's assigned key.
        attachEntity(entity);
        checkApplyToManyToDb(entity.locationPoints, LocationEntity.class);
        checkApplyToManyToDb(entity.stopPoints, StopPointEntity.class);
        return __assignedId;
    }

    /**
     * Puts the cursor's boxStoreForEntities into the entity's __boxStore field, tying the entity
     * to the store it was written to.
     */
    private void attachEntity(RecordBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }
    @Internal
    static final class Factory implements CursorFactory<RecordBean> {
        @Override
        public Cursor<RecordBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordBeanCursor(tx, cursor, boxStore);
        }
    }
}
