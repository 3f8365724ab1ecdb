package app.expr.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.a.a.b_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExprParserTest {

    @Test
    public void evaluatesTemplateDataFormula() throws Exception {
        JSONObject data = new JSONObject("{\"price\": 12, \"count\": 3, \"title\": \"ab\", \"user\": {\"vip\": true}}");
        assertEquals(42L, (Object) ExprParser.parse("price * count + (10 - 4)").evaluateJson(data));
        assertEquals(true, ExprParser.parse("user.vip && len(title) == 2 && !(count > 5)").evaluateJson(data));
        assertEquals("x:ab", ExprParser.parse("'x:' + title").evaluateJson(data));
        assertEquals(-2L, (Object) ExprParser.parse("min(count, 7, -2)").evaluateJson(data));
        assertEquals(false, ExprParser.parse("missing > 5 || missing >= 5 || title >= 1").evaluateJson(data));
    }

    @Test
    public void namedVariablesAndPrecedence() throws Exception {
        Map<String, JSONObject> vars = new HashMap<>();
        vars.put("ad", new JSONObject("{\"w\": 7}"));
        assertEquals(1L, (Object) ExprParser.parse("ad.w % 3 * 1").evaluate(vars));
        assertEquals(true, ExprParser.parse("1 + 2 * 3 == 7 || false").evaluate(vars));
    }

    @Test
    public void badFormulasThrow() {
        for (String formula : new String[]{"1 +", "(1 + 2", "'open", "1 2", "#"}) {
            try {
                ExprParser.parse(formula);
                fail(formula);
            } catch (b_2 expected) {
            }
        }
    }
}
