// Stand-in for ObjectBox's Cursor, used on machines with no ObjectBox native library (aarch64).
// The generated cursors hand an entity's values over by property id (collect*); the put's last call stores them
// in the entity's Box and answers the id. The handle (field cursor) names the put the values belong to.
package io.objectbox;

import io.objectbox.relation.ToMany;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, OpenPut> openPuts = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    static long open(Box<?> box) {
        long handle = lastHandle.incrementAndGet();
        openPuts.put(handle, new OpenPut(box));
        return handle;
    }

    static void release(long handle) {
        openPuts.remove(handle);
    }

    /**
     * Unlike ObjectBox, where the collect methods are native calls writing into the database
     * cursor, these only gather values in memory for the put named by the handle.
     */
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes1, valueBytes1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
    }

    /** Keeps each (property id, value) pair whose id is not 0; the put's complete call stores the entity. */
    private static long collect(long cursor, long keyIfComplete, int flags, Object... idsAndValues) {
        OpenPut put = openPuts.get(cursor);
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            if (id != 0) put.values.put(id, idsAndValues[i + 1]);
        }
        return (flags & PUT_FLAG_COMPLETE) != 0 ? put.box.store(keyIfComplete, put.values) : 0;
    }

    /** Puts the relation's targets into their box and keeps their ids with the (already stored) source entity. */
    @SuppressWarnings("unchecked")
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> toMany, Class<TARGET> targetClass) {
        if (!(toMany instanceof ToMany)) return;
        ToMany<TARGET> relation = (ToMany<TARGET>) toMany;
        Box<TARGET> targets = boxStoreForEntities.boxFor(targetClass);
        long[] ids = new long[relation.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = targets.put(relation.get(i));
        long sourceId = getId((T) relation.getSourceEntity());
        boxStoreForEntities.boxFor(entityInfo.getEntityClass()).link(sourceId, relation.getRelationInfo().relationId, ids);
    }

    private static final class OpenPut {
        final Box<?> box;
        final Map<Integer, Object> values = new HashMap<>();

        OpenPut(Box<?> box) {
            this.box = box;
        }
    }
}
