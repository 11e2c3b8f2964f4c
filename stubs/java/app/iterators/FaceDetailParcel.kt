// Stand-in for a face-detection result parcel (ML Kit face list, refused by the registry): the
// number of faces and each face.
package app.iterators

interface FaceDetailParcel {
    fun count(): Int

    fun itemAt(index: Int): Any?
}
