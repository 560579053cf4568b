package com.syrovex.fastaward.constant;

/**
 * Codes the server sends that the app tests for.
 */
public final class AppConstants {

    /** changTypeCode of a coin detail row that takes coins away. */
    public static final String capitalReduceType = "CAPITAL_REDUCE";
}
