// Stand-in for a Play services request parcel (outside code): only what the project calls.
package app.request

class RemoteRequest
