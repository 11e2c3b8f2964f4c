// Stand-in for an obfuscated transport-config contract of an outside library; only the type is used.
package app.core

interface CookieManagerContract
