/*
 * Checks how transport objects look when iterated as maps and how SaveData picks audit values out
 * of the raw request JSON; SaveData is cleared after every test so one test's JSON is not seen by
 * the next.
 */
package com.fp.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fp.dto.data.SaveData;
import com.fp.dto.query.QueryCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import test.com.fp.json.TestingBean;
import test.com.fp.json.TestingBeanKey;

public class DtoTest {

    /**
     * Minimal AbstractData with a composite key, used to see how a nested pk is flattened into the
     * map view.
     */
    public static class KeyedData extends AbstractData {
        private static final long serialVersionUID = 1L;
        private TestingBeanKey pk;
        private String name;

        public TestingBeanKey getPk() {
            return pk;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Copies through entrySet, so the assertions test what iteration exposes rather than the
     * object's own get.
     */
    private static Map<String, Object> view(Map<String, Object> pMap) {
        Map<String, Object> m = new HashMap<>();
        pMap.entrySet().forEach(e -> m.put(e.getKey(), e.getValue()));
        return m;
    }

    @After
    public void clean() {
        SaveData.unset();
    }

    @Test
    public void mapViewsExposeFieldsAndFlattenedPk() throws Exception {
        Request r = new Request();
        r.setUser("ana");
        r.put("extra", 1);
        // Declared properties appear beside put entries, company even though it was never set,
        // while mbeans is left out.
        Map<String, Object> m = view(r);
        assertEquals("ana", m.get("user"));
        assertEquals(1, m.get("extra"));
        assertTrue(m.containsKey("company"));
        assertFalse(m.containsKey("mbeans"));

        KeyedData d = new KeyedData();
        d.pk = new TestingBeanKey("c1", 2L);
        d.name = "n";
        // Key fields are flattened as pk_campo1 and pk_campo2, with no pk or pk_class entry.
        m = view(d);
        assertEquals("c1", m.get("pk_campo1"));
        assertEquals(2L, m.get("pk_campo2"));
        assertEquals("n", m.get("name"));
        assertFalse(m.containsKey("pk") || m.containsKey("pk_class"));

        TestingBean tb = new TestingBean(null, null, "s", 3, null, false);
        tb.setPk(new TestingBeanKey("k", 5L));
        tb.addAddtionalInfo("desc", "x");
        Response res = new Response("0", "OK");
        res.put("one", tb);
        res.put("many", new ArrayList<Object>(Arrays.asList(tb, tb)));
        // Beans held directly or inside lists become flattened maps that include their additional
        // info; both list elements equal the single bean's map.
        res.changeAbstractBeanToMap();
        Map<String, Object> one = (Map<String, Object>) res.get("one");
        assertEquals("k", one.get("pk_campo1"));
        assertEquals(5L, one.get("pk_campo2"));
        assertEquals(3, one.get("entero"));
        assertEquals("x", one.get("desc"));
        assertFalse(one.containsKey("pk"));
        assertEquals(one, ((List<?>) res.get("many")).get(1));
        assertEquals("0", res.get("messageCode"));
    }

    @Test
    public void saveDataReadsValuesFromTheOriginalJson() throws Exception {
        // Keys match in any case: lowercase personcode is listed under PERSONCODE, and the
        // uppercase ACCOUNT key feeds getAccount.
        SaveData.setOriginalString("{\"company\":1,\"personcode\":\"123\",\"ACCOUNT\":\"001-2\",\"x\":0}");
        assertEquals("123", SaveData.getPersoncode());
        assertEquals("123", SaveData.getMap().get("PERSONCODE"));
        assertEquals("001-2", SaveData.getAccount());
        assertNull(SaveData.getSolicitudenumber());
        // Building this QueryCriteria is expected to record S9 into SaveData as the solicitude
        // number.
        new QueryCriteria("t.solicitudnumber", "=", "S9");
        assertEquals("S9", SaveData.getSolicitudenumber());
        // a key inside a longer key is not the key; the last member has no comma after it
        SaveData.unset();
        SaveData.setOriginalString("{\"accountnumber\":\"77\",\"personcode\":\"5\"}");
        // accountnumber is also accepted as the account key.
        assertEquals("77", SaveData.getAccount());
        assertEquals("5", SaveData.getPersoncode());
    }
}
