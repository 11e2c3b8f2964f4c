// The LoaderManager callbacks of AndroidX (loader library).
package loaders

typealias LoaderListener = androidx.loader.app.LoaderManager.LoaderCallbacks<Any?>
