/*
 * Integration tests that run the PersonImage and LogoImage save rules with uploaded files through
 * TestContainer's engine call, then read tgenefiles, tgenefilesdetail and the person or company
 * row to see what was stored. rules registers the two rules as processes of transactions 7-10 and
 * 7-11. save builds the JSON request and returns the file codes, which detail then reads back.
 */
package com.fp.server;

import static com.fp.server.TestContainer.engine;
import static com.fp.server.TestContainer.execute;
import static com.fp.server.TestContainer.select;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fp.common.exception.APPException;
import com.fp.dto.helper.FileHelper;

import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The save rules PersonImage and LogoImage with uploaded files, through EngineExecutor.
 */
public class FileRulesTest {

    private static final String RULES = "com.fp.person.rules.save.";

    @BeforeClass
    public static void rules() throws Throwable {
        execute("insert into tgenetransactionprocess (transactionmodule, transactioncode, transactionversion, executionorder,"
                + " processcode) values ('7', 10, 1, 1, '" + RULES + "PersonImage'), ('7', 11, 1, 1, '" + RULES + "LogoImage')"
                + " on conflict do nothing");
    }

    /**
     * pExtra is placed before the closing brace, so it must begin with a comma. The tests read the
     * returned codes in the order the files were given.
     */
    static JSONArray save(int pTransaction, String pExtra, FileHelper... pFiles) throws Throwable {
        JSONObject r = engine("save", "{\"company\":1,\"user\":\"USRF\",\"profile\":\"PTEST\",\"transactionModule\":\"7\","
                + "\"transactionCode\":" + pTransaction + ",\"transactionVersion\":1" + pExtra + "}", Arrays.asList(pFiles));
        return JSONArray.fromObject(r.getString("codes"));
    }

    static Object[] detail(int pCode) throws Throwable {
        // Only the current detail row, with the open-ended dateto, is read, and exactly one must
        // exist. The tests index into the columns in this order: image, size, extension, name,
        // content type.
        List<?> l = select("select image, imagesize, extension, name, contenttype from tgenefilesdetail d join tgenefiles f"
                + " on f.code = d.code where d.code = " + pCode + " and d.dateto = '2999-12-31'");
        assertEquals(1, l.size());
        return (Object[]) l.get(0);
    }

    static Object[] one(String pSql) throws Throwable {
        return (Object[]) select(pSql).get(0);
    }

    static Object value(String pSql) throws Throwable {
        return select(pSql).get(0);
    }

    @Test
    public void personImageStoresPhotoAndSignature() throws Throwable {
        execute("delete from tcustpeople where personcode = 7001", "insert into tcustpeople (personcode, dateto) values (7001, '2999-12-31')");
        byte[] photo = { 1, 2, 3 };
        JSONArray codes = save(10, ",\"pk_personcode\":7001", new FileHelper("foto.jpg", "image/jpeg", photo),
                new FileHelper("firma.PNG", "image/png", new byte[] { 9, 8 }));
        // The first file becomes the photo and the second the signature. The size is the byte
        // count, 3, and the extension keeps the case of the file name, so firma.PNG gives PNG.
        Object[] p = detail(codes.getInt(0));
        assertArrayEquals(photo, (byte[]) p[0]);
        assertEquals(3, p[1]);
        assertEquals("jpg", p[2]);
        assertEquals("PNG", detail(codes.getInt(1))[2]);
        Object[] person = one("select photocode, signaturecode, modifyusercode from tcustpeople where personcode = 7001");
        assertEquals(Arrays.asList(codes.get(0), codes.get(1), "USRF"), Arrays.asList(person));
    }

    @Test
    public void logoImageStoresNewThenReplacesExistingLogo() throws Throwable {
        execute("delete from tcustcompany where personcode = 7002", "insert into tcustcompany (personcode, dateto) values (7002, '2999-12-31')");
        int code = save(11, ",\"pk_personcode\":7002", new FileHelper("logo.png", "image/png", new byte[] { 5 })).getInt(0);
        Object[] d = detail(code);
        assertArrayEquals(new byte[] { 5 }, (byte[]) d[0]);
        assertEquals(Arrays.asList(1, "png", "logo.png", "image/png"), Arrays.asList(d).subList(1, 5));
        byte[] logo = { 6, 7 };
        // Passing logocode makes the rule overwrite that file: the same code comes back, and
        // detail still finds a single current row, now holding the new bytes and name.
        assertEquals(code, save(11, ",\"pk_personcode\":7002,\"logocode\":" + code, new FileHelper("logo2.gif", "image/gif", logo)).getInt(0));
        d = detail(code);
        assertArrayEquals(logo, (byte[]) d[0]);
        assertEquals(Arrays.asList("gif", "logo2.gif", "image/gif"), Arrays.asList(d).subList(2, 5));
        // The company row takes the file code as logo and the same bytes in picture.
        Object[] c = one("select logo, picture, modifyuser from tcustcompany where personcode = 7002 and dateto = '2999-12-31'");
        assertEquals(code, c[0]);
        assertArrayEquals(logo, (byte[]) c[1]);
        assertEquals("USRF", c[2]);
    }

    @Test
    public void otherExtensionsAreRefusedAndNothingIsSaved() throws Throwable {
        // on conflict do nothing keeps a row from an earlier run; photocode stays null because
        // saves for 7003 fail.
        execute("insert into tcustpeople (personcode, dateto) values (7003, '2999-12-31') on conflict do nothing");
        Object files = value("select count(*) from tgenefiles");
        FileHelper jpg = new FileHelper("foto.jpg", "image/jpeg", new byte[] { 1 });
        FileHelper txt = new FileHelper("nota.txt", "text/plain", new byte[] { 2 });
        for (FileHelper[] f : new FileHelper[][] { { jpg, txt }, { txt } }) {
            try {
                // 12 - f.length selects transaction 10, PersonImage, for the pair and 11,
                // LogoImage, for the lone text file.
                save(12 - f.length, ",\"pk_personcode\":7003", f);
                fail();
            } catch (APPException e) {
                assertEquals("CUST-0007", e.getCode());
            }
        }
        // The file count is unchanged, so the valid jpg sent together with the text file is not
        // kept either.
        assertEquals(files, value("select count(*) from tgenefiles"));
        assertEquals(null, value("select photocode from tcustpeople where personcode = 7003"));
    }
}
