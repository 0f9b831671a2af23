package interceptor

/**
 * Interceptor of the config client: logs each request as ClientInterceptor does.
 */
class HttpInterceptor : ClientInterceptor("HttpInterceptor")
