/*
 * Supplies a JsonConverter to callers that should not depend on a concrete implementation.
 */
package com.syrovex.fastaward.utils.json;

public interface JsonConverterFactory {

    JsonConverter getConverter();
}
