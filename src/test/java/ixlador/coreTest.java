/*
 * Checks that ixlador's core.main writes its arguments, space-separated and ending in a newline,
 * to Clojure's out stream, which is captured per thread in a StringWriter.
 */
package ixlador;

import static org.junit.Assert.assertEquals;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {

    @Test
    public void mainPrintsArguments() {
        final StringWriter out = new StringWriter();
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(new String[] {"x", "y"});
        } finally {
            Var.popThreadBindings();
        }
        assertEquals("x y\n", out.toString());
    }
}
