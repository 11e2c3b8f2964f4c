// Stand-in for a listenable future of a camera or task call (library code under an invented name).
package future

interface PendingResult
