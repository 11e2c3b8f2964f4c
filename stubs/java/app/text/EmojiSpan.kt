package app.text

import android.text.style.ReplacementSpan

/**
 * Stand-in for androidx.emoji2's EmojiSpan: only what the project calls.
 */
abstract class EmojiSpan : ReplacementSpan()
