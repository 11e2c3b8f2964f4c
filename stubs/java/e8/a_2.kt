// Stand-in for the HyperSnap SDK's detected face in the hypercamera host (the vendor's camera SDK,
// outside code; obfuscated name).
package e8

class a_2
