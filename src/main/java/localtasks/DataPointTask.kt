package localtasks

class DataPointTask(val localRepository: Any, val dataPoint: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_LocalRepositoryImpl addEvent() Event : $dataPoint"
        else -> "Core_LocalRepositoryImpl data point: $dataPoint"
    }
}
