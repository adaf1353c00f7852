package com.selvevio.device.msSwitches;

/**
 * Holds a per-article table that says which switch ports get the auto MDI button and combo box in
 * the UI.
 */
public class Switch  {

    /**
     * This method determines whether the given port supports auto mdi info it will use the combo box/button
     * @param articleNumber
     * @param portNo
     * @return boolean
     */
    public static boolean enablePortAutoMdiButtonAndCombo(String articleNumber, int portNo) {
        // Stays false, so it is only the fallback for unmatched articles.
        boolean enableButton = false;
        //ensure that we use the correct Article number here
        if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
            articleNumber = "MS450231";
            // Runs after articleNumber has already been set to "MS450231", so it tests the new
            // value.
            if (articleNumber.contains("1028453")) articleNumber = "MS450231P";
        }
        else if (articleNumber.contains("1045332")){
            articleNumber = "MS450861P";
        }
        else if (articleNumber.contains("1028454")){
            articleNumber = "MS450851P";
        }
        else if (articleNumber.contains("1045337")){
            articleNumber = "MS450871P";
        }
        else if (articleNumber.contains("1032970")||articleNumber.contains("1032981")){
            articleNumber = "MS650501";
        }
        else if (articleNumber.contains("1032982")||articleNumber.contains("1040791")){
            articleNumber = "MS650830";
        }
        else if (articleNumber.contains("1032983")||articleNumber.contains("1041192")||articleNumber.contains("1040941")||articleNumber.contains("1041431")){
            articleNumber = "MS650850";
            // Like the check above, this sees the value just assigned, not the incoming article.
            if (articleNumber.contains("1041192")||articleNumber.contains("1041431")){
                articleNumber = "MS650851P";
            }
        }
        else if (articleNumber.contains("1041191")){
            articleNumber = "MS650861";
        }
        else if (articleNumber.contains("1041430")){
            articleNumber = "MS650862";
        }
        else if (articleNumber.contains("1041174")){
            articleNumber = "MS453082P";
        }
        else if (articleNumber.contains("1041173")){
            articleNumber = "MS453082";
        }
        else if (articleNumber.contains("1022100")){
            articleNumber = "MS453110";
        }
        else if (articleNumber.contains("1028454")){
            articleNumber = "MS450850P";
        }
        else if (articleNumber.startsWith("G015-100-4RJV300")){
            articleNumber = "MS450230";
        }
        else if (articleNumber.startsWith("G012-100-4RJV300")){
            // Maps to the short prefix "MS4509", which the MS4507/MS4509 branch below picks up.
            articleNumber = "MS4509";
        }

        // From here on, each branch returns at once, so the first matching prefix decides the
        // answer. A broad prefix placed above a narrower one would hide it. Each table lists ports
        // in order, with index portNo-1. The check length >= portNo keeps ports past the end at
        // false. Example: a five-entry table gives true for ports 1 to 4, false for port 5 and
        // false for port 6.
        if (articleNumber.startsWith("MS450850")||articleNumber.startsWith("MS450851")||articleNumber.startsWith("MS450852"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450859")) return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450230")||articleNumber.startsWith("MS450231")||articleNumber.startsWith("MS450232")||articleNumber.startsWith("MS450233")||
            articleNumber.startsWith("MS450240")||articleNumber.startsWith("MS450241")||articleNumber.startsWith("MS450242")||articleNumber.startsWith("MS450243")||
            articleNumber.startsWith("MS450270")||articleNumber.startsWith("MS450271")||articleNumber.startsWith("MS450272")||articleNumber.startsWith("MS450273"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS440220")||articleNumber.startsWith("MS440221")||articleNumber.startsWith("MS440222")||articleNumber.startsWith("MS440230")||
            articleNumber.startsWith("MS440231")||articleNumber.startsWith("MS440232")||articleNumber.startsWith("MS440229")||articleNumber.startsWith("MS440239"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450860")||articleNumber.startsWith("MS450861")||articleNumber.startsWith("MS450862")||articleNumber.startsWith("MS450863")||
            articleNumber.startsWith("MS450870")||articleNumber.startsWith("MS450871")||articleNumber.startsWith("MS450872")||articleNumber.startsWith("MS450873"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450869")||articleNumber.startsWith("MS450879"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS440260")||articleNumber.startsWith("MS440261")||articleNumber.startsWith("MS440262")||articleNumber.startsWith("MS440270")||
            articleNumber.startsWith("MS440271")||articleNumber.startsWith("MS440272")||articleNumber.startsWith("MS440269")||articleNumber.startsWith("MS440279"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS450150")||articleNumber.startsWith("MS450152")||articleNumber.startsWith("MS450154")||articleNumber.startsWith("MS450155")||
            articleNumber.startsWith("MS450184")||articleNumber.startsWith("MS450185")||articleNumber.startsWith("MS450194")||articleNumber.startsWith("MS450195"))
            return new boolean[]{true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true}[portNo-1] : false;
        // Six-port table where only port 5 lacks auto MDI. Example: MS450330 with port 6 gives
        // true, port 5 gives false, and port 7 gives false because 6 < 7.
        if (articleNumber.startsWith("MS450330")||articleNumber.startsWith("MS450331")||articleNumber.startsWith("MS450332")||articleNumber.startsWith("MS450333")||
            articleNumber.startsWith("MS450340")||articleNumber.startsWith("MS450341")||articleNumber.startsWith("MS450342")||articleNumber.startsWith("MS450343"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440249")||articleNumber.startsWith("MS440259")||articleNumber.startsWith("MS440209")||articleNumber.startsWith("MS440219"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440240")||articleNumber.startsWith("MS440241")||articleNumber.startsWith("MS440242")||articleNumber.startsWith("MS440250")||
            articleNumber.startsWith("MS440251")||articleNumber.startsWith("MS440252"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440200")||articleNumber.startsWith("MS440201")||articleNumber.startsWith("MS440202")||articleNumber.startsWith("MS440203")||
            articleNumber.startsWith("MS440210")||articleNumber.startsWith("MS440211")||articleNumber.startsWith("MS440212")||articleNumber.startsWith("MS440213"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS440280")||articleNumber.startsWith("MS440281")||articleNumber.startsWith("MS440282")||articleNumber.startsWith("MS440290")||
            articleNumber.startsWith("MS440291")||articleNumber.startsWith("MS440292"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450156")||articleNumber.startsWith("MS450157"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450192")||articleNumber.startsWith("MS450193"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450186")||articleNumber.startsWith("MS450187"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS450196")||articleNumber.startsWith("MS450197"))
            return new boolean[]{true, true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true, true}[portNo-1] : false;
        // These are short prefixes, so they match any article beginning "MS4507" or "MS4509" that
        // no earlier branch caught. Any new, more specific MS4507x or MS4509x entry has to go
        // above this line.
        if (articleNumber.startsWith("MS4507")||articleNumber.startsWith("MS4509"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        // Nine-port table: ports 1 to 8 are true and port 9 is false.
        if (articleNumber.startsWith("MS650840"))
            return new boolean[]{true, true, true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650841")||articleNumber.startsWith("MS650842")||articleNumber.startsWith("MS650843")||articleNumber.startsWith("MS650844")||
            articleNumber.startsWith("MS650845"))
            return new boolean[]{true, true, true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false}[portNo-1] : false;
        // Ten-port table: ports 1 to 8 are true, and ports 9 and 10 are false.
        if (articleNumber.startsWith("MS650850")||articleNumber.startsWith("MS650851")||articleNumber.startsWith("MS650852")||articleNumber.startsWith("MS650853")||
                articleNumber.startsWith("MS650854")||articleNumber.startsWith("MS650855"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650861")||articleNumber.startsWith("MS650862")||articleNumber.startsWith("MS650863")||articleNumber.startsWith("MS650864")||
                articleNumber.startsWith("MS650865")||articleNumber.startsWith("MS650873")||articleNumber.startsWith("MS650878")||articleNumber.startsWith("MS650879")||
                articleNumber.startsWith("MS650880"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        // Shares the ten-port layout even though one prefix is not an MS article number.
        if (articleNumber.startsWith("MS650869")||articleNumber.startsWith("PT735869"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS415259"))
            return new boolean[]{true, true, true, true, true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, true, true, false, false}[portNo-1] : false;
        // MS650501 and MS650830, produced by the mapping above, land here. Ports 1 to 4 are true,
        // and ports 5 and 6 are false.
        if (articleNumber.startsWith("MS650501")||articleNumber.startsWith("MS650502")||articleNumber.startsWith("MS650504")||articleNumber.startsWith("MS650505")||
                articleNumber.startsWith("MS650506")||articleNumber.startsWith("MS650507")||articleNumber.startsWith("MS650508")||articleNumber.startsWith("MS650509")||
                articleNumber.startsWith("MS650510")||articleNumber.startsWith("MS650514")||articleNumber.startsWith("MS650525")||articleNumber.startsWith("MS650526")||
                articleNumber.startsWith("MS650830")||articleNumber.startsWith("MS650831")||articleNumber.startsWith("MS650832")||articleNumber.startsWith("MS650833")||
                articleNumber.startsWith("MS650836"))
            return new boolean[]{true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS650461")||articleNumber.startsWith("MS650462")||articleNumber.startsWith("MS650464")||articleNumber.startsWith("MS650465")||
                articleNumber.startsWith("MS650467")||articleNumber.startsWith("MS650468")||articleNumber.startsWith("MS650469")||articleNumber.startsWith("MS415221")||
                articleNumber.startsWith("MS415222")||articleNumber.startsWith("MS415224")||articleNumber.startsWith("MS415225"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        // MS453082, produced by the mapping from 1041174 and 1041173, lands here. Port 5 is the
        // only port without auto MDI.
        if (articleNumber.startsWith("MS453081")||articleNumber.startsWith("MS453082")||articleNumber.startsWith("MS453083")||articleNumber.startsWith("MS453084")||
                articleNumber.startsWith("MS453085"))
            return new boolean[]{true, true, true, true, false, true}.length >= portNo? new boolean[]{true, true, true, true, false, true}[portNo-1] : false;
        if (articleNumber.startsWith("MS453091")||articleNumber.startsWith("MS453092")||articleNumber.startsWith("MS453093")||articleNumber.startsWith("MS453094")||
                articleNumber.startsWith("MS453095"))
            return new boolean[]{true, true, true, true, false, false}.length >= portNo? new boolean[]{true, true, true, true, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453501"))
            return new boolean[]{true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453510"))
            return new boolean[]{true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453080"))
            return new boolean[]{true, true, true, true, true}.length >= portNo? new boolean[]{true, true, true, true, true}[portNo-1] : false;
        // The table has all false entries, so every port of this article is false. Listing seven
        // entries still gives the same result as falling through.
        if (articleNumber.startsWith("MS453100"))
            return new boolean[]{false, false, false, false, false, false, false}.length >= portNo? new boolean[]{false, false, false, false, false, false, false}[portNo-1] : false;
        if (articleNumber.startsWith("MS453150")||articleNumber.startsWith("MS453151")||articleNumber.startsWith("MS453153")||articleNumber.startsWith("MS453140")||
                articleNumber.startsWith("MS453141")||articleNumber.startsWith("MS453143")||articleNumber.startsWith("MS453144"))
            return new boolean[]{true, true, true, true, true, true, false}.length >= portNo? new boolean[]{true, true, true, true, true, true, false}[portNo-1] : false;
        // The eight false entries make every port false for these articles.
        if (articleNumber.startsWith("MS453120")||articleNumber.startsWith("MS453121")||articleNumber.startsWith("MS453122")||articleNumber.startsWith("MS453129")||
                articleNumber.startsWith("MS453131"))
            return new boolean[]{false, false, false, false, false, false, false, false}.length >= portNo? new boolean[]{false, false, false, false, false, false, false, false}[portNo-1] : false;
        // MS453110, produced by the mapping from 1022100, lands here. Port 1 is the only port that
        // is false, and ports 2 to 8 are true.
        if (articleNumber.startsWith("MS453110")||articleNumber.startsWith("MS453111")||articleNumber.startsWith("MS453113")||articleNumber.startsWith("MS453114")||
                articleNumber.startsWith("MS453115")||articleNumber.startsWith("MS453116")||articleNumber.startsWith("MS453117"))
            return new boolean[]{false, true, true, true, true, true, true, true}.length >= portNo? new boolean[]{false, true, true, true, true, true, true, true}[portNo-1] : false;
        // For these article strings, the leading ports are false and the trailing ones are true.
        // Here, ports 4 and 5 are true.
        if (articleNumber.startsWith("BCOM004.1A")||articleNumber.startsWith("MOBM-RSW2TX3FXSM40"))
            return new boolean[]{false, false, false, true, true}.length >= portNo? new boolean[]{false, false, false, true, true}[portNo-1] : false;
        // Ports 5 to 7 are true.
        if (articleNumber.startsWith("BCOM014.1A")||articleNumber.startsWith("MOBM-GRSW3TX4FXSM40"))
            return new boolean[]{false, false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, false, true, true, true}[portNo-1] : false;
        // Ports 4 to 6 are true. This must stay separate from BCOM014.1A because the table is
        // shorter and offset by one port.
        if (articleNumber.startsWith("BCOM014.1B"))
            return new boolean[]{false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, true, true, true}[portNo-1] : false;
        // "IPC087.2" is also a prefix of strings like "IPC087.21", so such articles would take
        // this table too.
        if (articleNumber.startsWith("IPC087.2"))
            return new boolean[]{false, false, false, false, true, true, true}.length >= portNo? new boolean[]{false, false, false, false, true, true, true}[portNo-1] : false;
        // "IPC087.11" and "IPC087.12" share the same table, with ports 3 to 5 true. They do not
        // start with "IPC087.2", so the branch above never catches them.
        if (articleNumber.startsWith("IPC087.11"))
            return new boolean[]{false, false, true, true, true}.length >= portNo? new boolean[]{false, false, true, true, true}[portNo-1] : false;
        if (articleNumber.startsWith("IPC087.12"))
            return new boolean[]{false, false, true, true, true}.length >= portNo? new boolean[]{false, false, true, true, true}[portNo-1] : false;
        // Reached only when no prefix matched, and always returns false.
        return enableButton;
    }
}
