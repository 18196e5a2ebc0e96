/*
 * An event type with no fields; only its class carries meaning.
 */
package com.briberix.app.event

class CloseEvent
