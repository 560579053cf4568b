package com.syrovex.fastaward.listener;

/**
 * Listener a StatusAdapter can be given for its data; it receives no calls of its own.
 */
public interface DataListener {
}
