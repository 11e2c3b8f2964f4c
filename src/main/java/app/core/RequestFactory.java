/*
 * Builds a Request by copying the resolved URI, the option fields, a MIME type and the attempt
 * count into a RequestBuilder, then passing its fields to the Request constructor.
 */
package app.core;

import media.Entry;
import media.RequestOptions;
import media.Variant;
import request.Request;
import request.RequestBuilder;
import types.RequestTypes;
import uri.UriResolver;

public abstract class RequestFactory {
    public static Request buildRequest(Entry entry, String str, RequestOptions requestOptions, int i) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.uri = UriResolver.resolve(str, requestOptions.resolver);
        requestBuilder.priority = requestOptions.priority;
        requestBuilder.flags = requestOptions.flags;
        String mimeType = entry.getMimeType();
        // With no MIME type on the entry, the resolved URL of the first variant, as a string, is
        // stored in mimeType; variants then needs at least one element.
        if (mimeType == null) {
            mimeType = UriResolver.resolve(((Variant) entry.variants.get(0)).url, requestOptions.resolver).toString();
        }
        requestBuilder.mimeType = mimeType;
        requestBuilder.maxAttempts = i;
        requestBuilder.type = RequestTypes.DEFAULT;
        // Only uri is checked; headers keep the builder's default.
        UriResolver.requireSet(requestBuilder.uri, "The uri must be set.");
        return new Request(requestBuilder.uri, requestBuilder.headers, null, requestBuilder.type, requestBuilder.priority, requestBuilder.flags, requestBuilder.mimeType, requestBuilder.maxAttempts);
    }
}
