package com.fp.simple.flow;

/** Clase invocada desde un flujo (p. ej. FlowEnd). */
public interface FlowClass {

    void process() throws Exception;
}
