// Stand-in for ObjectBox's Query, used on machines with no ObjectBox native library (aarch64).
package io.objectbox.query;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> conditions;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, Predicate<Map<Integer, Object>> conditions, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    public List<T> find() {
        return find(0, 0);
    }

    /** limit 0: no limit. */
    public List<T> find(long offset, long limit) {
        return box.find(conditions, order, offset, limit);
    }
}
