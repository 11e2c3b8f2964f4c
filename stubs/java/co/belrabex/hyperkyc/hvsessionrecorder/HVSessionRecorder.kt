// Stand-in for the KYC vendor's session recorder (device part: the microphone). The audio recorder
// records nothing itself: whatever 16-bit mono 16 kHz PCM is in the raw file when recording stops
// is wrapped into a WAV file.
package co.belrabex.hyperkyc.hvsessionrecorder

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class HVSessionRecorder private constructor() {

    var hvAudioRecorder: HVAudioRecorder? = HVAudioRecorder()

    companion object {
        @JvmStatic
        val instance = HVSessionRecorder()
    }
}

class HVAudioRecorder {

    fun startPartialAudioRecord(rawFile: File) {
        rawFile.parentFile?.mkdirs()
        if (!rawFile.exists()) rawFile.createNewFile()
    }

    /** Writes [rawFile]'s PCM into [wavFile] as a RIFF/WAVE file. */
    fun stopPartialAudioRecord(rawFile: File, wavFile: File) {
        val pcm = rawFile.readBytes()
        val sampleRate = 16000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size)
        wavFile.writeBytes(header.array() + pcm)
    }
}
