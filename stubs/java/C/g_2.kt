// Stand-in for an obfuscated library component looked up from a component container.
package C

class g_2
