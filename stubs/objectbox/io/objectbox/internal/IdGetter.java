// Stand-in for ObjectBox's IdGetter, used on machines with no ObjectBox native library (aarch64).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
