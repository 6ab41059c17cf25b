/*
 * Gives LoginRemoteDataSource a hand-made LoginApi whose login returns a canned Retrofit Response
 * or throws, and checks the Result it turns that into. parseFailure is also called directly on
 * error responses built by the error helper. That helper builds an OkHttp response with a request
 * URL, a status code and a status message, so each test can see which of these a failure keeps.
 */
package com.cytetro.careV2.data.datasource.api.login

import com.cytetro.careV2.data.common.datasource.remote.ExceptionFailure
import com.cytetro.careV2.data.common.datasource.remote.GenericFailure
import com.cytetro.careV2.data.common.datasource.remote.NetworkConnectionFailure
import com.cytetro.careV2.data.common.datasource.remote.ServerFailure
import com.cytetro.careV2.data.common.datasource.remote.parseFailure
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/**
 * How LoginRemoteDataSource and parseFailure turn what comes back from the server (or doesn't)
 * into a Result: a success, an error body, a server error, no network, other exceptions.
 */
class LoginRemoteDataSourceTest {

    private val env = "https://services.health-app.example/v1.26a/api/"
    private val loginUrl = env + "care/login"
    private val request = LoginData.LoginRequest("agency", "secret", "jdoe")

    /** A LoginApi whose login answers with [reply], called with the URL it was given. */
    private fun api(reply: (String) -> Response<LoginData.LoginResponse>) = object : LoginApi {
        // Hands the URL the data source chose to reply, so an error response can be built for that
        // same URL; the login request itself is ignored.
        override suspend fun login(environmentUrl: String, loginData: LoginData.LoginRequest) = reply(environmentUrl)
        // Only login is exercised here; the SSO calls throw, so any use of them fails the test.
        override suspend fun checkSsoEnable(environmentUrl: String, token: String, domainName: String) =
            throw UnsupportedOperationException()
        override suspend fun loginSso(
            environmentUrl: String, token: String, appVersion: String, devicePlatform: String, domainName: String
        ) = throw UnsupportedOperationException()
    }

    /**
     * Retrofit's Response.error rejects a raw response that is successful. The URL, code and
     * status message set here are what the failures below are compared against.
     */
    private fun <T> error(url: String, code: Int, message: String, body: String, type: String): Response<T> =
        Response.error(
            body.toResponseBody(type.toMediaType()),
            okhttp3.Response.Builder()
                .request(Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(message)
                .build()
        )

    @Test
    fun successfulLoginGivesTheAuth() = runBlocking {
        val body = LoginData.LoginResponse(loginStatus = 1, employeeId = 42, securityToken = "token")
        val result = LoginRemoteDataSource(api { Response.success(body) }).login(request, env)

        assertTrue(result.isSuccess)
        assertEquals(42L, result.getOrNull()!!.employeeId)
        assertEquals("token", result.getOrNull()!!.securityToken)
        // A success carries no error, so errorOrNull gives null.
        assertNull(result.errorOrNull())
    }

    @Test
    fun errorBodyBecomesServerFailureWithItsMessageAndTheUrlCalled() = runBlocking {
        val json = """{"Message":"Invalid domain","Description":"","ErrorCode":200}"""
        // The data source calls login with env joined to care/login, which is why the expected
        // failure below holds loginUrl rather than env.
        val result = LoginRemoteDataSource(api { url -> error(url, 400, "Bad Request", json, "application/json") })
            .login(request, env)

        assertFalse(result.isSuccess())
        // With a JSON error body, the message comes from the body's Message field, Invalid domain,
        // not from the status text Bad Request, and the failure is a ServerFailure.
        assertEquals(ServerFailure(400, "Invalid domain", loginUrl), result.errorOrNull())
    }

    @Test
    fun serverErrorKeepsTheStatusMessage() {
        // A 500 with an HTML body gives no message to parse, so the status text is kept. It is
        // still a ServerFailure, unlike the 4xx cases below.
        val failure = parseFailure(error<Any>(loginUrl, 500, "Internal Server Error", "<html>oops</html>", "text/html"), loginUrl)
        assertEquals(ServerFailure(500, "Internal Server Error", loginUrl), failure)
    }

    @Test
    fun clientErrorWithoutAnErrorBodyIsGeneric() {
        // A 4xx whose body is not JSON, or is empty even with a JSON type, falls back to
        // GenericFailure carrying the status text.
        val notJson = parseFailure(error<Any>(loginUrl, 404, "Not Found", "<html>no such page</html>", "text/html"), loginUrl)
        assertEquals(GenericFailure(404, "Not Found", loginUrl), notJson)
        val empty = parseFailure(error<Any>(loginUrl, 401, "Unauthorized", "", "application/json"), loginUrl)
        assertEquals(GenericFailure(401, "Unauthorized", loginUrl), empty)
    }

    @Test
    fun emptySuccessIsGeneric() = runBlocking {
        // A 200 with a null body leaves nothing to map, so the result is a GenericFailure built
        // with its default values.
        val result = LoginRemoteDataSource(api { Response.success(null) }).login(request, env)
        assertEquals(GenericFailure(), result.errorOrNull())
    }

    @Test
    fun noNetworkIsNetworkConnectionFailureAndOtherExceptionsAreExceptionFailure() = runBlocking {
        // login catches exceptions thrown by the API call and turns them into failures, so nothing
        // escapes runBlocking.
        val offline = LoginRemoteDataSource(api { throw UnknownHostException("services.health-app.example") })
            .login(request, env).errorOrNull()
        assertTrue(offline is NetworkConnectionFailure)
        // The UnknownHostException's message, the host name, becomes the failure's message.
        assertEquals("services.health-app.example", offline!!.message)

        // A timeout also counts as a connection failure, not as an ExceptionFailure.
        val timeout = LoginRemoteDataSource(api { throw SocketTimeoutException() }).login(request, env).errorOrNull()
        assertTrue(timeout is NetworkConnectionFailure)

        // Any other exception becomes an ExceptionFailure that keeps its message.
        val other = LoginRemoteDataSource(api { throw IllegalStateException("bad json") }).login(request, env).errorOrNull()
        assertTrue(other is ExceptionFailure)
        assertEquals("bad json", other!!.message)
    }
}
