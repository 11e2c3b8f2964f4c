// Stand-in for Play measurement consent status, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

enum class ConsentStatus {
    UNINITIALIZED,
    GRANTED,
    DENIED
}
