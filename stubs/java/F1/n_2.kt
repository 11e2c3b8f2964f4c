// Stand-in for media3's Extractor (obfuscated name; media3 is not served here).
package F1

interface n_2
