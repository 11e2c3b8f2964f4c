// Stand-in for window-extensions subscription, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package windowadapter

import java.lang.reflect.Method

class Subscription(val removeMethod: Method, val repository: Any, val listener: Any)
