package com.fp.common.logger;

import org.apache.log4j.Logger;

/** Logger unico de la aplicacion ("com.fp"). */
public final class APPLogger {

    private static final Logger LOGGER = Logger.getLogger("com.fp");

    private APPLogger() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
