// Stand-in for an obfuscated media3 internal (not served here): the event source IntActionConsumer is handed.
package i1

class a_2
