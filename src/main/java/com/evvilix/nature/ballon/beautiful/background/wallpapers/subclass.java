/*
 * Parses one comma-separated ad configuration record into show and click limits, expiry, pacing
 * values, network tag and ad id. Spaces are removed from every field. A record with eight or more
 * fields that passes the checks fills all fields, and any other record leaves numbers at 0 and
 * strings empty.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

public class subclass {
    long dailyShowLimit, dailyClickLimit, expiry, showAfter, maxShow, adGap;
    String network, adId;

    public subclass(String chunk){
        String[] pieces = chunk.split(",");
        // At least 8 fields are needed, and any extra fields are ignored. For example,
        // "5,2,0,3,2,10, Unity ,123#video" gives network "unity" and adId "123#video".
        if (pieces.length > 7) {
            // Fields 3 and 4 are only checked for being non-empty, and field 5 is not checked at
            // all, so a non-numeric value in any of them makes parseLong throw out of the
            // constructor.
            if (isNumeric(pieces[0].replace(" ", "")) &&
                    isNumeric(pieces[1].replace(" ", "")) &&
                    isNumeric(pieces[2].replace(" ", "")) &&
                    !pieces[3].replace(" ", "").equals("") &&
                    !pieces[4].replace(" ", "").equals("")
                    ) {
                dailyShowLimit = Long.parseLong(pieces[0].replace(" ", ""));
                dailyClickLimit = Long.parseLong(pieces[1].replace(" ", ""));
                expiry = Long.parseLong(pieces[2].replace(" ", ""));
                showAfter = Long.parseLong(pieces[3].replace(" ", ""));
                adGap = Long.parseLong(pieces[4].replace(" ", ""));
                // A valid record always has adGap of at least 1, while a rejected one keeps 0.
                // For example, a value of -3 becomes 1.
                if (adGap < 1) { adGap = 1; }
                maxShow = Long.parseLong(pieces[5].replace(" ", ""));
                network = pieces[6].replace(" ", "").toLowerCase();
                adId = pieces[7].replace(" ", "");
            } else {
                dailyShowLimit = 0;
                dailyClickLimit = 0;
                expiry = 0;
                showAfter = 0;
                adGap = 0;
                maxShow = 0;
                network = "";
                adId = "";
            }
        } else {
            dailyShowLimit = 0;
            dailyClickLimit = 0;
            expiry = 0;
            showAfter = 0;
            adGap = 0;
            maxShow = 0;
            network = "";
            adId = "";
        }
    }

    /**
     * True for anything Long.parseLong accepts, including a leading sign such as "-3"; false for
     * an empty string or a value outside the long range.
     */
    public boolean isNumeric(String innerstr) {
        try {
            long d = Long.parseLong(innerstr);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
