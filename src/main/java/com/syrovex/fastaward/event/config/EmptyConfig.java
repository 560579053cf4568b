package com.syrovex.fastaward.event.config;

/**
 * Holds no data; the class alone is the payload.
 */
public class EmptyConfig {
	// NO FIELD
}
