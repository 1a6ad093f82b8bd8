/*
 * Describes an active node of a process instance by storing each value in the inherited data map
 * under fixed keys rather than in fields. The constructor seeds "pid", an empty "variables" map
 * and an empty "subprocess" list. getVariables and addSubProcess can therefore cast and use them
 * directly. Nested instances form a tree through that list.
 */
package com.fp.simple.dto.metadata;

import com.fp.dto.AbstractDataTransport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Estado de un nodo activo de una instancia de proceso; los valores van en los datos adicionales (el JSON los envia). */
public class ProcessInstanceMeta extends AbstractDataTransport {

    private static final long serialVersionUID = 1L;

    public ProcessInstanceMeta(long pProcessInstanceId) {
        put("pid", pProcessInstanceId);
        put("variables", new HashMap<String, Object>());
        put("subprocess", new ArrayList<ProcessInstanceMeta>());
    }

    @SuppressWarnings("unchecked")
    public void addSubProcess(ProcessInstanceMeta pSubProcess) {
        ((List<ProcessInstanceMeta>) get("subprocess")).add(pSubProcess);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getVariables() {
        // Returns the stored map itself, so callers add variables by writing into it.
        return (Map<String, Object>) get("variables");
    }

    public Long getWorkItem() {
        // Null until setWorkItem runs; the cast holds because setWorkItem boxes its long into a
        // Long.
        return (Long) get("workItem");
    }

    public void setWorkItem(long pWorkItem) {
        put("workItem", pWorkItem);
    }

    public void setActivity(String pActivity) {
        put("activity", pActivity);
    }

    public void setH(Integer pH) {
        put("h", pH);
    }

    public void setW(Integer pW) {
        put("w", pW);
    }

    public void setX(Integer pX) {
        put("x", pX);
    }

    public void setY(Integer pY) {
        put("y", pY);
    }

    public void setName(String pName) {
        put("name", pName);
    }

    public void setPmetaid(long pPmetaid) {
        put("pmetaid", pPmetaid);
    }

    public void setVersion(String pVersion) {
        put("version", pVersion);
    }

    @Override
    public Object cloneMe() throws CloneNotSupportedException {
        return clone();
    }
}
