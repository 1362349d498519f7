/*
 * Checks EntryPointSendJsonDecider after both URL patterns are set and afterPropertiesSet has run.
 * A request outside the web pattern, or inside the ajax pattern, is decided true, and a plain web
 * page is decided false. Leaving the ajax pattern unset makes afterPropertiesSet throw. The last
 * test reads a Spring Security message in English through the project's message source accessor.
 */
package com.lanrilix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SecurityTest {

    private static MockHttpServletRequest request(String path) {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
        // MockHttpServletRequest leaves the servlet path empty unless it is set, and Spring's path
        // request matchers read the servlet path rather than the URI, so both are set here.
        request.setServletPath(path);
        return request;
    }

    @Test
    public void decidesJsonByTheTwoPatterns() throws Exception {
        EntryPointSendJsonDecider decider = new EntryPointSendJsonDecider();
        decider.setWebUrl("/web/**");
        decider.setAjaxUrl("/web/ajax/**");
        decider.afterPropertiesSet();
        assertTrue(decider.decide(request("/api/users")));
        assertTrue(decider.decide(request("/web/ajax/users")));
        // This path matches the web pattern but not the ajax one, the only combination decided
        // false.
        assertFalse(decider.decide(request("/web/users")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingPatternIsRefused() throws Exception {
        EntryPointSendJsonDecider decider = new EntryPointSendJsonDecider();
        decider.setWebUrl("/web/**");
        // Only the web pattern is set, so the refusal must come from this call, before any request
        // is decided.
        decider.afterPropertiesSet();
    }

    @Test
    public void theAccessorGivesSpringSecurityMessages() {
        assertEquals("Bad credentials", LanrilixSecurityMessageSource.getAccessor()
                .getMessage("AbstractUserDetailsAuthenticationProvider.badCredentials", Locale.ENGLISH));
    }
}
