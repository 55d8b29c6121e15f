package com.peltara.kddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LinkServiceTest {

    /** Connect asks the carrier proxy for the subscriber id, links, tells the user and stops the service. */
    @Test
    public void connectLinksThroughTheProxyAndStops() throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] id = "440501234567\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, id.length);
                exchange.getResponseBody().write(id);
                exchange.close();
            }
        });
        proxy.start();
        try {
            CarrierManager.getInstance().setProxyUrl("http://localhost:" + proxy.getAddress().getPort() + "/");
            LinkService service = Robolectric.buildService(LinkService.class,
                    new Intent(LinkService.ACTION_CONNECT)).create().startCommand(0, 7).get();
            for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            assertEquals(7, shadowOf(service).getStopSelfId());
            assertEquals(LinkState.VERIFIED, CarrierManager.getInstance().getState());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast(service.getString(com.peltara.gadgetguardian.R.string.carrier_link_connected)));
        } finally {
            proxy.stop(0);
        }
    }
}
