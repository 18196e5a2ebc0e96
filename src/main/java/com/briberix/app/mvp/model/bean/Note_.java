/*
 * Holds the ObjectBox schema for Note, whose id, text, comment and date are read through the
 * entity's getters. Static Property objects are built from __INSTANCE and collected into
 * __ALL_PROPERTIES, and the EntityInfo methods return them to NoteCursor and to queries.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Note". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Note_ implements EntityInfo<Note> {

    public static final Property<Note>[] __ALL_PROPERTIES;
    public static final Property<Note> __ID_PROPERTY;
    public static final String __DB_NAME = "Note";
    public static final String __ENTITY_NAME = "Note";
    /**
     * Entity id 3 matches buildEntityNote in MyObjectBox, even though MyObjectBox registers Note
     * fourth.
     */
    public static final int __ENTITY_ID = 3;
    public static final Class<Note> __ENTITY_CLASS = Note.class;
    public static final CursorFactory<Note> __CURSOR_FACTORY = new NoteCursor.Factory();
    @Internal
    static final NoteIdGetter __ID_GETTER = new NoteIdGetter();
    public final static Note_ __INSTANCE = new Note_();

    public final static Property<Note> id = new Property<Note>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Note> text = new Property<Note>(__INSTANCE, 1, 2, String.class, "text");

    public final static Property<Note> comment = new Property<Note>(__INSTANCE, 2, 3, String.class, "comment");

    /**
     * Declared with Date.class; NoteCursor stores the value as the milliseconds returned by
     * getTime().
     */
    public final static Property<Note> date = new Property<Note>(__INSTANCE, 3, 4, Date.class, "date");

    static {
        // The array is filled in this static block, which runs after the field initializers, so it
        // never receives a null Property.
        __ALL_PROPERTIES = new Property[] {
                id,
                text,
                comment,
                date
        };
        __ID_PROPERTY = id;
    }

    @Override
    public Property<Note>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Note> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Note> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Note> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Note> getEntityClass() {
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
    static final class NoteIdGetter implements IdGetter<Note> {
        @Override
        public long getId(Note object) {
            // Uses getId() rather than a field, matching how NoteCursor reads the id and sets it
            // back.
            return object.getId();
        }
    }

}
