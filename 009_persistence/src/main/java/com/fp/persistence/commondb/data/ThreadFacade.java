package com.fp.persistence.commondb.data;

/**
 * Datos de sesion asociados al hilo en curso.
 */
public class ThreadFacade {

    private static final ThreadLocal<SessionData> SESSION = new ThreadLocal<>();

    public static SessionData getSessionData() {
        return SESSION.get();
    }

    public static void setSaveRequest(SessionData pSessionData) {
        SESSION.set(pSessionData);
    }
}
