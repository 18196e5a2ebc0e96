/*
 * Wraps one platform TextToSpeech engine behind a shared instance. Callers get the instance, call
 * init to create the engine, then call startSpeaking. Text sent before the engine reports success
 * is queued and flushed from onInit, and it is discarded if initialisation fails. destroy shuts
 * the engine down and drops the shared instance, so the next getInstance builds a new one.
 */
package com.briberix.app.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * 语音播报（系统 TextToSpeech）
 */
class AmapTTSController private constructor(context: Context) : TextToSpeech.OnInitListener {

    companion object {
        private var ttsManager: AmapTTSController? = null

        fun getInstance(context: Context): AmapTTSController {
            if (ttsManager == null) {
                // Keeps the application context so that the shared instance holds no Activity.
                ttsManager = AmapTTSController(context.applicationContext)
            }
            return ttsManager!!
        }
    }

    private val mContext = context
    private var textToSpeech: TextToSpeech? = null
    private var ready = false
    private val pending = ArrayList<String>()

    fun init() {
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(mContext, this)
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech?.language = Locale.CHINA
            ready = true
            // Queued text is spoken in the order it arrived. QUEUE_ADD appends to what is already
            // playing instead of cutting it off.
            pending.forEach { speak(it) }
        }
        pending.clear()
    }

    fun startSpeaking(text: String) {
        if (ready) speak(text) else pending.add(text)
    }

    private fun speak(text: String) {
        // The utterance id is the text's hash, so identical texts share an id.
        textToSpeech?.speak(text, TextToSpeech.QUEUE_ADD, null, text.hashCode().toString())
    }

    fun stopSpeaking() {
        textToSpeech?.stop()
    }

    fun destroy() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        ready = false
        ttsManager = null
    }
}
