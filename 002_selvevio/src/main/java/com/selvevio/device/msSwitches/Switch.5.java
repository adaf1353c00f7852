package com.selvevio.device.msSwitches;

/**
 * Maps an article or order number to a port bit mask. Order numbers are matched with contains(),
 * so they can appear anywhere in the string. Article numbers are matched with startsWith(), so
 * suffixes such as a trailing "P" still select the base model's branch.
 */
public class Switch {

  /**
   * Returns the no-uplink port mask for the given article or order number.
   */
  public static int getNoUplinkPortMask(String articleNumber) {
    // order numbers are first mapped to an article number
    if (articleNumber.contains("1028453") || articleNumber.contains("1022098")) {
      articleNumber = "MS450231";
      if (articleNumber.contains("1028453")) {
        articleNumber = "MS450231P";
      }
    }
    else if (articleNumber.contains("1045332")) {
      articleNumber = "MS450861P";
    }
    else if (articleNumber.contains("1028454")) {
      articleNumber = "MS450851P";
    }
    else if (articleNumber.contains("1045337")) {
      articleNumber = "MS450871P";
    }
    else if (articleNumber.contains("1032970") || articleNumber.contains("1032981")) {
      articleNumber = "MS650501";
    }
    else if (articleNumber.contains("1032982") || articleNumber.contains("1040791")) {
      articleNumber = "MS650830";
    }
    else if (articleNumber.contains("1032983") || articleNumber.contains("1041192") || articleNumber.contains("1040941") || articleNumber.contains("1041431")) {
      articleNumber = "MS650850";
      if (articleNumber.contains("1041192") || articleNumber.contains("1041431")) {
        articleNumber = "MS650851P";
      }
    }
    else if (articleNumber.contains("1041191")) {
      articleNumber = "MS650861";
    }
    else if (articleNumber.contains("1041430")) {
      articleNumber = "MS650862";
    }
    else if (articleNumber.contains("1041174")) {
      articleNumber = "MS453082P";
    }
    else if (articleNumber.contains("1041173")) {
      articleNumber = "MS453082";
    }
    else if (articleNumber.contains("1022100")) {
      articleNumber = "MS453110";
    }
    else if (articleNumber.contains("1028454")) {
      articleNumber = "MS450850P";
    }
    else if (articleNumber.startsWith("G015-100-4RJV300")) {
      articleNumber = "MS450230";
    }
    else if (articleNumber.startsWith("G012-100-4RJV300")) {
      // Rewriting to the short prefix "MS4509" means only the broad MS4507/MS4509 test further
      // down can match it.
      articleNumber = "MS4509";
    }

    // Branches are tested top to bottom and the first prefix hit wins. The broad prefixes "MS4507"
    // and "MS4509" come after the longer MS450xxx prefixes, so a longer, more specific prefix
    // added later must stay above them. Otherwise it would be claimed by the wrong branch.
    if (articleNumber.startsWith("MS450850") || articleNumber.startsWith("MS450851") || articleNumber.startsWith("MS450852")) {
      // 0xF0 sets bits 4 to 7 and leaves bits 0 to 3 clear.
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450859")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450230") || articleNumber.startsWith("MS450231") || articleNumber.startsWith("MS450232") || articleNumber.startsWith("MS450233") ||
             articleNumber.startsWith("MS450240") || articleNumber.startsWith("MS450241") || articleNumber.startsWith("MS450242") || articleNumber.startsWith("MS450243") ||
             articleNumber.startsWith("MS450270") || articleNumber.startsWith("MS450271") || articleNumber.startsWith("MS450272") || articleNumber.startsWith("MS450273")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440220") || articleNumber.startsWith("MS440221") || articleNumber.startsWith("MS440222") ||
             articleNumber.startsWith("MS440230") || articleNumber.startsWith("MS440231") || articleNumber.startsWith("MS440232")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440229") || articleNumber.startsWith("MS440239")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450860") || articleNumber.startsWith("MS450861") || articleNumber.startsWith("MS450862") || articleNumber.startsWith("MS450863") ||
             articleNumber.startsWith("MS450870") || articleNumber.startsWith("MS450871") || articleNumber.startsWith("MS450872") || articleNumber.startsWith("MS450873")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450869") || articleNumber.startsWith("MS450879")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440260") || articleNumber.startsWith("MS440261") || articleNumber.startsWith("MS440262") ||
             articleNumber.startsWith("MS440270") || articleNumber.startsWith("MS440271") || articleNumber.startsWith("MS440272")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440269") || articleNumber.startsWith("MS440279")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450150") || articleNumber.startsWith("MS450152") || articleNumber.startsWith("MS450154") || articleNumber.startsWith("MS450155")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450184") || articleNumber.startsWith("MS450185")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450194") || articleNumber.startsWith("MS450195")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450330") || articleNumber.startsWith("MS450331") || articleNumber.startsWith("MS450332") || articleNumber.startsWith("MS450333") ||
             articleNumber.startsWith("MS450340") || articleNumber.startsWith("MS450341") || articleNumber.startsWith("MS450342") || articleNumber.startsWith("MS450343")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440249") || articleNumber.startsWith("MS440259")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440240") || articleNumber.startsWith("MS440241") || articleNumber.startsWith("MS440242") ||
             articleNumber.startsWith("MS440250") || articleNumber.startsWith("MS440251") || articleNumber.startsWith("MS440252")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440200") || articleNumber.startsWith("MS440201") || articleNumber.startsWith("MS440202") || articleNumber.startsWith("MS440203") || articleNumber.startsWith("MS440209") ||
             articleNumber.startsWith("MS440210") || articleNumber.startsWith("MS440211") || articleNumber.startsWith("MS440212") || articleNumber.startsWith("MS440213") || articleNumber.startsWith("MS440219")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS440280") || articleNumber.startsWith("MS440281") || articleNumber.startsWith("MS440282") ||
             articleNumber.startsWith("MS440290") || articleNumber.startsWith("MS440291") || articleNumber.startsWith("MS440292")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450156") || articleNumber.startsWith("MS450157")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450192") || articleNumber.startsWith("MS450193")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450186") || articleNumber.startsWith("MS450187")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS450196") || articleNumber.startsWith("MS450197")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS4507") || articleNumber.startsWith("MS4509")) {
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS650840")) {
      // 0x300 sets only bits 8 and 9, so it lies outside the low byte used by the other masks.
      return 0x300;
    }
    else if (articleNumber.startsWith("MS650841") || articleNumber.startsWith("MS650842") || articleNumber.startsWith("MS650843") || articleNumber.startsWith("MS650844") || articleNumber.startsWith("MS650845")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650850") || articleNumber.startsWith("MS650851") || articleNumber.startsWith("MS650852") || articleNumber.startsWith("MS650853") || articleNumber.startsWith("MS650854") || articleNumber.startsWith("MS650855")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650861") || articleNumber.startsWith("MS650862") || articleNumber.startsWith("MS650863") || articleNumber.startsWith("MS650864")  || articleNumber.startsWith("MS650865")  ||
             articleNumber.startsWith("MS650873") || articleNumber.startsWith("MS650878")  || articleNumber.startsWith("MS650879")  || articleNumber.startsWith("MS650880")) {
      return 0x300;
    }
    else if (articleNumber.startsWith("MS650869") || articleNumber.startsWith("PT735869")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS415259")) {
      return 0x300;
    }   
    else if (articleNumber.startsWith("MS650501") || articleNumber.startsWith("MS650502") || articleNumber.startsWith("MS650504") || articleNumber.startsWith("MS650505") || articleNumber.startsWith("MS650506") ||
             articleNumber.startsWith("MS650507") || articleNumber.startsWith("MS650508") || articleNumber.startsWith("MS650509") || articleNumber.startsWith("MS650510") || articleNumber.startsWith("MS650514") ||
             articleNumber.startsWith("MS650525") || articleNumber.startsWith("MS650526") ||
             articleNumber.startsWith("MS650830") || articleNumber.startsWith("MS650831") || articleNumber.startsWith("MS650832") ||
             articleNumber.startsWith("MS650833") || articleNumber.startsWith("MS650836")) {
      // The MS6505xx and MS6508xx numbers listed here return 0xF0, unlike the MS65084x to MS65088x
      // numbers above, which return 0x300.
      return 0xF0;
    }
    else if (articleNumber.startsWith("MS650461") || articleNumber.startsWith("MS650462") || articleNumber.startsWith("MS650464") || articleNumber.startsWith("MS650465") || articleNumber.startsWith("MS650467")
             || articleNumber.startsWith("MS650468")|| articleNumber.startsWith("MS650469") || articleNumber.startsWith("MS415221") || articleNumber.startsWith("MS415222") || articleNumber.startsWith("MS415224")
             || articleNumber.startsWith("MS415225")
             ) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453081") || articleNumber.startsWith("MS453082") || articleNumber.startsWith("MS453083") || articleNumber.startsWith("MS453084") || articleNumber.startsWith("MS453085")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453091") || articleNumber.startsWith("MS453092") || articleNumber.startsWith("MS453093") || articleNumber.startsWith("MS453094") || articleNumber.startsWith("MS453095")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453501")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453510")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453080")) {
      return 0xF0;    
    }
    else if (articleNumber.startsWith("MS453100")) {
      // 0xC0 sets only bits 6 and 7.
      return 0xC0;    
    }
    else if (articleNumber.startsWith("MS453150") || articleNumber.startsWith("MS453151") || articleNumber.startsWith("MS453153") ||
             articleNumber.startsWith("MS453140") || articleNumber.startsWith("MS453141") || articleNumber.startsWith("MS453143") || articleNumber.startsWith("MS453144")) {
      return 0xC0;    
    }
    else if (articleNumber.startsWith("MS453120") || articleNumber.startsWith("MS453121") || articleNumber.startsWith("MS453122") || articleNumber.startsWith("MS453129") || articleNumber.startsWith("MS453131")) {
      // 0x81 sets bit 0 and bit 7.
      return 0x81;    
    }
    else if (articleNumber.startsWith("MS453110") || articleNumber.startsWith("MS453111") || articleNumber.startsWith("MS453113") || articleNumber.startsWith("MS453114") || articleNumber.startsWith("MS453115") ||
             articleNumber.startsWith("MS453116") || articleNumber.startsWith("MS453117")) {
      return 0x81;    
    }
    else if (articleNumber.startsWith("IPC087.2")) {
      // 0x8F sets bits 0 to 3 and bit 7. "IPC087.2" does not share a prefix with "IPC087.11" or
      // "IPC087.12", so the order of these three tests does not change any result.
      return 0x8F;     
    }
    else if (articleNumber.startsWith("IPC087.11")) {
      // 0xE3 sets bits 0, 1, 5, 6 and 7.
      return 0xE3;     
    }
    else if (articleNumber.startsWith("IPC087.12")) {
      return 0xE3;     
    }
    else if (articleNumber.startsWith("BCOM004.1A") || articleNumber.startsWith("MOBM-RSW2TX3FXSM40") ) {
      // 0xFF sets all of bits 0 to 7, the same value as the default below.
      return 0xFF;     
    }
    else if (articleNumber.startsWith("BCOM014.1A") || articleNumber.startsWith("MOBM-GRSW3TX4FXSM40") ) {
      return 0xFF;     
    }
    else if (articleNumber.startsWith("BCOM014.1B")) {
      return 0xFF;     
    }
    // Any number not matched above, including the empty string, gets all eight low bits set.
    return 0xFF;  
  }
}
