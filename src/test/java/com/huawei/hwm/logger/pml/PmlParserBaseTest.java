package com.huawei.hwm.logger.pml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.hwm.logger.pml.ntv.Unit;
import com.huawei.hwm.logger.pml.ntv.ValueList;
import com.huawei.hwm.logger.pml.ntv.ValueString;

import org.junit.Test;

/** A PML text parses into its Unit tree through PmlParserBase. */
public class PmlParserBaseTest {

    private static Unit parse(String text) throws CodecException {
        Unit unit = new Unit();
        assertTrue(new PmlParserBase(unit, PmlParserBase.ParsingState.ParsingName).doParser(text));
        return unit;
    }

    @Test
    public void nestedListsParseIntoTheTree() throws CodecException {
        // A bare name before ')' ends its list only; the sibling d after it stays in r.
        Unit r = parse("r(a(b(1) c) (* note (* inner *) *) d:int( 2 ))");
        ValueList top = (ValueList) r.value();
        assertEquals("r", r.name());
        assertEquals(2, top.size());
        ValueList a = (ValueList) top.get(0).value();
        assertEquals("b", a.get(0).name());
        assertEquals("1", ((ValueString) a.get(0).value()).value());
        assertEquals("c", a.get(1).name());
        Unit d = top.get(1);
        assertEquals("d", d.name());
        assertEquals("int", d.type());
        assertEquals("2", d.value().toString());
    }

    @Test
    public void quotedTextKeepsDelimitersAndEscapes() throws CodecException {
        // '^' escapes the next character; adjacent quoted parts are joined.
        Unit x = parse("x('it^'s: ^^' \"f(y)\")");
        assertEquals("it's: ^f(y)", ((ValueString) x.value()).value());
        assertEquals("", parse("e()").value().toString());
    }

    @Test
    public void unterminatedListEndsAtInputEndAndBadTypesFail() throws CodecException {
        // Running out of input at a name boundary counts as the list's end.
        Unit a = parse("a(b(1)");
        assertEquals("a(b(1))", a.toString());
        // Input ending inside a value leaves that value null.
        assertNull(((ValueList) parse("a(b(1").value()).get(0).value());
        for (String bad : new String[] {"a:b:c(1)", "a:"}) {
            try {
                parse(bad);
                fail(bad);
            } catch (CodecException expected) {
                // malformed type
            }
        }
    }
}
