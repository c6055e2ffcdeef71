package com.pelnenix.util;

import java.util.UUID;

/**
 * Makes the oids of items created on this device.
 */
public class OidGenerator {
    public static String generateOidString() {
        // Upper-case hex with hyphens, 36 characters.
        return UUID.randomUUID().toString().toUpperCase();
    }
}
