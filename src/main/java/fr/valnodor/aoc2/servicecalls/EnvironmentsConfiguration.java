/*
 * Holds one shared configuration object per environment name and looks them up by exact name. The
 * map is filled once, when the class loads. MarketConfig uses DEFAULT_ENV as its fallback name and
 * calls get to resolve its current environment.
 */
package fr.valnodor.aoc2.servicecalls;

import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf;
import fr.valnodor.aoc2.data.networkenvironment.Dev07Web1;
import fr.valnodor.aoc2.data.networkenvironment.Dev11Web1;
import fr.valnodor.aoc2.data.networkenvironment.Dev15Web1;
import fr.valnodor.aoc2.data.networkenvironment.Dev16Web1;
import fr.valnodor.aoc2.data.networkenvironment.Dev30Web1;
import fr.valnodor.aoc2.data.networkenvironment.Dev4Realm3;
import fr.valnodor.aoc2.data.networkenvironment.DevPigWeb1;
import fr.valnodor.aoc2.data.networkenvironment.ProductionWeb1;
import fr.valnodor.aoc2.data.networkenvironment.Realm1;
import fr.valnodor.aoc2.data.networkenvironment.Realm3;
import fr.valnodor.aoc2.data.networkenvironment.Staging;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentsConfiguration {

    /**
     * This must stay above environmentMap. Static initializers run in textual order, and because
     * this field is not final it would still be null when the map is filled.
     */
    static String DEFAULT_ENV = "production-web1";

    /**
     * Double-brace initialization creates an anonymous HashMap subclass that adds eleven entries.
     * Each value is a single instance returned to every caller.
     */
    private static final Map<String, BaseEnvironmentConf> environmentMap = new HashMap<String, BaseEnvironmentConf>() {{
        put("dev07-web1", new Dev07Web1());
        put("dev15-web1", new Dev15Web1());
        put("dev-pig-web1", new DevPigWeb1());
        put("dev4-realm3", new Dev4Realm3());
        put("dev11-web1", new Dev11Web1());
        put("realm1", new Realm1());
        put("realm3", new Realm3());
        put("dev30-web1", new Dev30Web1());
        put("dev16-web1", new Dev16Web1());
        put("staging", new Staging());
        put(DEFAULT_ENV, new ProductionWeb1());
    }};

    /**
     * Matching is exact and case-sensitive. An unknown or null name throws instead of returning
     * null.
     */
    public static BaseEnvironmentConf get(String envName) {
        BaseEnvironmentConf conf = environmentMap.get(envName);
        if (conf == null) {
            throw new IllegalArgumentException("environmentConf name '" + envName + "' is unknown");
        }
        return conf;
    }
}
