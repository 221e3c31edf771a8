/*
 * Snackbar length setting; INDEFINITE maps to true in getDurationEnumToBoolean.
 */
package com.calveria.shalomlivetv.appupdater.enums;

public enum Duration {
    NORMAL,
    INDEFINITE
}
