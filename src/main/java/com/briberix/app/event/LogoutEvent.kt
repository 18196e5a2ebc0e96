/*
 * Declares no fields or methods, so instances differ only by identity.
 */
package com.briberix.app.event

class LogoutEvent
