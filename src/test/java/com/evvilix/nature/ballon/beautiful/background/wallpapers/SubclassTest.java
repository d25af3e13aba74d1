/*
 * Checks that subclass reads a comma-separated rule of eight fields, trimming each field and
 * lowercasing the network. It also checks that a short record, or one with a non-numeric field,
 * leaves zero and empty values.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubclassTest {

    @Test
    public void readsEightFieldsClampsTheGapAndRejectsShortOrNonNumericRecords() {
        subclass rule = new subclass(" 3, 2 ,1500,4,-3,90, AdMob ,game#place");
        assertEquals(3, rule.dailyShowLimit);
        assertEquals(2, rule.dailyClickLimit);
        assertEquals(1500, rule.expiry);
        assertEquals(4, rule.showAfter);
        // The gap of -3 is raised to 1.
        assertEquals(1, rule.adGap);
        assertEquals(90, rule.maxShow);
        assertEquals("admob", rule.network);
        assertEquals("game#place", rule.adId);

        // The first has seven fields, and the second has a non-numeric click limit.
        for (String rejected : new String[] {"3,2,0,4,1,90,admob", "3,x,0,4,1,90,admob,unit"}) {
            subclass none = new subclass(rejected);
            assertEquals(0, none.dailyShowLimit);
            assertEquals(0, none.adGap);
            assertEquals("", none.adId);
        }
    }
}
