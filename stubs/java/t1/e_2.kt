// Stand-in for an obfuscated library's builder type.
package t1

interface e_2
