// Stand-in for an obfuscated library's state error.
package o1

class i_2
