// Stand-in for ObjectBox's Box, used on machines with no ObjectBox native library (aarch64).
// Each entity is kept as its values by property id (as the generated cursor hands them over), under its id;
// reading builds a new entity object from them, with its to-many relations filled.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToMany;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /** id -> (property id -> value); a to-many relation's target ids are kept under minus the relation id. */
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the entity; a new one (id 0) is given the next id, which is also set on it. */
    public synchronized long put(T entity) {
        long handle = Cursor.open(this);
        try {
            return info.getCursorFactory().createCursor(new Transaction(), handle, store).put(entity);
        } finally {
            Cursor.release(handle);
        }
    }

    synchronized long store(long key, Map<Integer, Object> values) {
        long id = key != 0 ? key : lastId + 1;
        lastId = Math.max(lastId, id);
        Map<Integer, Object> row = new HashMap<>(values);
        row.put(info.getIdProperty().id, id);
        rows.put(id, row);
        return id;
    }

    synchronized void link(long id, int relationId, long[] targetIds) {
        rows.get(id).put(-relationId, targetIds);
    }

    public synchronized T get(long id) {
        Map<Integer, Object> row = rows.get(id);
        return row == null ? null : read(row);
    }

    public List<T> getAll() {
        return find(row -> true, null, 0, 0);
    }

    public synchronized long count() {
        return rows.size();
    }

    public synchronized boolean remove(long id) {
        return rows.remove(id) != null;
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The entities whose values meet the conditions, in id order or the given one; limit 0: no limit. */
    public synchronized List<T> find(Predicate<Map<Integer, Object>> conditions, Comparator<Map<Integer, Object>> order,
                                     long offset, long limit) {
        Stream<Map<Integer, Object>> found = rows.values().stream().filter(conditions);
        if (order != null) found = found.sorted(order);
        found = found.skip(offset);
        if (limit > 0) found = found.limit(limit);
        return found.map(this::read).collect(Collectors.toList());
    }

    private T read(Map<Integer, Object> row) {
        try {
            Class<T> type = info.getEntityClass();
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = row.get(property.id);
                if (value == null) continue;
                Field field = type.getDeclaredField(property.name);
                field.setAccessible(true);
                field.set(entity, convert(property.type, value));
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != ToMany.class) continue;
                field.setAccessible(true);
                ToMany<?> relation = (ToMany<?>) field.get(entity);
                long[] targetIds = (long[]) row.get(-relation.getRelationInfo().relationId);
                if (targetIds != null) fill(relation, targetIds);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName(), e);
        }
    }

    private <TARGET> void fill(ToMany<TARGET> relation, long[] targetIds) {
        Box<TARGET> targets = store.boxFor(relation.getRelationInfo().targetInfo.getEntityClass());
        for (long id : targetIds) {
            TARGET target = targets.get(id);
            if (target != null) relation.add(target);
        }
    }

    /** A stored value (as the cursor collected it: String, long, int, float, double) as the property's type. */
    private static Object convert(Class<?> type, Object value) {
        if (!(value instanceof Number)) return value;
        Number number = (Number) value;
        if (type == Date.class) return new Date(number.longValue());
        if (type == boolean.class || type == Boolean.class) return number.longValue() != 0;
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == float.class || type == Float.class) return number.floatValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        return value;
    }
}
