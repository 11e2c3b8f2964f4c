// The loader a LoaderManager callback creates: AndroidX's Loader.
package loaderbase

typealias DataLoader = androidx.loader.content.Loader<Any?>
