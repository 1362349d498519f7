/*
 * Checks DTOHelper. ignore nulls the named fields on the same object and returns it. leave
 * produces an object with only the named fields copied over the defaults. An unknown field name is
 * refused with IllegalArgumentException.
 */
package com.lanrilix.data.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DTOHelperTest {

    public static class Account {
        String name = "none";
        String password = "none";
    }

    private Account account() {
        Account account = new Account();
        account.name = "tom";
        account.password = "secret";
        return account;
    }

    @Test
    public void ignoreNullsTheNamedFieldsInPlace() {
        Account account = account();
        assertSame(account, DTOHelper.ignore(account, new String[]{"password"}));
        assertEquals("tom", account.name);
        assertNull(account.password);
    }

    @Test
    public void leaveCopiesOnlyTheNamedFields() {
        Account copy = DTOHelper.leave(account(), new String[]{"name"});
        assertEquals("tom", copy.name);
        // password keeps its initializer default none, which shows that leave builds a new object
        // instead of clearing the original.
        assertEquals("none", copy.password);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownFieldIsRefused() {
        DTOHelper.ignore(account(), new String[]{"email"});
    }
}
