/*
 * Runs the shipment lookup against the local stub started on the port of the configured URL, and
 * expects the stub's JSON echo of the type and number.
 */
package com.lanrilix.utils;

import static org.junit.Assert.assertEquals;

import com.lanrilix.StubProcess;

import java.net.URL;

import org.junit.Test;

public class KuaiDiUtilTest {

    @Test
    public void looksAShipmentUpOverHttp() throws Exception {
        URL url = new URL(new ClasspathPropertiesHelper("kuaidi.properties").getProperty("kuaidi.url"));
        try (StubProcess server = new StubProcess("KuaiDiServer", String.valueOf(url.getPort()))) {
            // The space and ampersand in the number come back whole only if the lookup URL-encodes
            // it, since the stub splits the raw query on ampersands.
            assertEquals("{\"type\":\"shunfeng\",\"number\":\"SF 1001&2\",\"data\":[]}",
                    KuaiDiUtil.execLookKuaiDi("shunfeng", "SF 1001&2"));
        }
    }
}
