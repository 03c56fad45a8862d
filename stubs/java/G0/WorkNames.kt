// Adapter: the obfuscated names G0.* used by the app's Kotlin workers for androidx.work classes:
// O_2 = WorkManager, j_2 = ExistingWorkPolicy, i_2 = ExistingPeriodicWorkPolicy, z_2 = Operation,
// y_2.a_2 = OneTimeWorkRequest.Builder, F_2.a_2 = PeriodicWorkRequest.Builder.
package G0

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit

typealias O_2 = androidx.work.WorkManager
typealias j_2 = androidx.work.ExistingWorkPolicy
typealias i_2 = androidx.work.ExistingPeriodicWorkPolicy
typealias z_2 = androidx.work.Operation

object y_2 {
    fun a_2(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest.Builder =
        OneTimeWorkRequest.Builder(workerClass)
}

object F_2 {
    fun a_2(
        workerClass: Class<out ListenableWorker>,
        repeatInterval: Long,
        repeatIntervalTimeUnit: TimeUnit,
    ): PeriodicWorkRequest.Builder =
        PeriodicWorkRequest.Builder(workerClass, repeatInterval, repeatIntervalTimeUnit)
}
