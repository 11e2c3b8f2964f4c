// Stand-in for Play services Api, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package remoteapi

interface RemoteApi
