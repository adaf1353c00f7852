package com.selvevio.device.msSwitches;

public class Switch {

    //TODO: find a better solution
    /**
     * This function tries to identify the number of POE ports from the given article number
     * @param articleNumber article number of the switch
     * @return 0 if none are found
     */
    public static int getPoePortCount(String articleNumber)
    {
        // Vendor or customer article numbers are first rewritten to an internal "MS" code, so both
        // lookups below only ever test "MS" prefixes. The checks use contains, not equals, so the
        // number may sit anywhere inside a longer string. The first matching branch wins.
        if(articleNumber.contains("1028453") || articleNumber.contains("1022098"))
        {
            // Both numbers map to the same base model. Only the first one is treated as the PoE
            // variant, so it must be checked before articleNumber is overwritten.
            boolean isPoe = articleNumber.contains("1028453");
            articleNumber = "MS450231";
            if(isPoe)
                articleNumber = "MS450231P";
        }
        else if(articleNumber.contains("1045332"))
        {
            articleNumber = "MS450861P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450851P";
        }
        else if(articleNumber.contains("1045337"))
        {
            articleNumber = "MS450871P";
        }
        else if(articleNumber.contains("1032970") || articleNumber.contains("1032981"))
        {
            articleNumber = "MS650501";
        }
        else if(articleNumber.contains("1032982") || articleNumber.contains("1040791"))
        {
            articleNumber = "MS650830";
        }
        else if(articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431"))
        {
            // isPoe is taken before the overwrite, because after it the string no longer holds the
            // original digits.
            boolean isPoe = articleNumber.contains("1041192") || articleNumber.contains("1041431");
            articleNumber = "MS650850";
            if(isPoe)
                articleNumber = "MS650850P";
        }
        else if(articleNumber.contains("1041191"))
        {
            articleNumber = "MS650861";
        }
        else if(articleNumber.contains("1041430"))
        {
            articleNumber = "MS650862";
        }
        else if(articleNumber.contains("1041173"))
        {
            articleNumber = "MS453082";
        }
        else if(articleNumber.contains("1041174"))
        {
            articleNumber = "MS453082P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450850P";
        }
        else if(articleNumber.startsWith("G015-100-4RJV300"))
        {
            articleNumber = "MS450230";
        }
        else if(articleNumber.startsWith("G012-100-4RJV300"))
        {
            // "MS4509" is shorter than the other codes, so after a "P" check it falls into the
            // broad "MS4509" prefix branch further down.
            articleNumber = "MS4509";
        }
        // only article numbers containing a "P" have PoE ports
        if(articleNumber.indexOf("P") != -1)
        {
            // Every test is a prefix test, so anything after the eight-character model code is
            // ignored. For example, "MS450851P-xx" matches here. Branch order only matters if
            // prefixes overlap, as "MS4507" and "MS4509" could with longer codes. Those two are
            // tested after all longer "MS450..." prefixes, so the more specific codes win.
            if(articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")){
                return 2;
            }
            else if(articleNumber.startsWith("MS450859")) {
                return 2;
            }
            else if(articleNumber.startsWith("MS440260")
                    || articleNumber.startsWith("MS440261")
                    || articleNumber.startsWith("MS440262")
                    || articleNumber.startsWith("MS440270")
                    || articleNumber.startsWith("MS440271")
                    || articleNumber.startsWith("MS440272")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450194")
                    || articleNumber.startsWith("MS450195")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440269")
                    || articleNumber.startsWith("MS440279")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450150")
                    || articleNumber.startsWith("MS450152")
                    || articleNumber.startsWith("MS450154")
                    || articleNumber.startsWith("MS450155")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450869")
                    || articleNumber.startsWith("MS450879")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450860")
                    || articleNumber.startsWith("MS450861")
                    || articleNumber.startsWith("MS450862")
                    || articleNumber.startsWith("MS450863")
                    || articleNumber.startsWith("MS450870")
                    || articleNumber.startsWith("MS450871")
                    || articleNumber.startsWith("MS450872")
                    || articleNumber.startsWith("MS450873")){
                return 4;
            }
            else if(articleNumber.startsWith("MS450184")
                    || articleNumber.startsWith("MS450185")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440280")
                    || articleNumber.startsWith("MS440281")
                    || articleNumber.startsWith("MS440282")
                    || articleNumber.startsWith("MS440290")
                    || articleNumber.startsWith("MS440291")
                    || articleNumber.startsWith("MS440292")
            ){
                return 5;
            }
            else if(articleNumber.startsWith("MS450196")
                    || articleNumber.startsWith("MS450197")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450192")
                    || articleNumber.startsWith("MS450193")){
                return 5;
            }

            else if(articleNumber.startsWith("MS440249")
                    || articleNumber.startsWith("MS440259")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450156")
               || articleNumber.startsWith("MS450157")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS450186")
                    || articleNumber.startsWith("MS450187")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS450330")
                    || articleNumber.startsWith("MS450331")
                    || articleNumber.startsWith("MS450332")
                    || articleNumber.startsWith("MS450333")
                    || articleNumber.startsWith("MS450340")
                    || articleNumber.startsWith("MS450341")
                    || articleNumber.startsWith("MS450342")
                    || articleNumber.startsWith("MS450343")){
                return 5;
            }
            else if(articleNumber.startsWith("MS440200")
                    || articleNumber.startsWith("MS440201")
                    || articleNumber.startsWith("MS440202")
                    || articleNumber.startsWith("MS440203")

                    || articleNumber.startsWith("MS440209")

                    || articleNumber.startsWith("MS440210")
                    || articleNumber.startsWith("MS440211")
                    || articleNumber.startsWith("MS440212")
                    || articleNumber.startsWith("MS440213")

                    || articleNumber.startsWith("MS440219")){
                return 5;
            }
            else if(articleNumber.startsWith("MS440240")
                    || articleNumber.startsWith("MS440241")
                    || articleNumber.startsWith("MS440242")

                    || articleNumber.startsWith("MS440250")
                    || articleNumber.startsWith("MS440251")
                    || articleNumber.startsWith("MS440252")){
                return 5;
            }
            else if(articleNumber.startsWith("MS450230")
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
                    || articleNumber.startsWith("MS450273")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440220")

                    || articleNumber.startsWith("MS440221")

                    || articleNumber.startsWith("MS440222")

                    || articleNumber.startsWith("MS440230")

                    || articleNumber.startsWith("MS440231")

                    || articleNumber.startsWith("MS440232")){
                return 4;
            }
            else if(articleNumber.startsWith("MS440229")
                    || articleNumber.startsWith("MS440239")){
                return 4;
            }
            else if(articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")){
                return 4;
            }
            else if(articleNumber.startsWith("MS650840")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650841")
                    || articleNumber.startsWith("MS650842")
                    || articleNumber.startsWith("MS650843")
                    || articleNumber.startsWith("MS650844")
                    || articleNumber.startsWith("MS650845")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650850")
                    || articleNumber.startsWith("MS650851")
                    || articleNumber.startsWith("MS650852")
                    || articleNumber.startsWith("MS650853")
                    || articleNumber.startsWith("MS650854")
                    || articleNumber.startsWith("MS650855")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650861")
                    || articleNumber.startsWith("MS650862")
                    || articleNumber.startsWith("MS650863")
                    || articleNumber.startsWith("MS650864")
                    || articleNumber.startsWith("MS650865")
                    || articleNumber.startsWith("MS650873")
                    || articleNumber.startsWith("MS650878")
                    || articleNumber.startsWith("MS650879")
                    || articleNumber.startsWith("MS650880")) {
                return 8;
            }
            else if(articleNumber.startsWith("MS650869")){
                return 8;
            }
            else if(articleNumber.startsWith("MS415259")){
                return 8;
            }
            else if(articleNumber.startsWith("MS650501")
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
                    || articleNumber.startsWith("MS650833") ) {
                return 4;
            }
            else if(articleNumber.startsWith("MS650836")) {
                return 4;
            }
            else if(articleNumber.startsWith("MS650461")
                    || articleNumber.startsWith("MS650462")
                    || articleNumber.startsWith("MS650464")
                    || articleNumber.startsWith("MS650465")
                    || articleNumber.startsWith("MS650467")
                    || articleNumber.startsWith("MS650468")
                    || articleNumber.startsWith("MS650469")
                    || articleNumber.startsWith("MS415221")
                    || articleNumber.startsWith("MS415222")
                    || articleNumber.startsWith("MS415224")
                    || articleNumber.startsWith("MS415225")
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453081")
                    || articleNumber.startsWith("MS453082")
                    || articleNumber.startsWith("MS453083")
                    || articleNumber.startsWith("MS453084")
                    || articleNumber.startsWith("MS453085")
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")
            ){
                return 4;
            }
            else if(articleNumber.startsWith("MS453501")) {
                return 5;
            }
            else if(articleNumber.startsWith("MS453080")) {
                return 4;
            }
            else if(articleNumber.startsWith("PT735869")
                    ){
                // This prefix is explicitly listed as having no PoE ports, with the same result as
                // the fallback.
                return 0;
            }
            else
                return 0;
        }
        // Reached when no "P" is present. articleNumber must not be null, or the first contains
        // call throws NullPointerException.
        return 0;
    }

    //TODO: find a better solution
    /**
     * This function returns the POE port number used in the database based on the article number and the port number on the switch
     * @param articleNumber article number of the switch
     * @param portNo port number on the switch
     * @return the port number used in the database, or portNo if the article number has no mapping
     */
    public static int getPoePortNumber(String articleNumber, int portNo)
    {
        // This uses the same vendor-number rewriting as getPoePortCount, so both methods see the
        // same internal code for a given input.
        if(articleNumber.contains("1028453") || articleNumber.contains("1022098"))
        {
            articleNumber = "MS450231";
            if(articleNumber.contains("1028453"))
                articleNumber = "MS450231P";
        }
        else if(articleNumber.contains("1045332"))
        {
            articleNumber = "MS450861P";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450851P";
        }
        else if(articleNumber.contains("1045337"))
        {
            articleNumber = "MS450871P";
        }
        else if(articleNumber.contains("1032970") || articleNumber.contains("1032981"))
        {
            articleNumber = "MS650501";
        }
        else if(articleNumber.contains("1032982") || articleNumber.contains("1040791"))
        {
            articleNumber = "MS650830";
        }
        else if(articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431"))
        {
            articleNumber = "MS650850";
            if(articleNumber.contains("1041192") || articleNumber.contains("1041431"))
                articleNumber = "MS650851P";
        }
        else if(articleNumber.contains("1041191"))
        {
            articleNumber = "MS650861";
        }
        else if(articleNumber.contains("1041430"))
        {
            articleNumber = "MS650862";
        }
        else if(articleNumber.contains("1041174"))
        {
            articleNumber = "MS453082P";
        }
        else if(articleNumber.contains("1041173"))
        {
            articleNumber = "MS453082";
        }
        else if(articleNumber.contains("1028454"))
        {
            articleNumber = "MS450850P";
        }
        else if(articleNumber.startsWith("G015-100-4RJV300"))
        {
            articleNumber = "MS450230";
        }
        else if(articleNumber.startsWith("G012-100-4RJV300"))
        {
            articleNumber = "MS4509";
        }
        // Only models whose database numbering differs from, or is a subset of, the physical
        // numbering are listed. For any other code, including unknown ones, portNo is returned as
        // is. Unlike getPoePortCount, no "P" is required here.
        if(articleNumber.startsWith("MS450156")
                || articleNumber.startsWith("MS450157")) {
            // On these models the fifth PoE port is switch port 6. Table index i holds the
            // database port for the (i+1)-th switch port, so portNo 5 maps to 6 and ports 1 to 4
            // map to themselves.
            int[] poePortNum = {1, 2, 3, 4, 6};
            // portNo is 1-based, so portNo - 1 is the index into the table. If portNo is above the
            // table length, it is returned unchanged: portNo 5 gives 6, and portNo 6 gives 6.
            // portNo of 0 or less gives a negative index and throws
            // ArrayIndexOutOfBoundsException, so callers must pass at least 1.
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450186")
                || articleNumber.startsWith("MS450187")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440280")
                || articleNumber.startsWith("MS440281")
                || articleNumber.startsWith("MS440282")

                || articleNumber.startsWith("MS440290")
                || articleNumber.startsWith("MS440291")
                || articleNumber.startsWith("MS440292")
        ) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450192")
                || articleNumber.startsWith("MS450193")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450196")
                || articleNumber.startsWith("MS450197")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440249")
                || articleNumber.startsWith("MS440259")) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS450330")
                || articleNumber.startsWith("MS450331")
                || articleNumber.startsWith("MS450332")
                || articleNumber.startsWith("MS450333")

                || articleNumber.startsWith("MS450340")
                || articleNumber.startsWith("MS450341")
                || articleNumber.startsWith("MS450342")
                || articleNumber.startsWith("MS450343")
        ) {
            //Port Number    1, 2, 3, 4, 6
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS440240")
                || articleNumber.startsWith("MS440241")
                || articleNumber.startsWith("MS440242")

                || articleNumber.startsWith("MS440250")
                || articleNumber.startsWith("MS440251")
                || articleNumber.startsWith("MS440252") ) {
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }

        else if(articleNumber.startsWith("MS440200")
                || articleNumber.startsWith("MS440201")
                || articleNumber.startsWith("MS440202")
                || articleNumber.startsWith("MS440203")

                || articleNumber.startsWith("MS440209")

                || articleNumber.startsWith("MS440210")
                || articleNumber.startsWith("MS440211")
                || articleNumber.startsWith("MS440212")
                || articleNumber.startsWith("MS440213")

                || articleNumber.startsWith("MS440219")
        ) {
            //Port Number    1, 2, 3, 4, 6
            int[] poePortNum = {1, 2, 3, 4, 6};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453081")
                || articleNumber.startsWith("MS453082")
                || articleNumber.startsWith("MS453083")
                || articleNumber.startsWith("MS453084")
                || articleNumber.startsWith("MS453085")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            // On these four-port models the mapping is the identity for ports 1 to 4. Higher ports
            // fall through unchanged.
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453091")
                || articleNumber.startsWith("MS453092")
                || articleNumber.startsWith("MS453093")
                || articleNumber.startsWith("MS453094")
                || articleNumber.startsWith("MS453095")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else if(articleNumber.startsWith("MS453080")
        ) {
            //Port Number   1, 2, 3, 4
            int[] poePortNum = {1, 2, 3, 4};
            return (poePortNum.length > (portNo - 1)) ? poePortNum[(portNo - 1)] : portNo;
        }
        else
            return  portNo;
    }
}
