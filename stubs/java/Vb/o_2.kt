// Stand-in for Flutter's MethodChannel.Result under a second obfuscated name: the same interface.
package Vb

typealias o_2 = Wb.q_2
