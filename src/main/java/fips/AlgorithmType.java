package fips;

/**
 * FIPS tags of a crypto algorithm.
 */
public enum AlgorithmType {
    ALGORITHM_NOT_FIPS,
    ALGORITHM_REQUIRES_BORINGCRYPTO
}
