package com.camera.`in`.mycamera.mlkit.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import app.navigation.args.PreviewCompletionListener
import app.navigation.args.PreviewPreparedListener
import app.navigation.args.TorvenorVideoPreviewArgs
import app.navigation.args.VideoPreviewClickListener
import com.fenralin.sahi_trade_app.R

/**
 * Plays back the recorded video; retake or submit answers with the "video_preview" result.
 */
class DigioVideoPreviewFragment : Fragment(R.layout.torvenor_video_preview) {

    val args: Lazy<TorvenorVideoPreviewArgs> = lazy { TorvenorVideoPreviewArgs.fromBundle(requireArguments()) }
    var currentPosition = 0.0
    var totalDuration = 0.0
    var handler = Handler(Looper.getMainLooper())
    lateinit var runnable: Runnable

    lateinit var imagePlay: ImageView
    lateinit var video_view: VideoView
    lateinit var txt_total_time: TextView
    lateinit var txt_current_time: TextView
    lateinit var player_seekbar: SeekBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagePlay = view.requireViewById<ImageView>(R.id.imagePlay)
        video_view = view.requireViewById<VideoView>(R.id.video_view)
        txt_total_time = view.requireViewById<TextView>(R.id.txt_total_time)
        txt_current_time = view.requireViewById<TextView>(R.id.txt_current_time)
        player_seekbar = view.requireViewById<SeekBar>(R.id.player_seekbar)
        video_view.setOnPreparedListener(PreviewPreparedListener(this))
        video_view.setOnCompletionListener(PreviewCompletionListener(this))
        video_view.setVideoURI(args.value.filePath)
        view.requireViewById<View>(R.id.btn_retake).setOnClickListener(VideoPreviewClickListener(this, 0))
        imagePlay.setOnClickListener(VideoPreviewClickListener(this, 1))
        view.requireViewById<View>(R.id.btn_submit).setOnClickListener(VideoPreviewClickListener(this, 2))
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
