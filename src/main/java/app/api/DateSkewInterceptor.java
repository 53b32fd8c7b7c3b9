package app.api;

import app.backup.ClockSkew;

import java.util.Date;

import q0.t_2;

import r7.Interceptor;

import r7.Response;

import t.Request;

public final class DateSkewInterceptor implements Interceptor {
    @Override
    public final Response a(t_2 chain) {
        Response response = chain.f((Request) chain.i);
        // Track the offset between the server's Date header and the local clock
        Date d = response.Z.d("Date");
        if (d != null) {
            long time = d.getTime();
            if (time > 0) {
                // The Date header has whole-second resolution, so adding 500 ms centres the
                // estimate. Example: server 12:00:00, local 11:59:58.200 gives 2300 ms.
                long adjusted = time + 500;
                long offset = adjusted - System.currentTimeMillis();
                // A stale offset is replaced only when it differs by over 3000 ms.
                if (!ClockSkew.stale || Math.abs(offset - ClockSkew.offset) > 3000) {
                    ClockSkew.offset = offset;
                    ClockSkew.stale = false;
                }
            }
        }
        return response;
    }
}
