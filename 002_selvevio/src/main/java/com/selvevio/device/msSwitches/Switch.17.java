package com.selvevio.device.msSwitches;

public class Switch {

    /**
     * Picks the resource key for the force-default-VLAN text. "info.txt195" is used for the listed
     * article families and "info.txt196" for everything else. Both arguments must be non-null,
     * since contains, startsWith and indexOf are called on them directly.
     */
    public static String getForceDefaultVlanString(final String articleNo, final String firmwareVersion) {
        String usedArticleNo = articleNo;

        /* map order numbers to the matching article number */
        if (usedArticleNo.contains("1028453") || usedArticleNo.contains("1022098")) {
            usedArticleNo = "MS450231";
            // This re-tests the original argument, not usedArticleNo, because usedArticleNo was
            // just overwritten. So "1028453" gives "MS450231P" and "1022098" gives "MS450231".
            if (articleNo.contains("1028453")) {
                usedArticleNo = "MS450231P";
            }
        } else if (usedArticleNo.contains("1045332")) {
            usedArticleNo = "MS450861P";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450851P";
        } else if (usedArticleNo.contains("1045337")) {
            usedArticleNo = "MS450871P";
        } else if (usedArticleNo.contains("1032970") || usedArticleNo.contains("1032981")) {
            usedArticleNo = "MS650501";
        } else if (usedArticleNo.contains("1032982") || usedArticleNo.contains("1040791")) {
            usedArticleNo = "MS650830";
        } else if (usedArticleNo.contains("1032983") || usedArticleNo.contains("1041192")
                || usedArticleNo.contains("1040941") || usedArticleNo.contains("1041431")) {
            usedArticleNo = "MS650850";
            // As above, this tests the original string. Only "1041192" and "1041431" get the P
            // variant; "1032983" and "1040941" stay "MS650850".
            if (articleNo.contains("1041192") || articleNo.contains("1041431")) {
                usedArticleNo = "MS650851P";
            }
        } else if (usedArticleNo.contains("1041191")) {
            usedArticleNo = "MS650861";
        } else if (usedArticleNo.contains("1041430")) {
            usedArticleNo = "MS650862";
        } else if (usedArticleNo.contains("1041174")) {
            usedArticleNo = "MS453082P";
        } else if (usedArticleNo.contains("1041173")) {
            usedArticleNo = "MS453082";
        } else if (usedArticleNo.contains("1022100")) {
            usedArticleNo = "MS453110";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450850P";
        } else if (usedArticleNo.startsWith("G015-100-4RJV300")) {
            usedArticleNo = "MS450230";
        } else if (usedArticleNo.startsWith("G012-100-4RJV300")) {
            usedArticleNo = "MS4509";
        }

        if (usedArticleNo.startsWith("MS4507") || usedArticleNo.startsWith("MS4509")) {
            return "info.txt195";
        }else if ( (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650501") || usedArticleNo.startsWith("MS650502")
                || usedArticleNo.startsWith("MS650504") || usedArticleNo.startsWith("MS650505")
                || usedArticleNo.startsWith("MS650506") || usedArticleNo.startsWith("MS650507")
                || usedArticleNo.startsWith("MS650508") || usedArticleNo.startsWith("MS650509")
                || usedArticleNo.startsWith("MS650510") || usedArticleNo.startsWith("MS650514")
                || usedArticleNo.startsWith("MS650525") || usedArticleNo.startsWith("MS650526")
                || usedArticleNo.startsWith("MS650830") || usedArticleNo.startsWith("MS650831")
                || usedArticleNo.startsWith("MS650832") || usedArticleNo.startsWith("MS650833")
                || usedArticleNo.startsWith("MS650836")) ){
            return "info.txt195";
        }else if (  (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650461") || usedArticleNo.startsWith("MS650462")
                || usedArticleNo.startsWith("MS650464") || usedArticleNo.startsWith("MS650465")
                || usedArticleNo.startsWith("MS650467") || usedArticleNo.startsWith("MS650468")
                || usedArticleNo.startsWith("MS650469") || usedArticleNo.startsWith("MS415221")
                || usedArticleNo.startsWith("MS415222") || usedArticleNo.startsWith("MS415224")
                || usedArticleNo.startsWith("MS415225")) ){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("MS453150") || usedArticleNo.startsWith("MS453151")
                || usedArticleNo.startsWith("MS453153") || usedArticleNo.startsWith("MS453140")
                || usedArticleNo.startsWith("MS453141") || usedArticleNo.startsWith("MS453143")
                || usedArticleNo.startsWith("MS453144") ){
            return "info.txt195";

        }else if (usedArticleNo.startsWith("IPC087.2")){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("IPC087.11")){
            return "info.txt195";
        }else if (usedArticleNo.startsWith("IPC087.12")){
            return "info.txt195";
        }else {
            return "info.txt196";
        }
    }

    /**
     * Returns true for exactly the same inputs for which getForceDefaultVlanString returns
     * "info.txt195", because the mapping and the prefix lists are copied. Any article or firmware
     * rule changed in one method has to be changed in the other, or the button and its text will
     * disagree.
     */
    public static boolean isVlanTrunkButton(final String articleNo, final String firmwareVersion) {
        String usedArticleNo = articleNo;

        /* map order numbers to the matching article number */
        if (usedArticleNo.contains("1028453") || usedArticleNo.contains("1022098")) {
            usedArticleNo = "MS450231";
            if (articleNo.contains("1028453")) {
                usedArticleNo = "MS450231P";
            }
        } else if (usedArticleNo.contains("1045332")) {
            usedArticleNo = "MS450861P";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450851P";
        } else if (usedArticleNo.contains("1045337")) {
            usedArticleNo = "MS450871P";
        } else if (usedArticleNo.contains("1032970") || usedArticleNo.contains("1032981")) {
            usedArticleNo = "MS650501";
        } else if (usedArticleNo.contains("1032982") || usedArticleNo.contains("1040791")) {
            usedArticleNo = "MS650830";
        } else if (usedArticleNo.contains("1032983") || usedArticleNo.contains("1041192")
                || usedArticleNo.contains("1040941") || usedArticleNo.contains("1041431")) {
            usedArticleNo = "MS650850";
            if (articleNo.contains("1041192") || articleNo.contains("1041431")) {
                usedArticleNo = "MS650851P";
            }
        } else if (usedArticleNo.contains("1041191")) {
            usedArticleNo = "MS650861";
        } else if (usedArticleNo.contains("1041430")) {
            usedArticleNo = "MS650862";
        } else if (usedArticleNo.contains("1041174")) {
            usedArticleNo = "MS453082P";
        } else if (usedArticleNo.contains("1041173")) {
            usedArticleNo = "MS453082";
        } else if (usedArticleNo.contains("1022100")) {
            usedArticleNo = "MS453110";
        } else if (usedArticleNo.contains("1028454")) {
            usedArticleNo = "MS450850P";
        } else if (usedArticleNo.startsWith("G015-100-4RJV300")) {
            usedArticleNo = "MS450230";
        } else if (usedArticleNo.startsWith("G012-100-4RJV300")) {
            usedArticleNo = "MS4509";
        }


        // The firmware-independent MS4507/MS4509 check comes first, so those articles return true
        // whatever the firmware version is.
        if (usedArticleNo.startsWith("MS4507") || usedArticleNo.startsWith("MS4509")) {
            return true;
       }else if ( (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650501") || usedArticleNo.startsWith("MS650502")
                        || usedArticleNo.startsWith("MS650504") || usedArticleNo.startsWith("MS650505")
                        || usedArticleNo.startsWith("MS650506") || usedArticleNo.startsWith("MS650507")
                        || usedArticleNo.startsWith("MS650508") || usedArticleNo.startsWith("MS650509")
                        || usedArticleNo.startsWith("MS650510") || usedArticleNo.startsWith("MS650514")
                        || usedArticleNo.startsWith("MS650525") || usedArticleNo.startsWith("MS650526")
                        || usedArticleNo.startsWith("MS650830") || usedArticleNo.startsWith("MS650831")
                        || usedArticleNo.startsWith("MS650832") || usedArticleNo.startsWith("MS650833")
                        || usedArticleNo.startsWith("MS650836")) ){
            return true;
        }else if (  (firmwareVersion.indexOf("7018") == -1) &&
                (usedArticleNo.startsWith("MS650461") || usedArticleNo.startsWith("MS650462")
                        || usedArticleNo.startsWith("MS650464") || usedArticleNo.startsWith("MS650465")
                        || usedArticleNo.startsWith("MS650467") || usedArticleNo.startsWith("MS650468")
                        || usedArticleNo.startsWith("MS650469") || usedArticleNo.startsWith("MS415221")
                        || usedArticleNo.startsWith("MS415222") || usedArticleNo.startsWith("MS415224")
                        || usedArticleNo.startsWith("MS415225")) ){
            return true;
        }else if (usedArticleNo.startsWith("MS453150") || usedArticleNo.startsWith("MS453151")
                || usedArticleNo.startsWith("MS453153") || usedArticleNo.startsWith("MS453140")
                || usedArticleNo.startsWith("MS453141") || usedArticleNo.startsWith("MS453143")
                || usedArticleNo.startsWith("MS453144") ){
            return true;

        }else if (usedArticleNo.startsWith("IPC087.2")){
            return true;
        }else if (usedArticleNo.startsWith("IPC087.11")){
            return true;
        }else if (usedArticleNo.startsWith("IPC087.12")){
            return true;
        }else {
            return false;
        }
    }

}
