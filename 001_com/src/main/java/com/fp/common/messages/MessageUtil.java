/*
 * Collects named values and renders an MVEL template against them. setValue calls must come before
 * getMessage, and each getMessage evaluates the template again.
 */
package com.fp.common.messages;

import java.util.HashMap;
import java.util.Map;

import org.mvel2.templates.TemplateRuntime;

/** Llena una plantilla MVEL (@{expresion}) con los valores dados. */
public class MessageUtil {

    private final String template;
    private final Map<String, Object> values = new HashMap<>();

    public MessageUtil(String pLanguage, String pTemplate) {
        template = pTemplate;
    }

    public void setValue(String pName, Object pValue) {
        values.put(pName, pValue);
    }

    public String getMessage() {
        // String.valueOf turns a null template result into the text "null".
        return String.valueOf(TemplateRuntime.eval(template, values));
    }
}
