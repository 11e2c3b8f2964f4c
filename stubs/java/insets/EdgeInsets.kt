// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package insets

class EdgeInsets
