// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package l9

class d_2
