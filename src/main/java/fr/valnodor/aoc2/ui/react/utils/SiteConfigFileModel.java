/*
 * Gson shape of the site config file: keys per screen, values per key.
 */
package fr.valnodor.aoc2.ui.react.utils;

import java.util.List;
import java.util.Map;

public class SiteConfigFileModel {
    Map<String, List<String>> rnKeysScreenMap;
    Map<String, String> wsRnKeyMapper;

}
