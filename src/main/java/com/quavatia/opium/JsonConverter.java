package com.quavatia.opium;

/**
 * Kept by Lotto_activity as a field; the ticket is converted with Gson where it is saved, so this
 * holds nothing yet.
 */
public class JsonConverter {
}
