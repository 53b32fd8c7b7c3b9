/*
 * Passes each request on unchanged, then uses the response's Date header to update the shared
 * ClockSkew offset and stale flag before handing the response back.
 */
package app.api;

import app.backup.ClockSkew;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor.Chain;

import okhttp3.Interceptor;

import okhttp3.Response;

import okhttp3.Request;

public final class DateSkewInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed((Request) chain.request());
        // Track the offset between the server's Date header and the local clock
        Date d = response.headers().getDate("Date");
        if (d != null) {
            long time = d.getTime();
            if (time > 0) {
                long adjusted = time + 500;
                long offset = adjusted - System.currentTimeMillis();
                // Example: a server date of 10,000 ms against a local clock of 9,000 gives an
                // offset of 1,500. While stale, a stored 1,000 is kept, since the gap of 500 is
                // not over 3,000.
                if (!ClockSkew.stale || Math.abs(offset - ClockSkew.offset) > 3000) {
                    ClockSkew.offset = offset;
                    ClockSkew.stale = false;
                }
            }
        }
        return response;
    }
}
