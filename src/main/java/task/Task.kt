/*
 * Abstract named unit of work whose subclasses implement execute and return a Long; it keeps a
 * scheduled time of -1 until set, and belongs to at most one TaskQueue.
 */
package task

abstract class Task(private val name: String, private val enabled: Boolean = true) {
    private var queue_: TaskQueue? = null
    private var scheduledTime_ = -1L

    abstract fun execute(): Long

    val isEnabled: Boolean get() = enabled

    val getName: String get() = name

    val scheduledTime: Long get() = scheduledTime_

    val getQueue: TaskQueue? get() = queue_

    fun attachToQueue(queue: TaskQueue) {
        // Attaching again to the same queue does nothing, but a different queue throws.
        if (queue_ === queue) {
            return
        } else if (queue_ != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        queue_ = queue
    }

    fun setScheduledTime(schedule: Long) {
        scheduledTime_ = schedule
    }

    override fun toString(): String = name
}
