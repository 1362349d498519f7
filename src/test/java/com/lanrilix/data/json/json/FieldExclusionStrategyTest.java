/*
 * Serializes one Account with Gson under a FieldExclusionStrategy and compares the JSON text; the
 * field marked Expose is kept in both cases.
 */
package com.lanrilix.data.json.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import org.junit.Test;

public class FieldExclusionStrategyTest {

    static class Account {
        String name = "tom";
        String password = "secret";
        @Expose
        int id = 7;
    }

    private String json(FieldExclusionStrategy strategy) {
        return new GsonBuilder().setExclusionStrategies(strategy).create().toJson(new Account());
    }

    @Test
    public void skipDropsTheNamedFieldsAndKeepsExposed() {
        // id is named in skip but is still written, because it carries Expose.
        assertEquals("{\"name\":\"tom\",\"id\":7}", json(FieldExclusionStrategy.skip("password", "id")));
    }

    @Test
    public void leaveKeepsOnlyTheNamedFieldsAndExposed() {
        assertEquals("{\"password\":\"secret\",\"id\":7}", json(FieldExclusionStrategy.leave("password")));
    }
}
