package com.quavatia.opium;

/**
 * Kept by the Euromillions pickers as a field; the picked numbers themselves live in the
 * preferences, so nothing is stored here.
 */
public class SelectionStore {
}
