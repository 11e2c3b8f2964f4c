// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package siv

enum class SivVariant { TINK, CRUNCHY, NO_PREFIX }
