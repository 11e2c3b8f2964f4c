// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (BinaryReply)
package Pb

interface g_2
