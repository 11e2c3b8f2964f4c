// Stand-in for ExoPlayer's Timeline (outside-library fragment); only what the project calls.
package app.media

interface Timeline {
    fun isEmpty(): Boolean

    fun getPeriodByUid(periodUid: Any?, period: Period): Period

    interface Period {
        val positionInWindowUs: Long
    }
}
