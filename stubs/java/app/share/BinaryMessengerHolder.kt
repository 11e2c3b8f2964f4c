// share_plus's Share helper under the name FunctionSupplier uses: B3.a_2.
package app.share

typealias BinaryMessengerHolder = B3.a_2
