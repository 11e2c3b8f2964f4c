package channels

typealias MethodResultWrapper = app.methodchannel.MethodResultWrapper
