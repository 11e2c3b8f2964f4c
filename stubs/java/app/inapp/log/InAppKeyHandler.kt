// Stand-in for the in-app SDK's key-event handler (outside library): its log tag.
package app.inapp.log

class InAppKeyHandler(val tag: String)
