// Stand-in for the shop's API gateway (see StandInServer): the access tokens it issues. A token is
// a JWT signed with HMAC-SHA256 by a key made at each start, so tokens of an earlier run, or
// tokens that it did not sign, are refused.
package valnodor.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {

    /** The customer that a valid token was issued to. */
    static final class Customer {
        final String id;
        final boolean guest;

        Customer(String id, boolean guest) {
            this.id = id;
            this.guest = guest;
        }
    }

    private final byte[] key = new byte[32];
    private final long lifetimeSeconds;

    Tokens(long lifetimeSeconds) {
        new SecureRandom().nextBytes(key);
        this.lifetimeSeconds = lifetimeSeconds;
    }

    /** A token whose subject is the app's customer_info JSON, expiring after the lifetime. */
    String issue(String customerId, boolean guest) {
        JsonObject info = new JsonObject();
        info.addProperty("customer_id", customerId);
        info.addProperty("guest", guest);
        JsonObject subject = new JsonObject();
        subject.add("customer_info", info);
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", subject.toString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + lifetimeSeconds);
        String unsigned = part("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + part(claims.toString());
        return unsigned + "." + sign(unsigned);
    }

    /** The customer of a token signed here and not expired; null for any other token. */
    Customer verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        JsonObject info = JsonParser.parseString(claims.get("sub").getAsString()).getAsJsonObject().getAsJsonObject("customer_info");
        return new Customer(info.get("customer_id").getAsString(), info.get("guest").getAsBoolean());
    }

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
