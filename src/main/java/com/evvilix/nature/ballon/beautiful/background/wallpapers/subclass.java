package com.evvilix.nature.ballon.beautiful.background.wallpapers;

/**
 * Parses one comma-separated record. Anything with 7 or fewer fields, or failing the checks below,
 * gives zeros and empty strings.
 */
public class subclass {
    long firstId, secondId, thirdId, fourthId, fifthId, minValue;
    String tagLower, extra;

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
                firstId = Long.parseLong(pieces[0].replace(" ", ""));
                secondId = Long.parseLong(pieces[1].replace(" ", ""));
                thirdId = Long.parseLong(pieces[2].replace(" ", ""));
                fourthId = Long.parseLong(pieces[3].replace(" ", ""));
                minValue = Long.parseLong(pieces[4].replace(" ", ""));
                // A valid record always has minValue of at least 1, while a rejected one keeps 0.
                // For example, a value of -3 becomes 1.
                if (minValue < 1) { minValue = 1; }
                fifthId = Long.parseLong(pieces[5].replace(" ", ""));
                tagLower = pieces[6].replace(" ", "").toLowerCase();
                extra = pieces[7].replace(" ", "");
            } else {
                firstId = 0;
                secondId = 0;
                thirdId = 0;
                fourthId = 0;
                minValue = 0;
                fifthId = 0;
                tagLower = "";
                extra = "";
            }
        } else {
            firstId = 0;
            secondId = 0;
            thirdId = 0;
            fourthId = 0;
            minValue = 0;
            fifthId = 0;
            tagLower = "";
            extra = "";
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
