/*
 * Answers every request with a fabricated server failure instead of contacting the network. After
 * a blocking five-second pause it returns an HTTP 500 response carrying a canned JSON error
 * payload. Because chain.proceed is never called, no interceptor or network step after this one
 * runs. The caller receives this response in place of a real server reply.
 */
package com.cytetro.care2.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MockErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            // Blocks the thread running the call for 5000 ms to imitate a slow server; if the
            // sleep is interrupted, the stack trace is printed and the fake response is still
            // returned.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Fixed JSON body with top-level Message, ExceptionMessage, ExceptionType and StackTrace
        // fields and a nested InnerException object. It has no Description or ErrorCode keys, so
        // Message is the only key that CareApiError maps.
        String responseString = "    {\n" +
                "    \t\"Message\": \"An error has occurred.\",\n" +
                "    \t\"ExceptionMessage\": \"The type initializer for 'CWI.Web.Services.Infrastructure.Logging.WebApiLogger' threw an exception.\",\n" +
                "    \t\"ExceptionType\": \"System.TypeInitializationException\",\n" +
                "    \t\"StackTrace\": \"   at CWI.Web.Services.Infrastructure.Handlers.ApiLogHandler.<>c__DisplayClass0_0.<SendAsync>b__1(Task`1 task) in E:\\\\Jenkins\\\\workspace\\\\Mobile\\\\MobileAppServices-Release v1.16\\\\MobileServices\\\\CWI.Web.Infrastructure\\\\Handlers\\\\ApiLogHandler.cs:line 97\\r\\n   at System.Threading.Tasks.ContinuationResultTaskFromResultTask`2.InnerInvoke()\\r\\n   at System.Threading.Tasks.Task.Execute()\\r\\n--- End of stack trace from previous location where exception was thrown ---\\r\\n   at System.Runtime.ExceptionServices.ExceptionDispatchInfo.Throw()\\r\\n   at System.Runtime.CompilerServices.TaskAwaiter.HandleNonSuccessAndDebuggerNotification(Task task)\\r\\n   at CWI.Web.Services.Infrastructure.Handlers.ApiLogHandler.<SendAsync>d__0.MoveNext() in E:\\\\Jenkins\\\\workspace\\\\Mobile\\\\MobileAppServices-Release v1.16\\\\MobileServices\\\\CWI.Web.Infrastructure\\\\Handlers\\\\ApiLogHandler.cs:line 34\\r\\n--- End of stack trace from previous location where exception was thrown ---\\r\\n   at System.Runtime.ExceptionServices.ExceptionDispatchInfo.Throw()\\r\\n   at System.Runtime.CompilerServices.TaskAwaiter.HandleNonSuccessAndDebuggerNotification(Task task)\\r\\n   at System.Web.Http.Cors.CorsMessageHandler.<SendAsync>d__0.MoveNext()\\r\\n--- End of stack trace from previous location where exception was thrown ---\\r\\n   at System.Runtime.ExceptionServices.ExceptionDispatchInfo.Throw()\\r\\n   at System.Runtime.CompilerServices.TaskAwaiter.HandleNonSuccessAndDebuggerNotification(Task task)\\r\\n   at System.Web.Http.HttpServer.<SendAsync>d__0.MoveNext()\",\n" +
                "    \t\"InnerException\": {\n" +
                "    \t\t\"Message\": \"An error has occurred.\",\n" +
                "    \t\t\"ExceptionMessage\": \"Object reference not set to an instance of an object.\",\n" +
                "    \t\t\"ExceptionType\": \"System.NullReferenceException\",\n" +
                "    \t\t\"StackTrace\": \"   at CWI.Web.Services.Infrastructure.Logging.WebApiLogger..cctor() in E:\\\\Jenkins\\\\workspace\\\\Mobile\\\\MobileAppServices-Release v1.16\\\\MobileServices\\\\CWI.Web.Infrastructure\\\\Logging\\\\WebApiLogger.cs:line 11\"\n" +
                "    \t}\n" +
                "    }";

        // The response is tied to the original request, marked HTTP/1.1 and sent with a
        // close-connection header. The body's media type is application/json, matching the
        // explicit content-type header, so code that checks for a json subtype, like
        // LoggerInterceptor's body reader, treats it as JSON.
        return new Response.Builder()
                .code(500)
                .message("An error has occurred")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create(MediaType.parse("application/json"), responseString))
                .addHeader("content-type", "application/json")
                .addHeader("Connection", "close")
                .build();
    }
}
