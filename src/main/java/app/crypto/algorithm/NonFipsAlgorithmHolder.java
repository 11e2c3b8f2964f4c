/*
 * Marks an algorithm as not FIPS by exposing one fixed AlgorithmType constant.
 */
package app.crypto.algorithm;

import fips.AlgorithmType;

import primitive.Algorithm;

public final class NonFipsAlgorithmHolder implements Algorithm {
    public static final AlgorithmType algorithm = AlgorithmType.ALGORITHM_NOT_FIPS;
}
