package com.selvevio.device.msSwitches;

public class Switch {

    /**
     * Maps an article number and a 1-based port number to the label of that port's connector,
     * using prefix checks on the article number. Order numbers are first translated to the
     * matching model article number. Returns an empty string for unknown models and for port
     * numbers beyond the model's port count.
     */
    public static String getPortConnector(String articleNumber, int portNo) {
        // Order numbers are matched with contains, so they are found anywhere in the string, while
        // model numbers below are matched with startsWith. A null articleNumber throws
        // NullPointerException here. Only the first matching branch rewrites the value, so an
        // input holding two order numbers maps by whichever branch comes first.
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            articleNumber = "MS450231";
            if (articleNumber.contains("1028453")) {
                articleNumber = "MS450231P";
            }
        } else if (articleNumber.contains("1045332")) {
            // The translated value must still pass the prefix checks below. For example, "1045332"
            // becomes "MS450861P", which matches the MS450861 branch and yields five ports.
            articleNumber = "MS450861P";
        } else if (articleNumber.contains("1028454")) {
            articleNumber = "MS450851P";
        } else if (articleNumber.contains("1045337")) {
            articleNumber = "MS450871P";
        } else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
            articleNumber = "MS650501";
        } else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
            articleNumber = "MS650830";
        } else if (articleNumber.contains("1032983") || articleNumber.contains("1041192")
                || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
            articleNumber = "MS650850";
            if (articleNumber.contains("1041192") || articleNumber.contains("1041431")) {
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
            articleNumber = "MS4509";
        }

        // The checks below are tried top to bottom and the first matching prefix wins. A new model
        // must go above any broader prefix that would also match it.
        if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851")
                || articleNumber.startsWith("MS450852")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            // The guard allows portNo from 1 to ports.length. A larger port number gives "", but 0
            // or a negative portNo reaches ports[-1] or lower and throws
            // ArrayIndexOutOfBoundsException. For example, a five-entry table returns "FO" for
            // port 5 and "" for port 6.
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450859")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231")
                || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233")
                || articleNumber.startsWith("MS450240") || articleNumber.startsWith("MS450241")
                || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243")
                || articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271")
                || articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221")
                || articleNumber.startsWith("MS440222") || articleNumber.startsWith("MS440230")
                || articleNumber.startsWith("MS440231") || articleNumber.startsWith("MS440232")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861")
                || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863")
                || articleNumber.startsWith("MS450870") || articleNumber.startsWith("MS450871")
                || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261")
                || articleNumber.startsWith("MS440262") || articleNumber.startsWith("MS440270")
                || articleNumber.startsWith("MS440271") || articleNumber.startsWith("MS440272")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152")
                || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333")
                || articleNumber.startsWith("MS450340") || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
            // On these models the fibre connector is port 5 and port 6 is twisted pair again, so
            // the fibre port is not the last entry.
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259")
                || articleNumber.startsWith("MS440209") || articleNumber.startsWith("MS440219")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242") || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251") || articleNumber.startsWith("MS440252")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203")
                || articleNumber.startsWith("MS440210") || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282") || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291") || articleNumber.startsWith("MS440292")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // These six-character prefixes match every article number beginning with MS4507 or MS4509
        // that no earlier branch caught. A more specific model starting with these digits must be
        // placed above this check.
        if (articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650840")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842")
                || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844")
                || articleNumber.startsWith("MS650845")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851")
                || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853")
                || articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862")
                || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864")
                || articleNumber.startsWith("MS650865") || articleNumber.startsWith("MS650873")
                || articleNumber.startsWith("MS650878") || articleNumber.startsWith("MS650879")
                || articleNumber.startsWith("MS650880")) {
            // Port 1 carries the combined "TP/FO" label, and the last two of the ten ports are
            // fibre.
            String[] ports = {"TP/FO", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // This branch also accepts a number outside the MS family, and it returns the same
        // ten-port table as the MS650869 model.
        if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
            String[] ports = {"TP/SFP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS415259")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "TP", "TP", "TP", "SFP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502")
                || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505")
                || articleNumber.startsWith("MS650506") || articleNumber.startsWith("MS650507")
                || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509")
                || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514")
                || articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526")
                || articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831")
                || articleNumber.startsWith("MS650832") || articleNumber.startsWith("MS650833")
                || articleNumber.startsWith("MS650836")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462")
                || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465")
                || articleNumber.startsWith("MS650467") || articleNumber.startsWith("MS650468")
                || articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221")
                || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224")
                || articleNumber.startsWith("MS415225")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")) {
            String[] ports = {"TP", "TP", "TP", "TP", "FO", "FO"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453501")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453510")) {
            String[] ports = {"TP", "TP", "TP", "TP", "SFP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453080")) {
            String[] ports = {"TP", "TP", "TP", "TP", "TP"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453100")) {
            // From here on, the labels include each port's own index, so callers get strings such
            // as "TP 3" rather than bare connector types. This table has seven entries, so portNo
            // 7 returns "TP Uplink 1".
            String[] ports = {"TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6", "TP Uplink 1"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151")
                || articleNumber.startsWith("MS453153") || articleNumber.startsWith("MS453140")
                || articleNumber.startsWith("MS453141") || articleNumber.startsWith("MS453143")
                || articleNumber.startsWith("MS453144")) {
            String[] ports = {"TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6", "FO Uplink 1"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121")
                || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129")
                || articleNumber.startsWith("MS453131")) {
            // Here the array order differs from the label numbering. Port 1 is "FO Uplink 1", TP 1
            // through TP 6 are ports 2 to 7, and the second uplink is port 8.
            String[] ports = {"FO Uplink 1", "TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6",
                    "FO Uplink 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111")
                || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114")
                || articleNumber.startsWith("MS453115") || articleNumber.startsWith("MS453116")
                || articleNumber.startsWith("MS453117")) {
            String[] ports = {"FO Uplink 1", "TP 1", "TP 2", "TP 3", "TP 4", "TP 5", "TP 6",
                    "TP Uplink 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // Fibre ports come first in this family. Port 4 returns "TP 1", and port 6 or higher
        // returns "".
        if (articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "TP 1", "TP 2"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // This family has seven ports: FO 1 to FO 4 are ports 1 to 4, and TP 1 to TP 3 are ports 5
        // to 7.
        if (articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "FO 4", "TP 1", "TP 2", "TP 3"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // The B variant is checked by its full prefix, so it never falls into the BCOM014.1A
        // table. It has one fibre port fewer and six ports in total.
        if (articleNumber.startsWith("BCOM014.1B")) {
            String[] ports = {"FO 1", "FO 2", "FO 3", "TP 1", "TP 2", "TP 3"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("IPC087.2")) {
            // In this table the labels keep the device's own numbering, so port 5 returns "TP 5".
            // For IPC087.2, label numbers and array positions match.
            String[] ports = {"FO 1", "FO 2", "FO 3", "FO 4", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // "IPC087.2" does not share a prefix with "IPC087.11" or "IPC087.12", so the order of
        // these three checks does not change the result. For IPC087.11, port 3 returns "TP 5"
        // because the device numbering skips 3 and 4.
        if (articleNumber.startsWith("IPC087.11")) {
            String[] ports = {"FO 1", "FO 2", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        if (articleNumber.startsWith("IPC087.12")) {
            String[] ports = {"FO 1", "FO 2", "TP 5", "TP 6", "TP 7"};
            return ports.length >= portNo ? ports[portNo - 1] : "";
        }
        // No prefix matched, so the model is unknown, and unknown models get the same empty result
        // as out-of-range ports.
        return "";
    }
}
