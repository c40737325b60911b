/*
 * Unit checks on the utility classes. They cover TCUtil's lenient JSON readers, LocaleUtils'
 * mapping from the default locale to the app's language codes, RpcUtil against the running test
 * backend, and BrandUtil's reading of the build brand.
 */
package com.seldetec.qingke.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldetec.qingke.AppTestBase;
import com.seldetec.qingke.constant.LivesOEMTypeEnum;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class UtilsTest extends AppTestBase {

    @Test
    public void tcUtilTurnsNullAbsentAndBadValuesIntoZeroOrEmpty() throws Exception {
        // Each field covers one case: "n" is a numeric string, "x" a non-numeric string, "nil"
        // JSON null and "d" a double.
        JSONObject obj = new JSONObject("{\"n\":\"12\",\"x\":\"abc\",\"nil\":null,\"d\":3.7}");
        assertEquals(12, TCUtil.jsonIV("n", obj));
        assertEquals(0, TCUtil.jsonIV("x", obj));
        assertEquals(0, TCUtil.jsonIV("nil", obj));
        assertEquals(0, TCUtil.jsonIV("absent", obj));
        // A double is expected to be truncated toward zero, so 3.7 reads as 3.
        assertEquals(3, TCUtil.jsonIV("d", obj));
        assertEquals("", TCUtil.jsonSV("nil", obj));
        assertEquals("", TCUtil.jsonSV("absent", obj));
        assertEquals("12", TCUtil.jsonSV("n", obj));
        assertEquals(0, TCUtil.iv(null));
        assertEquals("", TCUtil.sv(null));
    }

    @Test
    public void panoLanguageOfTheDevice() {
        // Each pair is a locale tag and the expected code. Both "in-ID" and "id-ID" are expected
        // to give "in", and Italian, with no code of its own, is expected to give "en".
        String[][] cases = {{"zh-CN", "zh"}, {"zh-TW", "tw"}, {"zh-Hant-HK", "tw"}, {"ko-KR", "kr"},
                {"in-ID", "in"}, {"id-ID", "in"}, {"ms-MY", "ml"}, {"vi-VN", "vt"}, {"th-TH", "ta"},
                {"lo-LA", "la"}, {"km-KH", "ca"}, {"my-MM", "bu"}, {"de-DE", "de"}, {"it-IT", "en"}};
        // The default locale is process-wide, so it is restored in finally for later tests.
        Locale saved = Locale.getDefault();
        try {
            for (String[] c : cases) {
                Locale.setDefault(Locale.forLanguageTag(c[0]));
                // The tag is the assertion message, so a failure names the case.
                assertEquals(c[0], c[1], LocaleUtils.getPanoSysLang());
            }
        } finally {
            Locale.setDefault(saved);
        }
        // The code "vt" must resolve to the Chinese resource name for Vietnamese.
        assertEquals("越南语", LocaleUtils.getStringResValue("vt", RuntimeEnvironment.getApplication().getResources()));
    }

    @Test
    public void rpcUtilTalksToTheBackendAndThrowsOnFailure() throws Exception {
        String json = RpcUtil.doPost("http://127.0.0.1:18080/rms/userSetting/appLang/set",
                Collections.singletonMap("userSn", "U1001"));
        assertEquals(0, new JSONObject(json).getInt("actionStatus"));// no langCode
        assertTrue(RpcUtil.doGet("http://127.0.0.1:18080/rms/pano/lang/list?userSn=U1002").contains("\"ja\""));
        try {
            // An unknown userSn answers 404, which RpcUtil must report as an IOException rather
            // than returning a body.
            RpcUtil.doGet("http://127.0.0.1:18080/rms/user/shortInfo?userSn=none");
            fail("404 must throw");
        } catch (IOException expected) {
        }
    }

    @Test
    public void brandOfTheDevice() {
        // Both the upper-case "HUAWEI" and the lower-case "xiaomi" are expected to be recognised,
        // while an unknown brand gives a null OEM type.
        ShadowBuild.setBrand("HUAWEI");
        assertTrue(BrandUtil.isBrandHuawei());
        ShadowBuild.setBrand("xiaomi");
        assertEquals(LivesOEMTypeEnum.XIAOMI, BrandUtil.getOEMType());
        ShadowBuild.setBrand("robolectric");
        assertNull(BrandUtil.getOEMType());
    }
}
