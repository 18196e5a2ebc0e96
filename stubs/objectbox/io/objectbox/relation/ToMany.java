// Stand-in for ObjectBox's ToMany, used on machines with no ObjectBox native library (aarch64).
// A plain list of the targets; putting the source entity puts them, reading it back fills the list again.
package io.objectbox.relation;

import java.util.ArrayList;

public class ToMany<TARGET> extends ArrayList<TARGET> {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) throw new IllegalArgumentException("No source entity given (null)");
        if (relationInfo == null) throw new IllegalArgumentException("No relation info given (null)");
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public Object getSourceEntity() {
        return entity;
    }

    public RelationInfo<?, TARGET> getRelationInfo() {
        return relationInfo;
    }
}
