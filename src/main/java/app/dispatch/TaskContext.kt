package app.dispatch

// A taskMode of 1 marks a blocking task.
internal class TaskContext(
    val taskMode: Int,
)
