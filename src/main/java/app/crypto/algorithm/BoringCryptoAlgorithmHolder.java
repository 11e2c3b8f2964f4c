/*
 * Marks an algorithm as needing BoringCrypto by exposing one fixed AlgorithmType constant.
 */
package app.crypto.algorithm;

import fips.AlgorithmType;

import primitive.Algorithm;

public final class BoringCryptoAlgorithmHolder implements Algorithm {
    public static final AlgorithmType algorithm = AlgorithmType.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
