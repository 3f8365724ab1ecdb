package app.ad.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.ParsedJson;
import app.json.PayloadRecord;
import app.net.http.ApiResult;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {

    @Test
    public void aReportWithoutAnAnswerEndsInAnErrorResult() {
        PayloadRecord payload = new PayloadRecord();
        payload.name = "banner";
        payload.version = 1;
        ReportTask task = new ReportTask("http://127.0.0.1:1/report");   // nothing listens there

        ApiResult<ParsedJson> result = task.start(RuntimeEnvironment.getApplication(), payload);

        assertFalse(result.isSuccess());
        assertEquals("NULL_RESPONSE", result.error.name());
    }

    @Test
    public void aJsonAnswerIsParsedAndABrokenOneGivesNothing() {
        ReportTask task = new ReportTask("http://127.0.0.1:1/report");
        task.config = new PayloadRecord();

        assertNotNull(task.parseJson("{\"code\":0,\"message\":\"ok\",\"count\":2}"));
        assertNull(task.parseJson("not json"));
    }
}
