// Stand-in for an obfuscated media3 internal (not served here): a player position, passed to IntActionConsumer only.
package a1

class L_2
