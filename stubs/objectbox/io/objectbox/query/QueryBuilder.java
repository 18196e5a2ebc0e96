// Stand-in for ObjectBox's QueryBuilder, used on machines with no ObjectBox native library (aarch64).
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;

    private final Box<T> box;
    private Predicate<Map<Integer, Object>> conditions = row -> true;
    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Strings compare case-insensitively, as in ObjectBox; nulls come first. */
    @SuppressWarnings("unchecked")
    public QueryBuilder<T> order(Property<T> property, int flags) {
        // Only DESCENDING is read from flags here; ObjectBox also honours flags such as
        // CASE_SENSITIVE and NULLS_LAST, which this stub ignores.
        Comparator<Object> values = (a, b) -> a instanceof String
                ? String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b) : ((Comparable<Object>) a).compareTo(b);
        if ((flags & DESCENDING) != 0) values = values.reversed();
        Comparator<Map<Integer, Object>> byProperty = Comparator.comparing(row -> row.get(property.id),
                Comparator.nullsFirst(values));
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        conditions = conditions.and(row -> row.get(property.id) != null);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, conditions, order);
    }
}
