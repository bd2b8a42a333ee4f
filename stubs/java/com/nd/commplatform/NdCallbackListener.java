package com.nd.commplatform;

/** Stand-in for the 91 platform SDK's callback (com.nd.commplatform): an error code (0 ok) and a result. */
public interface NdCallbackListener<T> {

	void callback(int code, T result);
}
