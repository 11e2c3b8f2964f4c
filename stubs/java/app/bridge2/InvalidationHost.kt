// Stand-in for Room's MultiInstanceInvalidationClient (the host of the invalidation callback).
package app.bridge2

class InvalidationHost
