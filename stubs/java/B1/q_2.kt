// Stand-in for an obfuscated library's state value type (ConfigSource's k/m results).
package B1

interface q_2
