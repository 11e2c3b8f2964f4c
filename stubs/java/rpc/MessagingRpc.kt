// Stand-in for FCM's GmsRpc (an outside fragment).
package rpc

open class MessagingRpc
