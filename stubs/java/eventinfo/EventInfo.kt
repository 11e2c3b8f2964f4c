// Stand-in for a media source's event info (an obfuscated outside fragment).
package eventinfo

class EventInfo
