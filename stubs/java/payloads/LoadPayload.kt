// Stand-in for a media loader's load data (an obfuscated outside fragment); no members are called.
package payloads

class LoadPayload
