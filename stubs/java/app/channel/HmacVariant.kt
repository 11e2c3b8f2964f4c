// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package app.channel

enum class HmacVariant { TINK, CRUNCHY, LEGACY, NO_PREFIX }
