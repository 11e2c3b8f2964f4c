/*
 * Runs one of three interceptor steps, chosen by operation: decrypting the response, encrypting
 * the request, or adding gzip headers. Each step reads the request, and when decrypting also the
 * response, from the chain's a2_2 entity. It then builds a replacement pair and hands it on
 * through chain.proceed. Encryption and decryption both use AES-256-GCM with a key that is the
 * Base64 text in the request's encryptionKeyConfig.host. Both wrap the cipher text in a JSON
 * "data" field. Their failures are returned as error results, not thrown.
 */
package app.network2

import android.util.Base64
import interceptor.Interceptor
import interceptor.InterceptorResponse as TaggedHolder
import app.crypto.CipherAlgorithm
import app.model.SdkInstanceContext
import com.google.android.gms.internal.measurement.a2_2
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import errors.CipherException
import errors.EncryptionException
import rest.ErrorResponse
import rest.NetworkRequest as NetworkRequest2
import rest.NetworkResponse
import rest.RequestBuilder as RequestBuilder2
import rest.SuccessResponse
import org.json.JSONException
import org.json.JSONObject
import security.SecurityHandlerHolder
import runtime.IllegalExecutionState
import interceptors.CampaignHandler

// operation 0 decrypts the response, 1 encrypts the request, any other value adds the gzip headers
class RestInterceptor(val operation: Int) : Interceptor {
    override fun intercept2(chain: CampaignHandler): TaggedHolder {
        return when (operation) {
            0 -> try {
                chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Will try to decrypt request ")
                val entity = chain.entity as a2_2
                // With no response present, a -99 error is returned at once and proceed is not
                // called, so no later interceptor runs.
                val response = entity.c as NetworkResponse?
                    ?: return TaggedHolder(ErrorResponse(-99, "Response Can't be null for Decryption Interceptor"))
                chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Response fetched from previous interceptor ")
                val request = entity.b as NetworkRequest2
                // Only SuccessResponse and ErrorResponse carry a body. Any other type throws
                // IllegalExecutionState, which the catch below turns into
                // CampaignHandler.errorResult().
                val body = when (response) {
                    is SuccessResponse -> response.body
                    is ErrorResponse -> response.body
                    else -> throw IllegalExecutionState(0)
                }
                // A blank body, or the literal text "null" in any letter case, skips decryption
                // and forwards the response unchanged.
                if (!body.isBlank() && !body.equals("null", ignoreCase = true)) {
                    // A body that is not a JSON object is forwarded untouched rather than treated
                    // as an error.
                    val json = try {
                        JSONObject(body)
                    } catch (e: JSONException) {
                        return chain.proceed(a2_2(request, response))
                    }
                    // A body without a "data" field counts as unencrypted and is passed on as it
                    // is.
                    val data = json.optString("data", null) ?: return chain.proceed(a2_2(request, response))
                    val key = request.encryptionKeyConfig.host.orEmpty()
                    val tag = SecurityHandlerHolder.TAG
                    val algorithm = CipherAlgorithm.AES_256_GCM
                    val keyBytes = Base64.decode(key, Base64.DEFAULT)
                    val decrypted = SecurityHandlerHolder.decrypt(algorithm, keyBytes, data)
                    // The decrypted text replaces the body. An ErrorResponse keeps its original
                    // status code.
                    val decryptedResponse = if (response is SuccessResponse) SuccessResponse(decrypted) else ErrorResponse((response as ErrorResponse).code, decrypted)
                    return chain.proceed(a2_2(request, decryptedResponse))
                }
                chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Decrypting not required for this Response")
                chain.proceed(a2_2(request, response))
            } catch (t: Throwable) {
                chain.logError("Core_RestClient_DecryptionInterceptor", "intercept(): ", t)
                // CipherException maps to code -2 and EncryptionException to -1. Anything else
                // becomes the chain's generic error result.
                when (t) {
                    is CipherException -> TaggedHolder(ErrorResponse(-2, "Encryption failed!"))
                    is EncryptionException -> TaggedHolder(ErrorResponse(-1, "Encryption failed!"))
                    else -> CampaignHandler.errorResult()
                }
            }
            1 -> try {
                chain.log("Core_RestClient_EncryptionInterceptor", "intercept(): Will try to encrypt request ")
                val entity = chain.entity as a2_2
                val request = entity.b as NetworkRequest2
                chain.log("Core_RestClient_EncryptionInterceptor", "intercept() : Request Body: " + request.requestBody)
                val keyConfig = (entity.b as NetworkRequest2).encryptionKeyConfig
                // The builder starts as a copy of the request, so the body and headers can be
                // replaced without touching the original.
                val builder = RequestBuilder2(request)
                val requestBody = request.requestBody
                // A request without a body still gets the encryption headers below; only its body
                // is left as is.
                if (requestBody != null) {
                    JSONObject()
                    val key = keyConfig.host.orEmpty()
                    val tag = SecurityHandlerHolder.TAG
                    val algorithm = CipherAlgorithm.AES_256_GCM
                    val keyBytes = Base64.decode(key, Base64.DEFAULT)
                    val text = JSONObjectInstrumentation.toString(requestBody)
                    // The serialized body is encrypted and replaced by {"data": cipherText}, the
                    // same envelope the decryption branch reads from responses.
                    builder.requestBody = JSONObject().put("data", SecurityHandlerHolder.encrypt(algorithm, keyBytes, text))
                }
                builder.addHeader("MOE-PAYLOAD-ENC-ALGO", "V2")
                // A missing key version is sent as an empty header value.
                builder.addHeader("MOE-PAYLOAD-ENC-KEY-VERSION", keyConfig.version.orEmpty())
                // The response slot is null because no response exists yet at this point in the
                // chain.
                chain.proceed(a2_2(builder.build(), null))
            } catch (t: Throwable) {
                chain.logError("Core_RestClient_EncryptionInterceptor", "intercept(): ", t)
                when (t) {
                    is CipherException -> TaggedHolder(ErrorResponse(-2, "Encryption failed!"))
                    is EncryptionException -> TaggedHolder(ErrorResponse(-1, "Encryption failed!"))
                    else -> CampaignHandler.errorResult()
                }
            }
            else -> {
                chain.log("Core_RestClient_GzipInterceptor", "intercept(): Adding Gzip Headers to the Request")
                val builder = RequestBuilder2((chain.entity as a2_2).b as NetworkRequest2)
                builder.addHeader("Accept-Encoding", "gzip")
                // Accept-Encoding is always sent. Content-Encoding is sent only when the remote
                // config allows gzip.
                if ((chain.sdkInstance as SdkInstanceContext).config.networkConfig.isEnabled) {
                    builder.addHeader("Content-Encoding", "gzip")
                }
                // The rebuilt request is forwarded with no response, the same way as in the
                // encryption branch.
                chain.proceed(a2_2(builder.build(), null))
            }
        }
    }
}
