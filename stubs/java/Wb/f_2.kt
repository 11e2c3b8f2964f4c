// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (DartExecutor)
package Wb

interface f_2
