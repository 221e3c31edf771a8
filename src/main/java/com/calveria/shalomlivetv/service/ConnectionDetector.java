package com.calveria.shalomlivetv.service;

/**
 * Declared by MainFragmentSeparate; nothing calls it.
 */
public class ConnectionDetector {
}
