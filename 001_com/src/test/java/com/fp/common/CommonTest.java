/*
 * Exercises the common helpers through their public calls: ExceptionHandler turning errors into a
 * code and messages, BeanManager converting values and walking dotted paths on beans, Requests and
 * maps, MVEL evaluation over a Request, message templates and journal ids.
 */
package com.fp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fp.common.exception.CommonException;
import com.fp.common.exception.ExceptionHandler;
import com.fp.common.fin.MessageGenerator;
import com.fp.common.helper.BeanManager;
import com.fp.common.helper.Constant;
import com.fp.common.messages.ELEval;
import com.fp.common.messages.MessageUtil;
import com.fp.dto.Request;
import com.fp.general.exception.GeneralException;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collections;

import net.sf.json.JSONNull;

import org.junit.Test;
import org.mvel2.PropertyAccessException;

import test.com.fp.json.TestingBean;

public class CommonTest {

    @Test
    public void applicationErrorKeepsCodeAndFormattedMessageThroughWrappers() {
        // The GeneralException sits under two wrappers, so the handler must follow the cause chain
        // to find it; 9998 prints without a thousands separator because APPException formats each
        // parameter as text.
        Exception e = new InvocationTargetException(new RuntimeException(
                new GeneralException("GENE-0023", "USUARIO {0} BLOQUEADO EN {1}", "jp", 9998)));
        ExceptionHandler eh = new ExceptionHandler(e, "es");
        assertTrue(eh.isAppexception());
        assertEquals("GENE-0023", eh.getCode());
        assertEquals("USUARIO jp BLOQUEADO EN 9998", eh.getUserMessage());

        // The cause kept by CommonException shows up in the technical message, not in the user
        // one.
        eh = new ExceptionHandler(new CommonException("COMMON-0006", "REGLA {0}", new ClassNotFoundException("x.R"), "x.R"), "es");
        assertEquals("REGLA x.R", eh.getUserMessage());
        assertTrue(eh.getTechnicalMessage().contains("ClassNotFoundException: x.R"));
    }

    @Test
    public void technicalErrorGetsGenericCodeAndStack() {
        // A non-application error gets GENERIC_CODE, its own message as user text, and a stack
        // trace naming this test method.
        ExceptionHandler eh = new ExceptionHandler(new IllegalStateException("boom"), "es");
        assertFalse(eh.isAppexception());
        assertEquals(ExceptionHandler.GENERIC_CODE, eh.getCode());
        assertEquals("boom", eh.getUserMessage());
        assertTrue(eh.getStackTrace().contains("technicalErrorGetsGenericCodeAndStack"));
    }

    @Test
    public void convertObjectForQueryValues() throws Exception {
        // Date-only and full timestamp text for 2999-12-31 both equal the default expiry date, and
        // the epoch milliseconds convert back to the same java.sql.Date.
        Timestamp expiry = (Timestamp) BeanManager.convertObject("2999-12-31", Timestamp.class);
        assertEquals(Constant.getDefaultExpiryDate(), expiry);
        assertEquals(expiry, BeanManager.convertObject("2999-12-31 00:00:00", Timestamp.class));
        assertEquals(Date.valueOf("2999-12-31"), BeanManager.convertObject(expiry.getTime(), Date.class));
        assertEquals(1, BeanManager.convertObject("1", Integer.class));
        assertEquals(5L, BeanManager.convertObject(5, Long.class));
        assertEquals(7L, BeanManager.convertObject(" 7", long.class));
        assertEquals(new BigDecimal("1.25"), BeanManager.convertObject("1.25", BigDecimal.class));
        assertEquals("7", BeanManager.convertObject(7L, String.class));
        // "Y" reads as true; JSONNull and an empty string become null for wrapper types, while
        // null asked as primitive int becomes 0; the " 7" above shows text is trimmed before
        // parsing.
        assertEquals(true, BeanManager.convertObject("Y", boolean.class));
        assertNull(BeanManager.convertObject(JSONNull.getInstance(), Integer.class));
        assertNull(BeanManager.convertObject("", Long.class));
        assertEquals(0, BeanManager.convertObject(null, int.class));
    }

    @Test
    public void nestedPathsAndMapBeans() throws Exception {
        TestingBean b = new TestingBean();
        // The getter for the dotted path pk.campo2 returns Long, so the string "12" is converted
        // to 12L when set.
        assertEquals(Long.class, BeanManager.getBeanGetterMethod(b, "pk.campo2").getReturnType());
        assertNull(BeanManager.getBeanAttributeValue(b, "pk.campo2"));
        BeanManager.setBeanAttributeValue(b, "pk.campo2", "12");
        BeanManager.setBeanAttributeValue(b, "timestamp", "2999-12-31");
        assertEquals(12L, BeanManager.getBeanAttributeValue(b, "pk.campo2"));
        assertEquals(Constant.getDefaultExpiryDate(), b.getTimestamp());
        BeanManager.setAbstractDataTransportAttributeValue(b, "expire", "Y");
        assertEquals("Y", b.get("expire"));
        try {
            BeanManager.setBeanAttributeValue(new Object(), "none", 1);
            fail();
        } catch (NoSuchMethodException e) {
            // esperado: quien llama lo usa para detectar un campo inexistente
        }
        // On a Request, company goes through its setter with "3" converted to Integer, an unknown
        // name lands in the map, and on a plain Map each path segment is looked up as a key.
        Request r = new Request();
        BeanManager.setBeanAttributeValue(r, "company", "3");
        BeanManager.setBeanAttributeValue(r, "other", "v");
        assertEquals(Integer.valueOf(3), r.getCompany());
        assertEquals("v", BeanManager.getBeanAttributeValue(r, "other"));
        assertEquals("u", BeanManager.getBeanAttributeValue(Collections.singletonMap("pk", Collections.singletonMap("usercode", "u")), "pk.usercode"));
    }

    @Test
    public void mvelExpressionsTemplatesAndJournalIds() {
        Request r = new Request();
        r.setCompany(2);
        r.put("amount", 10);
        // Request properties and map entries both become MVEL variables, so company 2 plus amount
        // 10 gives 12.
        assertEquals(12, ELEval.eval(r, "company + amount"));
        assertEquals(2, ELEval.eval(r, "request.company"));
        try {
            ELEval.eval(r, "company.nothing");
            fail();
        } catch (PropertyAccessException e) {
            // TaskUtil salta estos campos
        }
        // Each @{...} placeholder takes the value set under its name, and a dotted placeholder
        // reads a property of that value.
        MessageUtil mu = new MessageUtil("es", "Hola @{name}, empresa @{request.company}");
        mu.setValue("name", "Ana");
        mu.setValue("request", r);
        assertEquals("Hola Ana, empresa 2", mu.getMessage());

        // Only the first ten characters of the user text prefix the id, which stays within 30
        // characters; two calls must not yield the same generated part.
        String a = MessageGenerator.getInstance().generateId("usuario-largo-1");
        String b = MessageGenerator.getInstance().generateId(null);
        assertNotEquals(a.substring(10), b);
        assertTrue(a.startsWith("usuario-la") && a.length() <= 30);
    }
}
