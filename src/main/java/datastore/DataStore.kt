package datastore

/**
 * Marks that an app's user data store was set up once its user is registered.
 */
class DataStore
