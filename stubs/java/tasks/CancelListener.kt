// The Play services tasks cancel listener (play-services-tasks).
package tasks

typealias CancelListener = com.google.android.gms.tasks.OnCanceledListener
