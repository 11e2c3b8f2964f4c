// The Play services tasks failure listener (play-services-tasks).
package tasks

typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
