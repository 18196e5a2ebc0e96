// Stand-in for ObjectBox's ToManyGetter, used on machines with no ObjectBox native library (aarch64).
package io.objectbox.internal;

import java.io.Serializable;
import java.util.List;

public interface ToManyGetter<SOURCE> extends Serializable {
    <TARGET> List<TARGET> getToMany(SOURCE entity);
}
