// The Play services tasks success listener (play-services-tasks).
package tasks

typealias SuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
