// Stand-in for a media loader's request info (an obfuscated outside fragment); no members are
// called.
package requests

class RequestInfo
