// Stand-in for the Flutter plugin's event emitter (Flutter plugin code, a host program here): the
// object events are posted for; nothing of it is called.
package app.flutter

class ModuleState
