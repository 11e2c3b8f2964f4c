package cmac

import bytes.ByteSeq

/**
 * An AES-CMAC key: its parameters and the prefix written before each tag.
 */
class CmacKey(val params: CmacParams, val outputPrefix: ByteSeq) : keys.Key(params, null, null)
