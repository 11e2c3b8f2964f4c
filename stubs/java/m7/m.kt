// Stand-in for a media3 metric holder (obfuscated name; media3 is not served here): a is its value.
package m7

class m(@JvmField val a: v_2?)
