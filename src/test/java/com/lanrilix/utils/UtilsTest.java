/*
 * Checks that WebUtil returns the request and session bound to the current thread through
 * RequestContextHolder. It also checks that ClasspathPropertiesHelper reads a file from the
 * classpath root and refuses a file that is not there.
 */
package com.lanrilix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class UtilsTest {

    @Test
    public void webUtilGivesTheRequestAndSessionBoundToTheThread() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            assertSame(request, WebUtil.getCurrentRequest());
            // MockHttpServletRequest.getSession creates a session on its first call and returns
            // the same one afterwards, so WebUtil must hand back that very instance.
            assertSame(request.getSession(), WebUtil.getCurrentSession());
        } finally {
            // Resetting in finally keeps the bound request from leaking into later tests that run
            // on the same thread.
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    public void propertiesAreReadFromTheClasspathRoot() {
        assertEquals("http://127.0.0.1:8080/group1/",
                new ClasspathPropertiesHelper("fdfs_client.conf").getProperty("url.prefix"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingPropertiesFileIsRefused() {
        // The refusal comes from the constructor itself, before any property is asked for.
        new ClasspathPropertiesHelper("missing.properties");
    }
}
