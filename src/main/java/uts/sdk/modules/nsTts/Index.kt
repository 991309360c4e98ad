/*
 * Exposes the host application context that TTS hands to the TextToSpeech engine it creates.
 */
package uts.sdk.modules.nsTts

import android.app.Application
import io.dcloud.uts.UTSAndroid

var app: Application = UTSAndroid.getAppContext() as Application;
