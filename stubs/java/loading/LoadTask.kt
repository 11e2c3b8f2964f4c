// Stand-in for the media player's loadable task (an outside library's fragment).
package loading

interface LoadTask
