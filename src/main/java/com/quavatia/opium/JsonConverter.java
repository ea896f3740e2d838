package com.quavatia.opium;

/**
 * Kept by Lotto_activity as a field; the picks are converted with Gson where they are saved, so
 * this holds nothing.
 */
public class JsonConverter {
}
