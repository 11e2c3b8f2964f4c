// Stand-in for image_picker ExifInterface wrapper, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package exif

class ExifData(val path: String)
