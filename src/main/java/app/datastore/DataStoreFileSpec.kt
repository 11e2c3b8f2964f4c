package app.datastore

/** The name of a preferences data store file (without its ".preferences_pb" suffix). */
class DataStoreFileSpec(val name: String?)
