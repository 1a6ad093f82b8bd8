/*
 * Parses client JSON into request DTOs and serializes a Response back. Fixtures are written with
 * apostrophes that parse turns into double quotes, and QC closes each criterion object with its
 * class marker. The tests cover a logon query sent as a quoted string, query beans with criteria
 * and order, save requests with positioned beans, and a round trip of an entity with dates, a
 * composite key and extra info.
 */
package com.fp.dto.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fp.dto.Response;
import com.fp.dto.query.QueryBean;
import com.fp.dto.query.QueryCriteria;
import com.fp.dto.query.QueryRequest;
import com.fp.dto.save.SaveRequest;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.junit.Test;

import test.com.fp.json.TestingBean;
import test.com.fp.json.TestingBean1;
import test.com.fp.json.TestingBeanKey;

public class SerializerTest {

    /**
     * Closes one criterion object; its transportBeanClass makes Serializer build a QueryCriteria
     * from it.
     */
    private static final String QC = ",'transportBeanClass':'com.fp.dto.query.QueryCriteria'}";

    /**
     * Every apostrophe becomes a double quote, so a fixture cannot hold a literal apostrophe
     * inside a value.
     */
    private static Object parse(String pJson, Class<?> pClass) throws Exception {
        return new Serializer(pJson.replace('\'', '"')).toObject(pClass);
    }

    private static List<String> properties(List<QueryCriteria> pCriteria) {
        List<String> l = new ArrayList<>();
        pCriteria.forEach(c -> l.add(c.getProperty()));
        return l;
    }

    @Test
    public void logonRequestInTheQuotedFormOfLogonAction() throws Exception {
        // The object arrives wrapped in an extra pair of quotes, as a JSON string holding JSON,
        // and is still parsed. Transaction fields become typed properties, other plain members
        // stay map entries, and TSAFEUSERDETAIL becomes a QueryBean through its
        // transportBeanClass.
        QueryRequest qr = (QueryRequest) parse("'{'company':1,'transactionModule':'1','transactionCode':9998,"
                + "'transactionVersion':1,'login':'jperez','ip':'10.1.1.1','itemValue':'ab12','jsessionid':'S1',"
                + "'host':'pc1','TSAFEUSERDETAIL':{'automatic':true,"
                + "'beanName':'com.fp.persistence.pgeneral.safe.TsafeUserDetail','criteria':["
                + "{'operation':'=','order':null,'value':1,'property':'companycode'" + QC
                + ",{'operation':'=','order':null,'value':'jperez','property':'pk.usercode'" + QC
                + ",{'operation':'=','order':null,'value':'2999-12-31','property':'pk.dateto'" + QC
                + "],'page':1,'pageSize':10,'transportBeanClass':'com.fp.dto.query.QueryBean','multirecord':false},"
                + "'querytype':'T'}'", QueryRequest.class);
        assertEquals(Integer.valueOf(1), qr.getCompany());
        assertEquals("1", qr.getTransactionModule());
        assertEquals(Integer.valueOf(9998), qr.getTransactionCode());
        assertEquals(Integer.valueOf(1), qr.getTransactionVersion());
        assertEquals("jperez", qr.get("login"));
        assertEquals("ab12", qr.get("itemValue"));
        assertEquals("T", qr.get("querytype"));
        QueryBean qb = qr.getBeans().get("TSAFEUSERDETAIL");
        assertEquals(1, qr.getBeans().size());
        assertEquals("com.fp.persistence.pgeneral.safe.TsafeUserDetail", qb.getBeanName());
        assertFalse(qb.isMultirecord());
        assertEquals(10, qb.getPageSize());
        assertEquals(Boolean.TRUE, qb.get("automatic"));
        assertEquals(Arrays.asList("companycode", "pk.usercode", "pk.dateto"), properties(qb.getCriteria()));
        // A JSON integer criterion value comes back as Long 1L, the date value stays text, and a
        // null order reads as 0.
        assertEquals(1L, qb.getCriteriaValue("companycode"));
        assertEquals("jperez", qb.getCriteriaValue("pk.usercode"));
        assertEquals("2999-12-31", qb.getCriteriaValue("pk.dateto"));
        assertEquals(0, qb.getCriteria().get(0).getOrder());
    }

    @Test
    public void queryRequestWithBeansCriteriaAndOrder() throws Exception {
        // The string transactionCode '12' becomes Integer 12 while the numeric profile 7 becomes
        // the string '7'; a member named beans is dropped, and an array holding null stays a list
        // with null.
        QueryRequest qr = (QueryRequest) parse("{'user':'ana','language':'ES','profile':7,'transactionCode':'12',"
                + "'A':{'transportBeanClass':'com.fp.dto.query.QueryBean','beanName':'x.A','page':2,'criteria':["
                + "{'property':'b','operation':'=','value':'x','order':2" + QC
                + ",{'property':'a','operation':'not in','value':'1,2','order':1" + QC
                + ",{'property':'c','operation':'like','value':'z%','order':-1" + QC + "]},"
                + "'B':{'transportBeanClass':'com.fp.dto.query.QueryBean','beanName':'x.B','queryalias':'bb'},"
                + "'beans':{'ignored':1},'lista':[1,'dos',null]}", QueryRequest.class);
        assertEquals("ana", qr.getUser());
        assertEquals("7", qr.getProfile());
        assertEquals(Integer.valueOf(12), qr.getTransactionCode());
        assertEquals(2, qr.getBeans().size());
        assertFalse(qr.containsKey("beans"));
        assertEquals(Arrays.asList(1, "dos", null), qr.get("lista"));
        QueryBean a = qr.getBeans().get("A");
        assertEquals(2, a.getPage());
        assertEquals("1,2", a.getCriteriaValue("a"));
        // isNotin follows each criterion's operation: 'not in' for a, '=' for b.
        assertTrue(a.isNotin("a"));
        assertFalse(a.isNotin("b"));
        // getOrder(true) returns positive orders ascending, a (1) before b (2); getOrder(false)
        // returns c, whose order is -1.
        assertEquals(Arrays.asList("a", "b"), properties(a.getOrder(true)));
        assertEquals(Arrays.asList("c"), properties(a.getOrder(false)));
        assertEquals("bb", qr.getBeans().get("B").getQueryalias());
    }

    @Test
    public void saveRequestKeepsBeanOrderAndPositions() throws Exception {
        String sb = "'transportBeanClass':'com.fp.dto.save.SaveBean','beanName':'test.com.fp.json.TestingBean1'";
        // A's record is built as TestingBean1 with '3' converted to int 3, 5 to Long 5L, and
        // expire, which has no property, kept as a map entry.
        SaveRequest sr = (SaveRequest) parse("{'user':'u','A':{" + sb + ",'modifiedRecords':[{"
                + "'transportBeanClass':'test.com.fp.json.TestingBean1','string':'s','entero':'3','pk':5,'expire':'Y'}]},"
                + "'B':{" + sb + ",'position':1},'C':{" + sb + ",'position':9},'D':{" + sb + "}}", SaveRequest.class);
        // The expected orders fit one rule: a position p is 1-based and clamped to the list, and a
        // bean without one is appended. From A, B at 1 goes first, C at 9 goes last, D is
        // appended: B, A, C, D.
        assertEquals(Arrays.asList("B", "A", "C", "D"), sr.getLOrderPersistentBeans());
        assertEquals(4, sr.getBeans().size());
        TestingBean1 b = (TestingBean1) sr.getSaveBeanModifiedRecords("A").get(0);
        assertEquals(3, b.getEntero());
        assertEquals(5L, b.getPk());
        assertEquals("Y", b.get("expire"));
        assertEquals("test.com.fp.json.TestingBean1", sr.getSaveBean("B").getBeanName());

        // E at 2 takes the second slot; re-putting B without a position moves it to the end; D at
        // 6 is clamped to the end, and C at 0 to the front.
        sr.putSaveBean("E", new ArrayList<>(), 2);
        assertEquals(Arrays.asList("B", "E", "A", "C", "D"), sr.getLOrderPersistentBeans());
        sr.putSaveBean("B", new TestingBean1());
        assertEquals(Arrays.asList("E", "A", "C", "D", "B"), sr.getLOrderPersistentBeans());
        sr.putSaveBean("D", new ArrayList<>(), 6);
        sr.putSaveBean("C", new ArrayList<>(), 0);
        assertEquals(Arrays.asList("C", "E", "A", "B", "D"), sr.getLOrderPersistentBeans());
    }

    @Test
    public void responseWithEntityToJsonAndBack() throws Exception {
        // Quotes and a newline in the text test escaping; 1.50 is compared below with compareTo,
        // so a change of scale would still pass.
        TestingBean tb = new TestingBean(Date.valueOf("2020-01-02"), Timestamp.valueOf("2020-01-02 10:11:12"),
                "a \"q\"\n", 7, new BigDecimal("1.50"), true);
        tb.setPk(new TestingBeanKey("k", 2L));
        tb.addAddtionalInfo("desc", "extra");
        Response res = new Response("0", "OK");
        res.put("TB", tb);
        res.put("LIST", Arrays.asList(new TestingBean1("x", 1, 9L)));
        // A null entry must come out as JSON null, not be dropped.
        res.put("NULO", null);
        String json = new Serializer(res).toJSON();

        // Dates come out as yyyy-MM-dd, timestamps with seconds, the key as a nested object, extra
        // info as a plain member, and transportBeanClass names the concrete class.
        JSONObject o = JSONObject.fromObject(json);
        assertEquals("0", o.getString("messageCode"));
        assertTrue(o.get("NULO") instanceof JSONNull);
        assertEquals(9, o.getJSONArray("LIST").getJSONObject(0).getInt("pk"));
        JSONObject t = o.getJSONObject("TB");
        assertEquals("k", t.getJSONObject("pk").getString("campo1"));
        assertEquals("2020-01-02", t.getString("date"));
        assertEquals("2020-01-02 10:11:12", t.getString("timestamp"));
        assertEquals("extra", t.getString("desc"));
        assertEquals("test.com.fp.json.TestingBean", t.getString("transportBeanClass"));

        // With Object as the target, the transportBeanClass member alone decides that a
        // TestingBean is rebuilt.
        TestingBean back = (TestingBean) new Serializer(t.toString()).toObject(Object.class);
        assertEquals(tb.getDate(), back.getDate());
        assertEquals(tb.getTimestamp(), back.getTimestamp());
        assertEquals(tb.getString(), back.getString());
        assertEquals(0, tb.getAmount().compareTo(back.getAmount()));
        assertEquals(Long.valueOf(2), back.getPk().getCampo2());
        assertEquals("extra", back.get("desc"));
        assertTrue(back.isFlag());
    }
}
