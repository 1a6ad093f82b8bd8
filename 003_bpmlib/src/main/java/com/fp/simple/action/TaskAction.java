package com.fp.simple.action;

/** Accion de un flujo que asigna el responsable de una tarea; FlowUtil.executeClass la crea por nombre. */
public interface TaskAction {

    void assignOwner(Object pParam) throws Exception;
}
