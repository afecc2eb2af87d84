/*
 * Tests how `core`'s Java methods use Vars in the bbb.core namespace. Output from main is captured
 * by binding Clojure's out stream per thread. toString uses a root-bound -toString Var and falls
 * back to Object behaviour once it is unbound. main throws when -main has no root. Each test
 * restores any Var root it changes in finally, so the tests do not depend on their order.
 */
package bbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {

    // Creating one first loads the namespace, so the Vars below are the ones it binds.
    private final core c = new core();

    @Test
    public void mainPrintsArguments() {
        final StringWriter out = new StringWriter();
        // The binding is popped in finally so that later code prints to the real stream again; the
        // expected output is the arguments joined by spaces plus a newline.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(new String[] {"a", "b"});
        } finally {
            Var.popThreadBindings();
        }
        assertEquals("a b\n", out.toString());
    }

    @Test
    public void objectMethodsCallBoundFunctionElseObjects() {
        final Var toStringVar = RT.var("bbb.core", "-toString");
        // constantly gives a function that ignores its arguments, so toString returns "bound".
        toStringVar.bindRoot(RT.var("clojure.core", "constantly").invoke("bound"));
        try {
            assertEquals("bound", c.toString());
        } finally {
            toStringVar.unbindRoot();
        }
        // With no root, toString falls back to Object's class name followed by @ and a hash.
        assertTrue(c.toString().startsWith("bbb.core@"));
        assertTrue(c.equals(c));
        assertFalse(c.equals(new core()));
        try {
            c.clone();
            fail();
        } catch (Exception e) {
            assertEquals(CloneNotSupportedException.class, e.getClass());
        }
    }

    @Test
    public void mainWithoutFunctionThrows() {
        final Var mainVar = RT.var("bbb.core", "-main");
        // The raw root is saved so the finally block can restore -main for the other tests.
        final Object main = mainVar.getRawRoot();
        mainVar.bindRoot(null);
        try {
            core.main(new String[0]);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("bbb.core/-main not defined", e.getMessage());
        } finally {
            mainVar.bindRoot(main);
        }
    }
}
