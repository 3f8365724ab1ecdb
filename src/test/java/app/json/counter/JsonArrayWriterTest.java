package app.json.counter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonArrayWriterTest {

    @Test
    public void sumsDeltasPerIndex() throws Exception {
        JsonArrayWriter writer = new JsonArrayWriter();
        writer.addToCurrent(3);
        writer.addToCurrent(2);
        writer.advance();
        writer.advance();
        writer.addToCurrent(4);
        assertEquals("[5,null,4]", writer.getArray().toString());
        writer.reset();
        assertEquals(0, writer.getArray().length());
    }
}
