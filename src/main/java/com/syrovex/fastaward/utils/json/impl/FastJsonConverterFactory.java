/*
 * Each call returns a new FastJsonConverter, reachable outside this package only as a
 * JsonConverter.
 */
package com.syrovex.fastaward.utils.json.impl;

import com.syrovex.fastaward.utils.json.JsonConverter;
import com.syrovex.fastaward.utils.json.JsonConverterFactory;

public class FastJsonConverterFactory implements JsonConverterFactory {
    @Override
    public JsonConverter getConverter() {
        return new FastJsonConverter();
    }
}
