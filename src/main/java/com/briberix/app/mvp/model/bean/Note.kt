/*
 * Stores one note in ObjectBox; an id of 0 marks a new object, so put assigns the id.
 */
package com.briberix.app.mvp.model.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class Note(
        @Id
        var id: Long = 0,
        var text: String? = null,
        var comment: String? = null,
        var date: Date? = null
)
