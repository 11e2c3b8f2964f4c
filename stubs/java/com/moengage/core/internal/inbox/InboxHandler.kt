// Stand-in for MoEngage's inbox module interface (the SDK artifact is refused by the registry):
// the type the inbox implementation is loaded as.
package com.moengage.core.internal.inbox

interface InboxHandler
