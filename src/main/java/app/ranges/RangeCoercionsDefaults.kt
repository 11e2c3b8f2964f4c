/*
 * Declares an empty public class with no members in the ranges package.
 */
package app.ranges

public class RangeCoercionsDefaults
