// Stand-in for a media3 value (obfuscated name; media3 is not served here).
package m7

class v_2
