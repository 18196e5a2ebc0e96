/*
 * Holds one mutable Int, tab, and has no behaviour of its own.
 */
package com.briberix.app.event

class ChangeTabEvent(var tab: Int)
