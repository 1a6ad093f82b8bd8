/*
 * Builds journal ids from a user code, the current second and a counter. One shared instance holds
 * that counter for the whole process.
 */
package com.fp.common.fin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/** Genera los journal id: usuario (hasta 10) + yyyyMMddHHmmss + contador de 6 digitos, maximo 30 caracteres. */
public final class MessageGenerator {

    private static final MessageGenerator INSTANCE = new MessageGenerator();
    private final AtomicInteger counter = new AtomicInteger();

    private MessageGenerator() {
    }

    public static MessageGenerator getInstance() {
        return INSTANCE;
    }

    public String generateId(String pUser) {
        // A null user gives no prefix and a user over 10 characters is cut to 10, so the id is at
        // most 10 + 14 + 6 = 30 characters.
        String user = pUser == null ? "" : pUser.length() > 10 ? pUser.substring(0, 10) : pUser;
        // floorMod keeps six digits and stays non-negative after int overflow; e.g. the
        // 1,000,001st call gives "000001".
        return user + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", Math.floorMod(counter.incrementAndGet(), 1000000));
    }
}
