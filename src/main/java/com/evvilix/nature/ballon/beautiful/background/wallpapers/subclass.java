package com.evvilix.nature.ballon.beautiful.background.wallpapers;

/**
 * Parses one comma-separated record. Anything with 7 or fewer fields, or failing the checks below,
 * gives zeros and empty strings.
 */
public class subclass {
    long visual, kumar, merriam, persons, tenerife, replied;
    String indictment, shubha;

    public subclass(String chunk){
        String[] pieces = chunk.split(",");
        if (pieces.length > 7) {
            // Only the first three fields are checked as numbers. Fields 4 to 6 must also parse as
            // long, or the constructor throws NumberFormatException.
            if (isNumeric(pieces[0].replace(" ", "")) &&
                    isNumeric(pieces[1].replace(" ", "")) &&
                    isNumeric(pieces[2].replace(" ", "")) &&
                    !pieces[3].replace(" ", "").equals("") &&
                    !pieces[4].replace(" ", "").equals("")
                    ) {
                // Spaces are removed before parsing, so " 12 " reads as 12.
                visual = Long.parseLong(pieces[0].replace(" ", ""));
                kumar = Long.parseLong(pieces[1].replace(" ", ""));
                merriam = Long.parseLong(pieces[2].replace(" ", ""));
                persons = Long.parseLong(pieces[3].replace(" ", ""));
                replied = Long.parseLong(pieces[4].replace(" ", ""));
                // A valid record always has replied of at least 1, while a rejected one keeps 0.
                // For example, a value of -3 becomes 1.
                if (replied < 1) { replied = 1; }
                tenerife = Long.parseLong(pieces[5].replace(" ", ""));
                indictment = pieces[6].replace(" ", "").toLowerCase();
                shubha = pieces[7].replace(" ", "");
            } else {
                visual = 0;
                kumar = 0;
                merriam = 0;
                persons = 0;
                replied = 0;
                tenerife = 0;
                indictment = "";
                shubha = "";
            }
        } else {
            visual = 0;
            kumar = 0;
            merriam = 0;
            persons = 0;
            replied = 0;
            tenerife = 0;
            indictment = "";
            shubha = "";
        }
    }

    /**
     * Accepts exactly what Long.parseLong accepts. "-5" passes, and "1.5" and values beyond the
     * long range fail.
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
