// Stand-in for a media player's Timeline.Period (an obfuscated outside fragment).
package timeline

class TimelinePeriod
