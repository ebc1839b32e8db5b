package com.yd.mgstarpro;

import static org.junit.Assert.assertEquals;

import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** The app's own request layer (util.RequestParams through x.http()) reaches the stand-in by its placeholder host. */
public class ServerRouteTest extends ServerTestBase {

    @Test
    public void appRequestReachesStandIn() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        ok("Login.aspx", "{\"FullName\":\"Zhang San\"}");
        String[] result = new String[1];
        RequestParams params = new RequestParams("https://api.example/API_Star/Login.aspx?");
        params.addBodyParameter("user_name", "zs");
        x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String r) {
                result[0] = r;
            }
        });
        CompanyServer.Request req = request("Login.aspx");
        assertEquals("api.example", req.host);
        assertEquals("zs", req.param("user_name"));
        waitUntil(() -> result[0] != null);
        assertEquals("{\"success\":\"1\",\"msg\":\"\",\"data\":{\"FullName\":\"Zhang San\"}}", result[0]);
    }
}
