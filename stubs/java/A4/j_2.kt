// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package A4

class j_2
