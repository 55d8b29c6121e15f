package com.peltara.kddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class LinkServiceTest {

    /**
     * Connect asks the carrier proxy for the subscriber id, links, tells the user and stops the
     * service; a request that comes meanwhile is dropped and does not stop it before that.
     */
    @Test
    public void connectLinksThroughTheProxyAndStops() throws Exception {
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] id = "440501234567\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, id.length);
                exchange.getResponseBody().write(id);
                exchange.close();
            }
        });
        proxy.start();
        try {
            CarrierManager.getInstance().setProxyUrl("http://localhost:" + proxy.getAddress().getPort() + "/");
            ServiceController<LinkService> controller = Robolectric.buildService(LinkService.class,
                    new Intent(LinkService.ACTION_CONNECT)).create().startCommand(0, 7);
            LinkService service = controller.startCommand(0, 8).get();
            assertFalse(shadowOf(service).isStoppedBySelf());
            answer.countDown();
            for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            assertEquals(8, shadowOf(service).getStopSelfId());
            assertEquals(LinkState.VERIFIED, CarrierManager.getInstance().getState());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast(service.getString(com.peltara.gadgetguardian.R.string.carrier_link_connected)));
        } finally {
            proxy.stop(0);
        }
    }
}
