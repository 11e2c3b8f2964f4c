// Stand-in for CameraX's VideoCapture use case (CameraX is not served here; the camera is a
// device): the platform recorder takes camera and microphone into the output file from
// startRecording to stopRecording, then the saved file is reported on the executor.
package androidx.camera.core

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import java.io.File
import java.util.concurrent.Executor

class VideoCapture(private val context: Context) {
    class OutputFileOptions(val file: File)

    class OutputFileResults(val savedUri: Uri?)

    fun interface OnVideoSavedCallback {
        fun onVideoSaved(outputFileResults: OutputFileResults)
    }

    private var recorder: MediaRecorder? = null
    private var saved: Runnable? = null

    fun startRecording(options: OutputFileOptions, executor: Executor, callback: OnVideoSavedCallback) {
        val recorder = MediaRecorder(context)
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setOutputFile(options.file.path)
        recorder.prepare()
        recorder.start()
        this.recorder = recorder
        saved = Runnable { executor.execute { callback.onVideoSaved(OutputFileResults(Uri.fromFile(options.file))) } }
    }

    /** Nothing happens when no recording runs. */
    fun stopRecording() {
        val recorder = recorder ?: return
        this.recorder = null
        recorder.stop()
        recorder.release()
        saved!!.run()
    }
}
