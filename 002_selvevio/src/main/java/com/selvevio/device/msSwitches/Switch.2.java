package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.Versionization;

/**
 * Maps a device article number to its port count, gated by the "supported_devices" branding value;
 * only the values 1, 3, 5 and 15 ever enable a group.
 */
public class Switch {

    // The first matching article number group decides the port count; -1 if none matches.
    public static int getPortCount(String articleNo) {
        // This group is checked for branding values 1, 3, 5 and 15, and it is checked before the
        // other groups, so a number matching here never reaches them. A null articleNo throws
        // NullPointerException at the first startsWith, but only when a gate is open; otherwise -1
        // is returned.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("3") ||
                Versionization.getBrandingData("supported_devices").equals("5")  || Versionization.getBrandingData("supported_devices").equals("15")) {

            //MS45....850
            if (articleNo.startsWith("MS450850") || articleNo.startsWith("MS450851") || articleNo.startsWith("MS450852"))
                return 5;
            // Matching is by prefix only, so any suffix after these eight characters, such as a
            // variant code, still selects this count.
            if (articleNo.startsWith("MS450859"))
                return 5;

            //MSE2....230
            if (articleNo.startsWith("MS450230") || articleNo.startsWith("MS450231") || articleNo.startsWith("MS450232") || articleNo.startsWith("MS450233") ||
                    articleNo.startsWith("MS450240") || articleNo.startsWith("MS450241") || articleNo.startsWith("MS450242") || articleNo.startsWith("MS450243") ||
                    articleNo.startsWith("MS450270") || articleNo.startsWith("MS450271") || articleNo.startsWith("MS450272") || articleNo.startsWith("MS450273"))
                return 5;
            //MS4402...20
            if (articleNo.startsWith("MS440220") || articleNo.startsWith("MS440221") || articleNo.startsWith("MS440222") ||
                    articleNo.startsWith("MS440230") || articleNo.startsWith("MS440231") || articleNo.startsWith("MS440232"))
                return 5;
            // Numbers ending in 9 sit apart from their 0..2 siblings but give the same count, so a
            // new variant can be added to either line.
            if (articleNo.startsWith("MS440229") || articleNo.startsWith("MS440239"))
                return 5;


            //MS45....860
            if (articleNo.startsWith("MS450860") || articleNo.startsWith("MS450861") || articleNo.startsWith("MS450862") || articleNo.startsWith("MS450863") ||
                    articleNo.startsWith("MS450870") || articleNo.startsWith("MS450871") || articleNo.startsWith("MS450872") || articleNo.startsWith("MS450873"))
                return 5;
            if (articleNo.startsWith("MS450869") || articleNo.startsWith("MS450879"))
                return 5;

            //MS4402...60
            if (articleNo.startsWith("MS440260") || articleNo.startsWith("MS440261") || articleNo.startsWith("MS440262") ||
                    articleNo.startsWith("MS440270") || articleNo.startsWith("MS440271") || articleNo.startsWith("MS440272"))
                return 5;
            if (articleNo.startsWith("MS440269") || articleNo.startsWith("MS440279"))
                return 5;


            // These prefixes skip some codes (for example 151 and 153), and a skipped code falls
            // through to later checks, possibly ending at -1.
            if (articleNo.startsWith("MS450150") || articleNo.startsWith("MS450152") || articleNo.startsWith("MS450154") || articleNo.startsWith("MS450155"))
                return 5;

            if (articleNo.startsWith("MS450184") || articleNo.startsWith("MS450185"))
                return 5;

            if (articleNo.startsWith("MS450194") || articleNo.startsWith("MS450195"))
                return 5;

            // From here, some MS45/MS44 families return 6 instead of 5; the count follows the
            // exact prefix, not the family.
            if (articleNo.startsWith("MS450330") || articleNo.startsWith("MS450331") || articleNo.startsWith("MS450332") || articleNo.startsWith("MS450333") ||
                    articleNo.startsWith("MS450340") || articleNo.startsWith("MS450341") || articleNo.startsWith("MS450342") || articleNo.startsWith("MS450343"))
                return 6;
            if (articleNo.startsWith("MS440249") || articleNo.startsWith("MS440259"))
                return 6;

            if (articleNo.startsWith("MS440240") || articleNo.startsWith("MS440241") || articleNo.startsWith("MS440242") ||
                    articleNo.startsWith("MS440250") || articleNo.startsWith("MS440251") || articleNo.startsWith("MS440252"))
                return 6;

            if (articleNo.startsWith("MS440200") || articleNo.startsWith("MS440201") || articleNo.startsWith("MS440202") || articleNo.startsWith("MS440203") || articleNo.startsWith("MS440209") ||
                    articleNo.startsWith("MS440210") || articleNo.startsWith("MS440211") || articleNo.startsWith("MS440212") || articleNo.startsWith("MS440213") || articleNo.startsWith("MS440219"))
                return 6;

            if (articleNo.startsWith("MS440280") || articleNo.startsWith("MS440281") || articleNo.startsWith("MS440282") ||
                    articleNo.startsWith("MS440290") || articleNo.startsWith("MS440291") || articleNo.startsWith("MS440292"))
                return 6;


            if (articleNo.startsWith("MS450156") || articleNo.startsWith("MS450157"))
                return 6;

            if (articleNo.startsWith("MS450192") || articleNo.startsWith("MS450193"))
                return 6;

            if (articleNo.startsWith("MS450186") || articleNo.startsWith("MS450187"))
                return 6;

            if (articleNo.startsWith("MS450196") || articleNo.startsWith("MS450197"))
                return 6;


            // This broad six-character test comes after the longer MS4507/MS4509-free prefixes
            // above, but it would capture any later, more specific MS4507... or MS4509... entry
            // placed below it. Longer prefixes in this range must go above this line.
            if (articleNo.startsWith("MS4507") || articleNo.startsWith("MS4509"))
                return 5;

            // MS650840 returns 9 while MS650850 returns 10; the sixth and seventh digits, not the
            // series, decide the count.
            if (articleNo.startsWith("MS650840"))
                return 9;

            if (articleNo.startsWith("MS650841") || articleNo.startsWith("MS650842") || articleNo.startsWith("MS650843") || articleNo.startsWith("MS650844") || articleNo.startsWith("MS650845"))
                return 9;

            if (articleNo.startsWith("MS650850") || articleNo.startsWith("MS650851") || articleNo.startsWith("MS650852") || articleNo.startsWith("MS650853") || articleNo.startsWith("MS650854") || articleNo.startsWith("MS650855"))
                return 10;

            if (articleNo.startsWith("MS650861") || articleNo.startsWith("MS650862") || articleNo.startsWith("MS650863") || articleNo.startsWith("MS650864") || articleNo.startsWith("MS650865") ||
                    articleNo.startsWith("MS650873") || articleNo.startsWith("MS650878") || articleNo.startsWith("MS650879") || articleNo.startsWith("MS650880"))
                return 10;

            // A PT-prefixed number shares this count with MS650869 despite its different prefix.
            if (articleNo.startsWith("MS650869") || articleNo.startsWith("PT735869"))
                return 10;

            if (articleNo.startsWith("MS415259"))
                return 10;

            // In this MS6505.. list some codes are absent, such as 503 and 511, and those fall
            // through to -1.
            if (articleNo.startsWith("MS650501") || articleNo.startsWith("MS650502") || articleNo.startsWith("MS650504") || articleNo.startsWith("MS650505") || articleNo.startsWith("MS650506") ||
                    articleNo.startsWith("MS650507") || articleNo.startsWith("MS650508") || articleNo.startsWith("MS650509") || articleNo.startsWith("MS650510") || articleNo.startsWith("MS650514") ||
                    articleNo.startsWith("MS650525") || articleNo.startsWith("MS650526") ||
                    articleNo.startsWith("MS650830") || articleNo.startsWith("MS650831") || articleNo.startsWith("MS650832") || articleNo.startsWith("MS650833") || articleNo.startsWith("MS650836"))
                return 6;

            // MS415 numbers are mixed in with MS6504.., and MS415259 above returns 10, so the same
            // MS415 prefix can lead to different counts.
            if (articleNo.startsWith("MS650461") || articleNo.startsWith("MS650462") || articleNo.startsWith("MS650464") || articleNo.startsWith("MS650465") || articleNo.startsWith("MS650467") || articleNo.startsWith("MS650468") || articleNo.startsWith("MS650469") || articleNo.startsWith("MS415221") || articleNo.startsWith("MS415222") || articleNo.startsWith("MS415224") || articleNo.startsWith("MS415225"))
                return 5;

            if (articleNo.startsWith("MS453081") || articleNo.startsWith("MS453082") || articleNo.startsWith("MS453083") || articleNo.startsWith("MS453084") || articleNo.startsWith("MS453085"))
                return 6;

            if (articleNo.startsWith("MS453091") || articleNo.startsWith("MS453092") || articleNo.startsWith("MS453093") || articleNo.startsWith("MS453094") || articleNo.startsWith("MS453095"))
                return 6;

            if (articleNo.startsWith("MS453501"))
                return 6;

            // Single-code MS453 checks use different counts (5, 6, 7, 8) per code. Because each
            // prefix has eight characters they cannot shadow one another, so their order among
            // themselves has no effect.
            if (articleNo.startsWith("MS453510"))
                return 5;

            if (articleNo.startsWith("MS453080"))
                return 5;

            if (articleNo.startsWith("MS453100"))
                return 7;

            if (articleNo.startsWith("MS453150") || articleNo.startsWith("MS453151") || articleNo.startsWith("MS453153") || articleNo.startsWith("MS453140") || articleNo.startsWith("MS453141") || articleNo.startsWith("MS453143") || articleNo.startsWith("MS453144"))
                return 7;

            if (articleNo.startsWith("MS453120") || articleNo.startsWith("MS453121") || articleNo.startsWith("MS453122") || articleNo.startsWith("MS453129") || articleNo.startsWith("MS453131"))
                return 8;

            if (articleNo.startsWith("MS453110") || articleNo.startsWith("MS453111") || articleNo.startsWith("MS453113") || articleNo.startsWith("MS453114") || articleNo.startsWith("MS453115") || articleNo.startsWith("MS453116") || articleNo.startsWith("MS453117"))
                return 8;
        }

        // This group runs only for branding values 1, 3 and 15. With branding 5 these numbers give
        // -1 unless they also match the later group.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("3") || Versionization.getBrandingData("supported_devices").equals("15")) {
            // IPC087.2 is also a prefix of IPC087.20 and similar, so any such longer number
            // returns 7 too.
            if (articleNo.startsWith("IPC087.2"))
                return 7;
            // IPC087.11 and IPC087.12 are distinct prefixes; neither is a prefix of IPC087.2, so
            // the three checks do not interfere.
            if (articleNo.startsWith("IPC087.11"))
                return 5;
            if (articleNo.startsWith("IPC087.12"))
                return 5;

            // Two naming schemes, BCOM and MOBM, give the same count; either form of the article
            // number is accepted.
            if (articleNo.startsWith("BCOM004.1A") || articleNo.startsWith("MOBM-RSW2TX3FXSM40"))
                return 5;
            if (articleNo.startsWith("BCOM014.1A") || articleNo.startsWith("MOBM-GRSW3TX4FXSM40"))
                return 7;
            if (articleNo.startsWith("BCOM014.1B"))
                return 6;
        }

        // This group runs only for branding values 1, 5 and 15. Most checks here use contains, so
        // the seven-digit number may appear anywhere in articleNo, for example after a vendor
        // prefix.
        if (Versionization.getBrandingData("supported_devices").equals("1") || Versionization.getBrandingData("supported_devices").equals("5") || Versionization.getBrandingData("supported_devices").equals("15")) {
            // contains can also match these digits inside a longer, unrelated number, and the
            // first such match wins.
            if (articleNo.contains("1028453") || articleNo.contains("1022098"))
                return 5;
            if (articleNo.startsWith("G015-100-4RJV300"))
                return 5;

            // 1028454 is checked again below with the same result, so the second check can never
            // change the outcome.
            if (articleNo.contains("1028454"))
                return 5;
            if (articleNo.contains("1045332"))
                return 5;

            if (articleNo.contains("1028454"))
                return 5;
            if (articleNo.contains("1045337"))
                return 5;

            if (articleNo.startsWith("G012-100-4RJV300"))
                return 5;

            // Because contains is used, an articleNo holding two of these numbers takes the count
            // of whichever check comes first in this list.
            if (articleNo.contains("1032970") || articleNo.contains("1032981") ||
                    articleNo.contains("1032982") || articleNo.contains("1040791"))
                return 6;

            if (articleNo.contains("1032983") || articleNo.contains("1041192") ||
                    articleNo.contains("1040941") || articleNo.contains("1041431"))
                return 10;

            if (articleNo.contains("1041191") || articleNo.contains("1041430"))
                return 10;

            if (articleNo.contains("1041174") || articleNo.contains("1041173"))
                return 6;

            if (articleNo.contains("1022100"))
                return 8;
        }

        // -1 means no group matched for the current branding, which includes every input when no
        // gate was open.
        return -1;
    }

}
