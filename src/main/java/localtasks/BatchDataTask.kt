package localtasks

class BatchDataTask(val localRepository: Any, val batch: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Core_LocalRepositoryImpl deleteBatch() : Deleting Batch, batch-id: $batch"
        1 -> "Core_LocalRepositoryImpl updateBatch() : Updating batch, batch-id: $batch"
        2 -> "Core_LocalRepositoryImpl writeBatch() : Batch-id: $batch"
        else -> "Core_LocalRepositoryImpl batch: $batch"
    }
}
