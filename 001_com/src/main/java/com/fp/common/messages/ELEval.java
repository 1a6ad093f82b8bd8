package com.fp.common.messages;

import com.fp.dto.Request;

import java.util.HashMap;
import java.util.Map;

import org.mvel2.MVEL;

/** Evalua una expresion MVEL sobre un Request: sus propiedades, sus entradas y "request". */
public final class ELEval {

    private ELEval() {
    }

    public static Object eval(Request pRequest, String pExpression) {
        Map<String, Object> vars = new HashMap<>();
        for (Map.Entry<String, Object> e : pRequest.entrySetDefault()) {
            vars.put(e.getKey(), e.getValue());
        }
        vars.put("request", pRequest);
        return MVEL.eval(pExpression, pRequest, vars);
    }
}
