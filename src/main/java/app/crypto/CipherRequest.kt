/*
 * Constructor takes algorithm, type, key and text but stores none as properties.
 */
package app.crypto

internal class CipherRequest (algorithm: CipherAlgorithm,
                              cryptographyType: CryptographyType,
                              key: ByteArray,
                              text: String)
