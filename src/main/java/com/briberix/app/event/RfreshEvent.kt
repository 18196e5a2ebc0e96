/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.briberix.app.event

class RfreshEvent
