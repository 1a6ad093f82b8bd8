/*
 * Loads a properties file from the classpath once, through the current thread's context class
 * loader, and answers lookups from that in-memory copy.
 */
package com.fp.common.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/** Lee un archivo de propiedades del classpath. */
public class PropertiesHandler {

    private final Properties properties = new Properties();

    public PropertiesHandler(String pName) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(pName)) {
            // A missing resource raises IllegalArgumentException; a read error is rethrown
            // unchecked. In both cases try-with-resources closes the stream.
            if (in == null) {
                throw new IllegalArgumentException("ARCHIVO DE PROPIEDADES NO ENCONTRADO: " + pName);
            }
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getStringValue(String pKey) {
        // Null when the key is absent.
        return properties.getProperty(pKey);
    }
}
