package uts.sdk.modules.nsTts

/**
 * Contract for TTS; most Number results pass through the Android engine's return values unchanged.
 */
interface TTSType {
    // 停止播放音频，设置该方法后可以终止当前音频朗读任务，并放弃所有在播放中和在播放队列中的音频任务。
    fun stop(): Number

    // 释放 TextToSpeech 引擎资源，设置该方法后可以释放当前 TextToSpeech 引擎和连接的资源。
    fun shutdown()

    // 根据语音合成请求参数，朗读传入的 text 文本。
    fun speak(options: speakParams): Number

    // 设置语速
    fun setSpeechRate(speechRate: Number): Number

    // 设置语调，值越大声音越尖（女生），值越小则变成男生，默认为1，对应安卓 Pitch
    fun setPitch(pitch: Number): Number

    // 获取 TTS 支持的最大 speak 中被处理字符的数量
    fun getMaxSpeechInputLength(): Number

    // 设置监听 TextToSpeech 引擎的回调
    fun setOnUtteranceProgressListener(callback: UtteranceInitType): Number

    // 清除TextToSpeech引擎上的回调
    fun clearListener(): Number
}
