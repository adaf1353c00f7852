package com.selvevio.device.msSwitches;

/**
 * Static lookup from a device article number, or an order number, to the VLAN member bit number
 * used for each port.
 */
public class Switch {

    // Maps a port number to its VLAN member bit number; the mapping is chosen by the
    // article number prefix. Order numbers are first translated to article numbers.
    public static int getPortVlanMemberBitNo(String articleNumber, int port) {

        // Order numbers are matched with contains(), so they may appear anywhere in the string.
        // Only the first matching branch rewrites articleNumber, and the prefix table below then
        // sees only the rewritten value. A null articleNumber throws NullPointerException here.
        if (articleNumber.contains("1028453")
                || articleNumber.contains("1022098")) {
            // This rewrite replaces the whole string, so any suffix or extra text in the order
            // number is dropped before the prefix table runs.
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453")) {
                articleNumber += "P";
            }
        } else if (articleNumber.contains("1045332")) {
            articleNumber = "MS450861P";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        } else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        } else if (articleNumber.contains("1032970")
                || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        } else if (articleNumber.contains("1032982")
                || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        } else if (articleNumber.contains("1032983")
                || articleNumber.contains("1041192")
                || articleNumber.contains("1040941")
                || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            if (articleNumber.contains("1041192")
                    || articleNumber.contains("1041431")) {
                articleNumber = "MS650851P";
            }
        } else if (articleNumber.contains("1041191")) {
            articleNumber = "MS650861";
        } else if (articleNumber.contains("1041430")) {
            articleNumber = "MS650862";
        } else if (articleNumber.contains("1041174")) {
            articleNumber = "MS453082P";
        } else if (articleNumber.contains("1041173")) {
            articleNumber = "MS453082";
        } else if (articleNumber.contains("1022100")) {
            articleNumber = "MS453110";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450850P";
        } else if (articleNumber.startsWith("G015-100-4RJV300")) {
            articleNumber = "MS450230";
        } else if (articleNumber.startsWith("G012-100-4RJV300")) {
            // "MS4509" is a shortened article number. It is only picked up by the
            // "MS4507"/"MS4509" branch further down, which returns { 5, 0, 1, 2, 3, 4 }.
            articleNumber = "MS4509";
        }
        
        // From here on every branch uses startsWith(), and the first matching branch wins. When
        // two prefixes overlap, the more specific or earlier branch decides. A branch should only
        // move if every article number it covers still ends up with the same table.
        if (articleNumber.startsWith("MS440269")
                || articleNumber.startsWith("MS440279")) {
            // Index = port number, value = member bit. Port 0 maps to bit 5 and ports 1..5 map to
            // bits 0..4. For example, port 2 gives 1 and port 6 gives -1. A negative port passes
            // the length test and throws ArrayIndexOutOfBoundsException, so callers must pass port
            // >= 0.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            // -1 marks a port beyond this model's table. Callers must treat it as "no bit" rather
            // than as an index.
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440260")
                || articleNumber.startsWith("MS440261")
                || articleNumber.startsWith("MS440262")
                || articleNumber.startsWith("MS440270")
                || articleNumber.startsWith("MS440271")
                || articleNumber.startsWith("MS440272")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450194")
                || articleNumber.startsWith("MS450195")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440229")
                || articleNumber.startsWith("MS440239")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440220")
                || articleNumber.startsWith("MS440221")
                || articleNumber.startsWith("MS440222")
                || articleNumber.startsWith("MS440230")
                || articleNumber.startsWith("MS440231")
                || articleNumber.startsWith("MS440232")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450184")
                || articleNumber.startsWith("MS450185")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450860")
                || articleNumber.startsWith("MS450861")
                || articleNumber.startsWith("MS450862")
                || articleNumber.startsWith("MS450863")
                || articleNumber.startsWith("MS450870")
                || articleNumber.startsWith("MS450871")
                || articleNumber.startsWith("MS450872")
                || articleNumber.startsWith("MS450873")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450869")
                || articleNumber.startsWith("MS450879")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450850")
                || articleNumber.startsWith("MS450851")
                || articleNumber.startsWith("MS450852")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450859")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port]
                    : -1;

        } else if (articleNumber.startsWith("MS450230")
                || articleNumber.startsWith("MS450231")
                || articleNumber.startsWith("MS450232")
                || articleNumber.startsWith("MS450233")
                || articleNumber.startsWith("MS450240")
                || articleNumber.startsWith("MS450241")
                || articleNumber.startsWith("MS450242")
                || articleNumber.startsWith("MS450243")
                || articleNumber.startsWith("MS450270")
                || articleNumber.startsWith("MS450271")
                || articleNumber.startsWith("MS450272")
                || articleNumber.startsWith("MS450273")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
            
        } else if (articleNumber.startsWith("MS450150")
                || articleNumber.startsWith("MS450152")
                || articleNumber.startsWith("MS450154")
                || articleNumber.startsWith("MS450155")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450196")
                || articleNumber.startsWith("MS450197")) {
            // Same as the six-entry table plus one more port. Port 6 keeps its own bit 6, so the
            // valid ports here are 0..6.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450192")
                || articleNumber.startsWith("MS450193")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450156")
                || articleNumber.startsWith("MS450157")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450186")
                || articleNumber.startsWith("MS450187")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440280")
                || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282")
                || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291")
                || articleNumber.startsWith("MS440292")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440249")
                || articleNumber.startsWith("MS440259")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS450330")
                || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332")
                || articleNumber.startsWith("MS450333")
                || articleNumber.startsWith("MS450340")
                || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342")
                || articleNumber.startsWith("MS450343")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440240")
                || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242")
                || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251")
                || articleNumber.startsWith("MS440252")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS440200")
                || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202")
                || articleNumber.startsWith("MS440203")
                || articleNumber.startsWith("MS440209")
                || articleNumber.startsWith("MS440210")
                || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212")
                || articleNumber.startsWith("MS440213")
                || articleNumber.startsWith("MS440219")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS4507")
                || articleNumber.startsWith("MS4509")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650840")) {
            // Ten-entry layout. Port 0 maps to bit 9 and ports 1..9 map to bits 0..8. For example,
            // port 9 gives 8 and port 10 gives -1.
            int[] ports = new int[] { 9, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650841")
                || articleNumber.startsWith("MS650842")
                || articleNumber.startsWith("MS650843")
                || articleNumber.startsWith("MS650844")
                || articleNumber.startsWith("MS650845")) {
            int[] ports = new int[] { 9, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650850")
                || articleNumber.startsWith("MS650851")
                || articleNumber.startsWith("MS650852")
                || articleNumber.startsWith("MS650853")
                || articleNumber.startsWith("MS650854")
                || articleNumber.startsWith("MS650855")) {
            // Eleven-entry layout. Port 0 maps to bit 10 and ports 1..10 map to bits 0..9.
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650861")
                || articleNumber.startsWith("MS650862")
                || articleNumber.startsWith("MS650863")
                || articleNumber.startsWith("MS650864")
                || articleNumber.startsWith("MS650865")
                || articleNumber.startsWith("MS650873")
                || articleNumber.startsWith("MS650878")
                || articleNumber.startsWith("MS650879")
                || articleNumber.startsWith("MS650880")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650869")
                || articleNumber.startsWith("PT735869")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS415259")) {
            int[] ports = new int[] { 10, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650501")
                || articleNumber.startsWith("MS650502")
                || articleNumber.startsWith("MS650504")
                || articleNumber.startsWith("MS650505")
                || articleNumber.startsWith("MS650506")
                || articleNumber.startsWith("MS650507")
                || articleNumber.startsWith("MS650508")
                || articleNumber.startsWith("MS650509")
                || articleNumber.startsWith("MS650510")
                || articleNumber.startsWith("MS650514")
                || articleNumber.startsWith("MS650525")
                || articleNumber.startsWith("MS650526")
                || articleNumber.startsWith("MS650830")
                || articleNumber.startsWith("MS650831")
                || articleNumber.startsWith("MS650832")
                || articleNumber.startsWith("MS650833")
                || articleNumber.startsWith("MS650836")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS650461")
                || articleNumber.startsWith("MS650462")
                || articleNumber.startsWith("MS650464")
                || articleNumber.startsWith("MS650465")
                || articleNumber.startsWith("MS650467")
                || articleNumber.startsWith("MS650468")
                || articleNumber.startsWith("MS650469")
                || articleNumber.startsWith("MS415221")
                || articleNumber.startsWith("MS415222")
                || articleNumber.startsWith("MS415224")
                || articleNumber.startsWith("MS415225")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453150")
                || articleNumber.startsWith("MS453151")
                || articleNumber.startsWith("MS453153")
                || articleNumber.startsWith("MS453140")
                || articleNumber.startsWith("MS453141")
                || articleNumber.startsWith("MS453143")
                || articleNumber.startsWith("MS453144")) {
            // Identity layout: port n maps to bit n for ports 0..7, and port 8 or higher gives -1.
            int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453100")) {
            
            int[] ports = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453081")
                || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083")
                || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;

        } else if (articleNumber.startsWith("MS453501")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453510")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453080")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("MS453120")
                || articleNumber.startsWith("MS453121")
                || articleNumber.startsWith("MS453122")
                || articleNumber.startsWith("MS453129")
                || articleNumber.startsWith("MS453131")) {
            // These models always return -1, whatever port is passed, so no port of theirs yields
            // a member bit from this method.
            return -1;
        } else if (articleNumber.startsWith("MS453110")
                || articleNumber.startsWith("MS453111")
                || articleNumber.startsWith("MS453113")
                || articleNumber.startsWith("MS453114")
                || articleNumber.startsWith("MS453115")
                || articleNumber.startsWith("MS453116")
                || articleNumber.startsWith("MS453117")) {
            // Same as above: always -1 for every port. "MS453110" also covers order number
            // 1022100, because it is rewritten to this prefix in the first step.
            return -1;
            
        } else if (articleNumber.startsWith("BCOM004.1A")
                || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("BCOM014.1A")
                || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            // Eight-entry layout. Port 0 maps to bit 5, ports 1..5 map to bits 0..4, and ports 6
            // and 7 keep bits 6 and 7.
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6, 7 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("BCOM014.1B")) {
            int[] ports = new int[] { 5, 0, 1, 2, 3, 4, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.2")) {
            // Port 0 maps to bit 7 and ports 1..7 map to bits 0..6.
            int[] ports = new int[] { 7, 0, 1, 2, 3, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.11")) {
            // Bits 2 and 3 are skipped. Ports 0..5 map to 7, 0, 1, 4, 5 and 6, so for example port
            // 3 gives 4. Valid ports are 0..5.
            int[] ports = new int[] { 7, 0, 1, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        } else if (articleNumber.startsWith("IPC087.12")) {
            int[] ports = new int[] { 7, 0, 1, 4, 5, 6 };
            return ports.length > port ? ports[port] : -1;
        }

        // Article numbers that no branch recognises return -1 for every port, the same value as an
        // out-of-range port.
        return -1;
    }
}
