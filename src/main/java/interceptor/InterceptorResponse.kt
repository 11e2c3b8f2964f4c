package interceptor

import rest.NetworkResponse

/** What an interceptor chain ends with. */
class InterceptorResponse(val response: NetworkResponse?)
