package com.peltara.utils;

/**
 * Implementation of the Bitwise Cyclic Polynomial (Buzhash) adapted
 * to a rolling style hash.
 */
public final class RollingHash
{
  /**
   * Lookup table with one entry for each unsigned byte value, indexed by b & 0xFF, so it must keep
   * exactly 256 entries.
   */
  private static final int[] TABLE = {
    -100232873, -528387156, -1267624386, -385931130,
    1068096113, 2132326845, 731226496, 282412340,

    -977603280, -1800319179, 1951415408, 1984740693,
    -2079813340, 1996003303, 684828646, 1354390681,

    -1974896504, -763597549, 1014156044, 1058796759,
    -530008233, 770676714, 37843323, 201835556,

    -1450742958, -420426965, -1681461631, -69990360,
    -125166651, 1518275417, 229623762, 326548486,

    1573429442, 791245166, -550568732, 850009346,
    1721760657, -143894654, 1707696972, 1682402955,

    -1824058432, -1179711653, 558572699, -551001295,
    -2124474251, 1806506823, 1034592722, -1717795088,

    1514284511, 1621317585, 1435258381, 959169832,
    321446396, -193221085, 1559283726, 423123780,

    2002435327, -1811094436, -930712970, -1732104141,
    -484946055, 400338006, 158481780, -1867023521,

    -1654274044, 212125429, -2099375191, 1298074150,
    -1281025024, -1371943528, 795185706, 634950268,

    -1685622373, -1868398399, -1232686420, 1721314873,
    -1002097755, -2114266167, -1906342486, 2037613430,

    -783981350, 1175249309, 1993681726, -936490492,
    358826014, -1130297991, 673752885, 1247180553,

    932045086, -258709884, -269957627, 194203685,
    -152559728, 2135433618, -1278511378, -964490865,

    1281545561, -264682938, 1645790291, -1005970464,
    1059917245, 1062192490, 1659599039, -998388397,

    982780540, -798067696, -1311951728, 804179472,
    -1740428817, 102084113, 865108262, 523380157,

    744665104, 348371233, -241587475, -1175524341,
    -1093630960, 2063126441, -1510285249, 1413732445,

    1820704388, 2082602211, 64576634, 234891180,
    1822014948, 1741697273, -1766580742, -366903406,

    2115183336, 449304961, -1665781275, -1669926245,
    1479442022, -1133938478, 1583401893, 134930632,

    -1544206191, 145553707, 1724145738, 1195381669,
    -964637480, -2108548555, 1428241255, -2032633194,

    -1094738495, 2088774924, 1493323016, 192287997,
    -1975234481, -1143830869, 1996466796, 1520783043,

    830458110, 707600335, 1269333896, -1173112546,
    245330556, 984964032, 2063465935, 1555479581,

    981668747, 425368919, 1681323836, -1854633698,
    1442865528, 1859387131, -264104497, -337010052,

    -1108139278, 633843577, 1253320366, -1468192364,
    1042756804, -1382207556, 1921905582, 1868240785,

    1917722844, -1936170256, -1653799012, -2113621771,
    -592979170, 839686401, 390798714, -710764635,

    785470880, -1075871092, 1307072144, -1948413154,
    202845600, -688941692, 644416573, 215998270,

    1208332603, -1950644467, 1270551331, -1965998164,
    -1699766478, 127332064, 240809995, -1280702690,

    -1022619412, -1795570069, 792688478, -1495959511,
    -1793995040, -203957275, 746933448, 1930791679,

    -2137682800, -1184446502, 196763902, -73838029,
    -1970644277, 1899594245, 629806013, 1610377029,

    -1099142406, 1971709125, 2137235737, -2113283533,
    1672896821, 2103332816, 1282202223, -1819937741,

    -1421044345, 841635912, -1768122131, 513782672,
    -1684796708, 1264546203, 1837314175, 1661061217,

    -2016227742, -1270440206, 1851824888, -1329495412,
    1311230708, -1418280752, -1996282289, -1478320434,

    1129022747, -461295066, -1178925165, -1513998502,
    2014184567, -898240175, 119135275, 539346475,

    1342300674, -1239312210, 1035789242, -1105133165,
    485048970, 8667862, 156116010, -1445233077,

    819144584, -916463717, -1891317823, -637048064,
    1024629621, 1466982274, -1567437678, -1824492528
  };
  
  /**
   * Stays 0 until computeHash or roll runs.
   */
  private int hash;
  private int window, mask;
  private int[] lookup = null;
  
  /**
   * Instantiates a rolling hash with the specified window length.
   * The window length must be at most 31, otherwise hashing will fail.
   * 
   * @param window the window size
   */
  public RollingHash( int window )
  {
    // buildLookup shifts by 32 - window, and Java masks int shift counts to five bits, so a window
    // of 32 would shift by 0 and give a wrong lookup.
    if ( window > 31 )
      throw new IllegalArgumentException(
          "Window size is too large; hashing will fail." );
    this.window = window;
    // Sets the low window bits; for example window 5 gives mask 0b11111 = 31.
    for ( int i = 0; i < window; i++ )
      mask = ( mask << 1 ) | 1;
    buildLookup();
  }
  
  /**
   * Return the current hash value.
   * @return the hash, or 0 if a hash hasn't been calculated yet.
   */
  public int getHash()
  {
    return hash;
  }
  
  /**
   * Synonymous with appending bytes until the window is full,
   * rolling only when the window is full.
   * @param chunk the bytes to hash; at most the window length is used
   * @return the hash of the first window of bytes
   */
  public int computeHash( byte[] chunk )
  {
    // Shorter chunks hash every byte, longer ones only the first window bytes; an empty chunk
    // gives 0.
    int len = ( chunk.length < window ? chunk.length : window );
    hash = 0;
    for ( int i = 0; i < len; i++ )
    {
      // Rotate left by one. hash >> 31 is a signed shift, so & 1 keeps only the old top bit, which
      // moves to bit 0.
      hash = ( hash << 1 ) | ( ( ( hash >> 31 ) & 1 ) );
      hash ^= TABLE[ chunk[i] & 0xFF ];
    }
    return hash;
  }
  
  /**
   * Roll the hash along, removing outgoing bytes and adding incoming bytes.
   * @param outgoing the byte leaving the window.
   * @param incoming the byte entering the window.
   * @return the new hash value for the updated window.
   */
  public int roll( byte outgoing, byte incoming )
  {
    // Needs hash to cover a full window and outgoing to be the byte entered window steps ago.
    // After this rotation its table value has been rotated window times, so XOR with lookup
    // removes it.
    hash = ( hash << 1 ) | ( ( ( hash >> 31 ) & 1 ) );
    hash ^= lookup[ outgoing & 0xFF ];
    hash ^= TABLE[ incoming & 0xFF ];
    return hash;
  }
  
  private void buildLookup()
  {
    lookup = new int[ 256 ];
    for ( int i = 0; i < 256; i++ )
    {
      int hash = TABLE[ i & 0xFF ];
      // TABLE[i] rotated left by window. The & mask clears the sign bits copied in by the signed
      // >>. With window 3, the top 3 bits wrap to bits 0 to 2.
      lookup[ i & 0xFF ] = ( ( hash << window ) | ( ( ( hash >> ( 32 - window ) ) &
          mask ) ) );
    }
  }
}
