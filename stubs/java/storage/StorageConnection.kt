// Stand-in for DataStore's StorageConnection (outside code, no served jar here): only what the project calls.
package storage

import java.io.Closeable

interface StorageConnection : Closeable
