/*
 * Wraps one mutable AMap help Tip, with no logic of its own.
 */
package com.briberix.app.event

import com.amap.api.services.help.Tip

class MapChooseEvent(var tip: Tip)
