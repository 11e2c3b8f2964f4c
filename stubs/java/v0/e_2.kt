// Stand-in for an obfuscated library's spannable text type.
package v0

interface e_2 : android.text.Spannable
