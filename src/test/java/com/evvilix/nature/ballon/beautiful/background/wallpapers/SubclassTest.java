package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubclassTest {

    @Test
    public void readsEightFieldsClampsTheGapAndRejectsShortOrNonNumericRecords() {
        subclass rule = new subclass(" 3, 2 ,1500,4,-3,90, AdMob ,game#place");
        assertEquals(3, rule.visual);
        assertEquals(2, rule.kumar);
        assertEquals(1500, rule.merriam);
        assertEquals(4, rule.persons);
        assertEquals(1, rule.replied);
        assertEquals(90, rule.tenerife);
        assertEquals("admob", rule.indictment);
        assertEquals("game#place", rule.shubha);

        for (String rejected : new String[] {"3,2,0,4,1,90,admob", "3,x,0,4,1,90,admob,unit"}) {
            subclass none = new subclass(rejected);
            assertEquals(0, none.visual);
            assertEquals(0, none.replied);
            assertEquals("", none.shubha);
        }
    }
}
