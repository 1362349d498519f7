/*
 * Checks that Number keeps both a BigDecimal value and the source text of a signed literal, and
 * that a literal with two decimal points fails with ParseException.
 */
package com.lanrilix.expression;

import static org.junit.Assert.assertEquals;

import com.lanrilix.expression.exception.ParseException;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberTest {

    @Test
    public void aSignedLiteralKeepsItsDigits() {
        Number number = new Number("-1.50");
        // BigDecimal.equals also compares scale, so this proves the trailing zero was kept: a
        // value of -1.5 would not match -1.50.
        assertEquals(new BigDecimal("-1.50"), number.getNumberValue());
        assertEquals("-1.50", number.getValue());
    }

    @Test(expected = ParseException.class)
    public void aMalformedLiteralIsAParseException() {
        new Number("1.2.3");
    }
}
