/*
 * Checks the generic "N" query path of EngineExecutor against five catalog rows seeded once under
 * QRYTEST: criteria, ordering, paging, a second unpaged bean in the same request, and the result
 * when nothing matches.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.rows;
import static org.junit.Assert.assertEquals;

import com.fp.persistence.pgeneral.gene.TgeneCatalogDetail;
import com.fp.persistence.pgeneral.gene.TgeneCatalogDetailKey;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The generic query through EngineExecutor.
 */
public class EngineQueryTest {

    @BeforeClass
    public static void data() throws Throwable {
        // Seeds catalog QRYTEST with codes A to E, each described as "CODIGO <code>".
        for (String code : new String[] { "A", "B", "C", "D", "E" }) {
            TgeneCatalogDetail d = new TgeneCatalogDetail();
            d.setPk(new TgeneCatalogDetailKey("QRYTEST", code));
            d.setDescription("CODIGO " + code);
            rows(d);
        }
    }

    /**
     * Bean LISTA filters on the catalog with the given operation and excludes code A, ordering on
     * catalogcode with order -1, in pages of 2.
     */
    static String query(String pCatalog, String pOperation, int pPage) {
        return "{\"company\":1,\"user\":\"USR1\",\"transactionModule\":\"1\",\"transactionCode\":100,"
                + "\"transactionVersion\":1,\"querytype\":\"N\",\"LISTA\":{\"transportBeanClass\":\"com.fp.dto.query.QueryBean\","
                + "\"beanName\":\"com.fp.persistence.pgeneral.gene.TgeneCatalogDetail\",\"page\":" + pPage
                + ",\"pageSize\":2,\"multirecord\":true,\"criteria\":[{\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\","
                + "\"property\":\"pk.catalog\",\"operation\":\"" + pOperation + "\",\"value\":\"" + pCatalog + "\",\"order\":0},"
                + "{\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\",\"property\":\"pk.catalogcode\","
                + "\"operation\":\"<>\",\"value\":\"A\",\"order\":-1}]}}";
    }

    @Test
    public void criteriaOrderAndPaging() throws Throwable {
        // Codes B to E remain after excluding A. Descending order gives E, D, C, B, so page 2
        // holds C and then B.
        JSONObject result = engine("query", query("QRYTEST", "=", 2), null);
        JSONArray list = result.getJSONArray("LISTA");
        assertEquals(2, list.size());
        assertEquals("C", list.getJSONObject(0).getJSONObject("pk").getString("catalogcode"));
        assertEquals("CODIGO B", list.getJSONObject(1).getString("description"));
    }

    @Test
    public void anUnpagedBeanAfterAPagedOneGetsAllRows() throws Throwable {
        String q = query("QRYTEST", "=", 1);
        JSONObject result = engine("query", q.substring(0, q.length() - 1) + ",\"TODOS\":{\"transportBeanClass\":"
                + "\"com.fp.dto.query.QueryBean\",\"beanName\":\"com.fp.persistence.pgeneral.gene.TgeneCatalogDetail\","
                + "\"pageSize\":0,\"multirecord\":true,\"criteria\":[{\"transportBeanClass\":\"com.fp.dto.query.QueryCriteria\","
                + "\"property\":\"pk.catalog\",\"operation\":\"=\",\"value\":\"QRYTEST\"}]}}", null);
        assertEquals(2, result.getJSONArray("LISTA").size());
        assertEquals(5, result.getJSONArray("TODOS").size());
    }

    @Test
    public void emptyResultGivesOneNewBean() throws Throwable {
        // A catalog with no rows still yields a list with one newly created bean.
        JSONArray list = engine("query", query("NOEXISTE", "=", 1), null).getJSONArray("LISTA");
        assertEquals(1, list.size());
    }
}
