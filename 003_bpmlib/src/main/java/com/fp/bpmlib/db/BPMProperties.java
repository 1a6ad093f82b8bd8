/*
 * Gives access to bpm.properties through one PropertiesHandler loaded when the class initialises,
 * so a missing file fails on first use of the class.
 */
package com.fp.bpmlib.db;

import com.fp.common.properties.PropertiesHandler;

/** Propiedades del BPM, archivo bpm.properties del classpath. */
public class BPMProperties extends PropertiesHandler {

    private static final BPMProperties INSTANCE = new BPMProperties("bpm.properties");

    public BPMProperties(String pName) {
        super(pName);
    }

    public static PropertiesHandler getInstance() {
        return INSTANCE;
    }
}
