package com.selvevio.device.msSwitches;

/**
 * Holds only a static lookup; nothing here keeps state between calls.
 */
public class Switch {

    // Maps an article number to whether the port-speed combo is enabled for the given port (1-based).
    public static boolean enablePortSpeedCombo(String articleNumber, int i) {

        // Numeric article numbers are first rewritten to an "MS" model string so the prefix table
        // below can match them; an input matching none of these passes through unchanged.
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            // After this assignment the variable already holds "MS450231", so the "1028453" test
            // on the next line can never succeed and both numbers end up as "MS450231".
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453"))
                articleNumber = "MS450231P";
        }else if (articleNumber.contains("1045332")) {
            articleNumber = "MS450861P";
        }else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        }else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        }else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        }else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        }else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            // The variable was just set to "MS650850", so this test can never succeed and all four
            // numbers map to "MS650850".
            if (articleNumber.contains("1041192") || articleNumber.contains("1041431"))
                articleNumber = "MS650851P";
        }else if (articleNumber.contains("1041191")) {
            articleNumber = "MS650861";
        }else if (articleNumber.contains("1041430")) {
            articleNumber = "MS650862";
        }else if (articleNumber.contains("1041174")) {
            articleNumber = "MS453082P";
        }else if (articleNumber.contains("1041173")) {
            articleNumber = "MS453082";
        }else if (articleNumber.contains("1022100")) {
            articleNumber = "MS453110";
        }else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450850P";
        }else if (articleNumber.startsWith("G015-100-4RJV300")) {
            articleNumber = "MS450230";
        }else if (articleNumber.startsWith("G012-100-4RJV300")) {
            articleNumber = "MS4509";
        }
        // Branches are tested in order and the first matching prefix wins, so a broader prefix
        // placed earlier hides any more specific one below it.
        if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")) {
            boolean ports[] = {true, true, true, true, false};
            // The port number i is 1-based: i = 1 reads ports[0]. Any i above the array length
            // returns false, for example i = 6 here. Because only the upper bound is checked, i =
            // 0 or a negative i throws ArrayIndexOutOfBoundsException.
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450859")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231") || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233") || articleNumber.startsWith("MS450240") ||
                 articleNumber.startsWith("MS450241") || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243") || articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271") ||
                 articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221") || articleNumber.startsWith("MS440222") || articleNumber.startsWith("MS440230") || articleNumber.startsWith("MS440231") ||
                 articleNumber.startsWith("MS440232")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861") || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863") || articleNumber.startsWith("MS450870") ||
                 articleNumber.startsWith("MS450871") || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261") || articleNumber.startsWith("MS440262") || articleNumber.startsWith("MS440270") || articleNumber.startsWith("MS440271") ||
                 articleNumber.startsWith("MS440272")) {
            boolean ports[] = {true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152") || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331") || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333") || articleNumber.startsWith("MS450340") ||
                 articleNumber.startsWith("MS450341") || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
            // The fifth port is off while the sixth is on, so a port's result cannot be inferred
            // from its neighbours.
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259") || articleNumber.startsWith("MS440209") || articleNumber.startsWith("MS440219")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241") || articleNumber.startsWith("MS440242") || articleNumber.startsWith("MS440250") || articleNumber.startsWith("MS440251") ||
                 articleNumber.startsWith("MS440252")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201") || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203") || articleNumber.startsWith("MS440210") ||
                 articleNumber.startsWith("MS440211") || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281") || articleNumber.startsWith("MS440282") || articleNumber.startsWith("MS440290") || articleNumber.startsWith("MS440291") ||
                 articleNumber.startsWith("MS440292")) {
            boolean ports[] = {true, true, true, true, false, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
            boolean ports[] = {true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
            boolean ports[] = {true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650840")) {
            // Nine entries; ports 1 to 8 are enabled and port 9 is not.
            boolean ports[] = {true, true, true, true, true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842") || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844") || articleNumber.startsWith("MS650845")) {
            boolean ports[] = {true, true, true, true, true, true, true, true, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851") || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853") || articleNumber.startsWith("MS650854") ||
                 articleNumber.startsWith("MS650855")) {
           // Ports 9 and 10 are listed explicitly as false. This returns the same result as
           // leaving them out of the array, since out-of-range ports also return false.
           boolean ports[] = {true, true, true, true, true, true, true, true, false, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862") || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864") || articleNumber.startsWith("MS650865") ||
                 articleNumber.startsWith("MS650873") || articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879") || articleNumber.startsWith("MS650880")) {
           boolean ports[] = {true, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
           boolean ports[] = {true, true, true, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }
		 // A new if chain starts here. It is reached only when no branch above returned, so it
		 // cannot override any earlier match.
		 if(articleNumber.startsWith("MS415259")) {
            boolean ports[] = {true, true, true, true, true, true, true, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502") || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505") || articleNumber.startsWith("MS650506") ||
                 articleNumber.startsWith("MS650507") || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509") || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514") ||
                 articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526") || articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831") || articleNumber.startsWith("MS650832") ||
                 articleNumber.startsWith("MS650833") || articleNumber.startsWith("MS650836")) {
            boolean ports[] = {true, true, true, true, false, false};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462") || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465") || articleNumber.startsWith("MS650467") ||
                 articleNumber.startsWith("MS650468") || articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221") || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224") ||
                 articleNumber.startsWith("MS415225")) {
           boolean ports[] = {true, true, true, true, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082") || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084") || articleNumber.startsWith("MS453085")) {
           boolean ports[] = {true, true, true, true, false, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092") || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094") || articleNumber.startsWith("MS453095")) {
           boolean ports[] = {true, true, true, true, false, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453501")) {
           boolean ports[] = {true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453510")) {
           boolean ports[] = {true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453080")) {
           boolean ports[] = {true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453100")) {
           boolean ports[] = {true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151") || articleNumber.startsWith("MS453153") || articleNumber.startsWith("MS453140") || articleNumber.startsWith("MS453141") ||
                 articleNumber.startsWith("MS453143") || articleNumber.startsWith("MS453144")) {
           boolean ports[] = {true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121") || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129") || articleNumber.startsWith("MS453131")) {
           // Port 1 and port 8 are disabled; only ports 2 to 7 have the combo.
           boolean ports[] = {false, true, true, true, true, true, true, false};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111") || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114") || articleNumber.startsWith("MS453115") ||
                 articleNumber.startsWith("MS453116") || articleNumber.startsWith("MS453117")) {
           // Port 1 is disabled; ports 2 to 8 are enabled.
           boolean ports[] = {false, true, true, true, true, true, true, true};
           return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            boolean ports[] = {false, false, false, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            boolean ports[] = {false, false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("BCOM014.1B")) {
            boolean ports[] = {false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.2")) {
            boolean ports[] = {false, false, false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.11")) {
            boolean ports[] = {false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }else if(articleNumber.startsWith("IPC087.12")) {
            boolean ports[] = {false, false, true, true, true};
            return ports.length >= i ? ports[i-1] : false;
        }

        // An article number with no matching prefix gets false for every port. A null article
        // number throws NullPointerException at the first contains call instead.
        return false;
    }

}
