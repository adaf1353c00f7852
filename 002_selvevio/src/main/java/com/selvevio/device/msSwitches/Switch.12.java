package com.selvevio.device.msSwitches;
import com.selvevio.deviceDataBeans.DeviceObject;

public class Switch {

    /**
     * Returns whether the duplex setting for the given 1-based port can be changed on the device
     * with this article or order number. The string must not be null, and portNumber must be at
     * least 1: a port of 0 or less indexes below the array and throws. Unknown article numbers,
     * and ports above the table length, give false.
     */
    public static boolean enablePortDuplexCombo(String articelnumber, int portNumber) {

        // map order codes to article numbers
        if (articelnumber.contains("1028453") || articelnumber.contains("1022098")) {
            articelnumber = "MS450231";
            if (articelnumber.contains("1028453")) {
                articelnumber = "MS450231P";
            }
        } else if (articelnumber.contains("1045332")) {
            articelnumber = "MS450861P";
        } else if (articelnumber.contains("1028454")) {
            articelnumber = "MS450851P";
        } else if (articelnumber.contains("1045337")) {
            articelnumber = "MS450871P";
        } else if (articelnumber.contains("1032970") || articelnumber.contains("1032981")) {
            articelnumber = "MS650501";
        } else if (articelnumber.contains("1032982") || articelnumber.contains("1040791")) {
            articelnumber = "MS650830";
        } else if (articelnumber.contains("1032983") || articelnumber.contains("1041192") || articelnumber.contains("1040941") || articelnumber.contains("1041431")) {
            articelnumber = "MS650850";
            if (articelnumber.contains("1041192") || articelnumber.contains("1041431")) {
                articelnumber = "MS650851P";
            }
        } else if (articelnumber.contains("1041191")) {
            articelnumber = "MS650861";
        } else if (articelnumber.contains("1041430")) {
            articelnumber = "MS650862";
        } else if (articelnumber.contains("1041174")) {
            articelnumber = "MS453082P";
        } else if (articelnumber.contains("1041173")) {
            articelnumber = "MS453082";
        } else if (articelnumber.contains("1022100")) {
            articelnumber = "MS453110";
        } else if (articelnumber.contains("1028454")) {
            articelnumber = "MS450850P";
        } else if (articelnumber.startsWith("G015-100-4RJV300")) {
            articelnumber = "MS450230";
        } else if (articelnumber.startsWith("G012-100-4RJV300")) {
            articelnumber = "MS4509";
        }

        // per-port flags, indexed from port 1; ports beyond the table are disabled
        if (articelnumber.startsWith("MS450850") || articelnumber.startsWith("MS450851") || articelnumber.startsWith("MS450852")) {
            boolean[] enaPort = {true, true, true, true, true};
            // The length test is what keeps port numbers above the table out of the array: with
            // five flags, port 5 reads index 4 and port 6 returns false without indexing.
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450859")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450230") || articelnumber.startsWith("MS450231") || articelnumber.startsWith("MS450232") || articelnumber.startsWith("MS450233") || articelnumber.startsWith("MS450240")
                || articelnumber.startsWith("MS450241") || articelnumber.startsWith("MS450242") || articelnumber.startsWith("MS450243") || articelnumber.startsWith("MS450270") || articelnumber.startsWith("MS450271")
                || articelnumber.startsWith("MS450272") || articelnumber.startsWith("MS450273")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440220") || articelnumber.startsWith("MS440221") || articelnumber.startsWith("MS440222") || articelnumber.startsWith("MS440230") || articelnumber.startsWith("MS440231")
                || articelnumber.startsWith("MS440232")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440229") || articelnumber.startsWith("MS440239")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450860") || articelnumber.startsWith("MS450861") || articelnumber.startsWith("MS450862") || articelnumber.startsWith("MS450863") || articelnumber.startsWith("MS450870")
                || articelnumber.startsWith("MS450871") || articelnumber.startsWith("MS450872") || articelnumber.startsWith("MS450873")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450869") || articelnumber.startsWith("MS450879")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440260") || articelnumber.startsWith("MS440261") || articelnumber.startsWith("MS440262") || articelnumber.startsWith("MS440270") || articelnumber.startsWith("MS440271")
                || articelnumber.startsWith("MS440272")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440269") || articelnumber.startsWith("MS440279")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450150") || articelnumber.startsWith("MS450152") || articelnumber.startsWith("MS450154") || articelnumber.startsWith("MS450155")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450184") || articelnumber.startsWith("MS450185")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450194") || articelnumber.startsWith("MS450195")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450330") || articelnumber.startsWith("MS450331") || articelnumber.startsWith("MS450332") || articelnumber.startsWith("MS450333") || articelnumber.startsWith("MS450340")
                || articelnumber.startsWith("MS450341") || articelnumber.startsWith("MS450342") || articelnumber.startsWith("MS450343")) {
            // These families have six flags, so port 6 is also enabled here, unlike the five-flag
            // rows above.
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440249") || articelnumber.startsWith("MS440259") || articelnumber.startsWith("MS440209") || articelnumber.startsWith("MS440219")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440240") || articelnumber.startsWith("MS440241") || articelnumber.startsWith("MS440242") || articelnumber.startsWith("MS440250") || articelnumber.startsWith("MS440251")
                || articelnumber.startsWith("MS440252")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440200") || articelnumber.startsWith("MS440201") || articelnumber.startsWith("MS440202") || articelnumber.startsWith("MS440203") || articelnumber.startsWith("MS440210")
                || articelnumber.startsWith("MS440211") || articelnumber.startsWith("MS440212") || articelnumber.startsWith("MS440213")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS440280") || articelnumber.startsWith("MS440281") || articelnumber.startsWith("MS440282") || articelnumber.startsWith("MS440290") || articelnumber.startsWith("MS440291")
                || articelnumber.startsWith("MS440292")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450156") || articelnumber.startsWith("MS450157")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450192") || articelnumber.startsWith("MS450193")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450186") || articelnumber.startsWith("MS450187")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS450196") || articelnumber.startsWith("MS450197")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS4507") || articelnumber.startsWith("MS4509")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650840")) {
            // Nine ports for the MS65084x family; ports 10 and above give false.
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650841") || articelnumber.startsWith("MS650842") || articelnumber.startsWith("MS650843") || articelnumber.startsWith("MS650844") || articelnumber.startsWith("MS650845")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650850") || articelnumber.startsWith("MS650851") || articelnumber.startsWith("MS650852") || articelnumber.startsWith("MS650853") || articelnumber.startsWith("MS650854")
                || articelnumber.startsWith("MS650855")) {
            // Ten-port rows. They are the longest tables here, so port 10 is the highest port that
            // can return true anywhere in this method.
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650861") || articelnumber.startsWith("MS650862") || articelnumber.startsWith("MS650863") || articelnumber.startsWith("MS650864") || articelnumber.startsWith("MS650865")
                || articelnumber.startsWith("MS650873") || articelnumber.startsWith("MS650878") || articelnumber.startsWith("MS650879") || articelnumber.startsWith("MS650880")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650869") || articelnumber.startsWith("PT735869")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS415259")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650501") || articelnumber.startsWith("MS650502") || articelnumber.startsWith("MS650504") || articelnumber.startsWith("MS650505") || articelnumber.startsWith("MS650506")
                || articelnumber.startsWith("MS650507") || articelnumber.startsWith("MS650508") || articelnumber.startsWith("MS650509") || articelnumber.startsWith("MS650510") || articelnumber.startsWith("MS650514")
                || articelnumber.startsWith("MS650525") || articelnumber.startsWith("MS650526")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650830") || articelnumber.startsWith("MS650831") || articelnumber.startsWith("MS650832") || articelnumber.startsWith("MS650833") || articelnumber.startsWith("MS650836")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS650461") || articelnumber.startsWith("MS650462") || articelnumber.startsWith("MS650464") || articelnumber.startsWith("MS650465") || articelnumber.startsWith("MS650467")
                || articelnumber.startsWith("MS650468") || articelnumber.startsWith("MS650469") || articelnumber.startsWith("MS415221") || articelnumber.startsWith("MS415222") || articelnumber.startsWith("MS415224")
                || articelnumber.startsWith("MS415225")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453081") || articelnumber.startsWith("MS453082") || articelnumber.startsWith("MS453083") || articelnumber.startsWith("MS453084") || articelnumber.startsWith("MS453085")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453091") || articelnumber.startsWith("MS453092") || articelnumber.startsWith("MS453093") || articelnumber.startsWith("MS453094") || articelnumber.startsWith("MS453095")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453501")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453510")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453080")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453100")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453150") || articelnumber.startsWith("MS453151") || articelnumber.startsWith("MS453153") || articelnumber.startsWith("MS453140") || articelnumber.startsWith("MS453141")
                || articelnumber.startsWith("MS453143") || articelnumber.startsWith("MS453144")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453120") || articelnumber.startsWith("MS453121") || articelnumber.startsWith("MS453122") || articelnumber.startsWith("MS453129") || articelnumber.startsWith("MS453131")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("MS453110") || articelnumber.startsWith("MS453111") || articelnumber.startsWith("MS453113") || articelnumber.startsWith("MS453114") || articelnumber.startsWith("MS453115")
                || articelnumber.startsWith("MS453116") || articelnumber.startsWith("MS453117")) {
            boolean[] enaPort = {true, true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM004.1A") || articelnumber.startsWith("MOBM-RSW2TX3FXSM40")) {
            boolean[] enaPort = {true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM014.1A") || articelnumber.startsWith("MOBM-GRSW3TX4FXSM40")) {
            boolean[] enaPort = {true, true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("BCOM014.1B")) {
            boolean[] enaPort = {true, true, true, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.2")) {
            // Unlike every other row, this table is not all true: ports 1 to 4 give false, and
            // only ports 5 to 7 allow a duplex change.
            boolean[] enaPort = {false, false, false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.11")) {
            boolean[] enaPort = {false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        } else if (articelnumber.startsWith("IPC087.12")) {
            boolean[] enaPort = {false, false, true, true, true};
            return enaPort.length >= portNumber ? enaPort[portNumber - 1] : false;
        }
        // Reached only when neither the order-code mapping nor any prefix row matched. Every
        // matched row returns from inside its branch.
        return false;
    }

    /**
     * Returns whether flow control can be set on this device. It is true exactly when
     * checkDeviceUdpDataFrame("U") reports true for the given object, and false otherwise. A null
     * argument throws before the check runs.
     */
    public static boolean enablePortFlowCtrlCombo(DeviceObject DeviceObject) {
        if (DeviceObject.checkDeviceUdpDataFrame("U")) {
            return true;
        }
        return false;
    }

}
